/*
 * Opens a connection screen for the device number passed in the intent, and on data load sends
 * that device the "command_wifi" command through IMUtils. While the activity is started it holds a
 * binding to DeviceConnectStatusService: onStart binds and onStop unbinds. isServiceConnected
 * guards both calls, so each bind is matched by one unbind across repeated start and stop cycles.
 */
package com.renromex.tutuba.device;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.IMUtils;

public class DeviceConnectActivity extends BaseActivity {

    private ActionBar mActionBar;

    /**
     * Device number read from the intent. It is the address for the command sent in loadDataForUi.
     */
    private String avDeviceNum;
    /**
     * Stays true from a successful bindService until onStop unbinds. It stops a second bind while
     * already bound and an unbind when nothing was bound.
     */
    private boolean isServiceConnected;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.device_connect;
    }

    @Override
    public void initVariables() {
        avDeviceNum = getIntent().getStringExtra("com.renromex.tutuba.extra.device.num");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("设备连接");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceConnectActivity.this.finish();
            }
        }));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public void loadDataForUi() {
        // Sent each time data loads, addressed by the device number from the intent.
        IMUtils.sendCommand(avDeviceNum, "command_wifi");
    }

    /****************************
     * 服务连接
     ****************************
     */
    private ServiceConnection conn = new ServiceConnection() {
        // Runs on the main thread after the service's onBind has returned its binder.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The flag is also set to true when bindService succeeds, before this callback. The
            // cast requires the service to return a DeviceConnectStatusBinder, and any other
            // binder throws ClassCastException.
            isServiceConnected = true;
            DeviceConnectStatusService.DeviceConnectStatusBinder binder = (DeviceConnectStatusService.DeviceConnectStatusBinder) iBinder;
            binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The binding stays until unbindService, so the flag is left set for onStop.
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        if (!isServiceConnected) {
            Intent service = new Intent(this, DeviceConnectStatusService.class);
            // bindService returns false when the service cannot be bound. The flag then stays
            // false, so onStop skips unbindService, which would throw IllegalArgumentException for
            // a connection that was never registered.
            isServiceConnected = bindService(service, conn, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isServiceConnected) {
            unbindService(conn);
            // onServiceDisconnected is not called on unbind, so reset here to rebind on the next start
            isServiceConnected = false;
        }
    }
}
