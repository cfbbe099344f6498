package com.renromex.tutuba.device;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by the device connection screen for as long as it shows, while the device joins the
 * Wi-Fi it was sent.
 */
public class DeviceConnectStatusService extends Service {
    private final DeviceConnectStatusBinder binder = new DeviceConnectStatusBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DeviceConnectStatusBinder extends Binder {
        public DeviceConnectStatusService getService() {
            return DeviceConnectStatusService.this;
        }
    }
}
