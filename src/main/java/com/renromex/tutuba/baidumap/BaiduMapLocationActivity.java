package com.renromex.tutuba.baidumap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.renromex.tutuba.permission.PermissionManager;
import com.renromex.tutuba.ui.BaseActivity;

/**
 * A map screen that needs where the phone is: once the location permission is granted it locates
 * once, and hands the fix to onLocationSuccess, or to onLocationFailed when it has no coordinates.
 */
public abstract class BaiduMapLocationActivity extends BaseActivity {
    private BaiduMapLocationServer mLocationServer;

    private final BDLocationListener mLocationListener = location -> {
        mLocationServer.stop();
        if (location.getLocType() == BDLocation.TypeServerError
                || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
            onLocationFailed(location);
        } else {
            onLocationSuccess(location);
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        mLocationServer = new BaiduMapLocationServer(this);
        mLocationServer.registerListener(mLocationListener);
        PermissionManager.requestPermission_Location(this, (o, arg) -> mLocationServer.start(), null);
    }

    public abstract void onLocationSuccess(BDLocation bdLocation);

    public abstract void onLocationFailed(BDLocation bdLocation);

    @Override
    protected void onDestroy() {
        if (mLocationServer != null) {
            mLocationServer.stop();
            mLocationServer.unregisterListener(mLocationListener);
        }
        super.onDestroy();
    }
}
