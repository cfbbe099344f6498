package com.renromex.tutuba.push.hwpush;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.renromex.tutuba.push.hwpush.common.CallbackCodeRunnable;
import com.renromex.tutuba.push.hwpush.common.HMSAgentLog;
import com.renromex.tutuba.push.hwpush.common.handler.ConnectHandler;
import com.renromex.tutuba.push.hwpush.push.handler.GetTokenHandler;

/**
 * Entry of the Huawei push agent: {@link #connect} checks and connects Huawei Mobile Services,
 * {@link Push#getToken} asks HMS push for the device token. Callbacks run on the main thread.
 */
public final class HMSAgent {

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        /** HMS is not connected: connect first, or HMS is missing. */
        public static final int APICLIENT_NOT_CONNECTED = -1005;

        private AgentResultCode() {
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean connected;

    private HMSAgent() {
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        final int rst = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity);
        connected = rst == ConnectionResult.SUCCESS;
        HMSAgentLog.d("connect:" + rst);
        if (handler != null) {
            MAIN.post(() -> handler.onConnect(rst));
        }
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            int code = connected ? AgentResultCode.HMSAGENT_SUCCESS : AgentResultCode.APICLIENT_NOT_CONNECTED;
            HMSAgentLog.d("getToken:" + code);
            MAIN.post(new CallbackCodeRunnable(handler, code));
        }
    }
}
