// Stand-in for the Baidu Location SDK's LocationClient. There is no positioning service here:
// each start() delivers one location, on the main thread, to the listeners registered then. The
// location comes from a setting, the SharedPreferences file "baidu_location" (strings "latitude",
// "longitude", "city", "district", "address"); with no latitude and longitude set, the
// fix fails (locType TypeServerError, no coordinates), as it does on a device that can't locate.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String SETTINGS = "baidu_location";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliver;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }

    private void deliver() {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        BDLocation location = new BDLocation();
        try {
            location.latitude = Double.parseDouble(settings.getString("latitude", ""));
            location.longitude = Double.parseDouble(settings.getString("longitude", ""));
            location.locType = BDLocation.TypeNetWorkLocation;
            if (option.needAddress) {
                location.city = settings.getString("city", null);
                location.district = settings.getString("district", null);
                location.addrStr = settings.getString("address", null);
            }
        } catch (NumberFormatException e) {
            location = new BDLocation();
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
