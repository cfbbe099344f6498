// Stand-in for the ZJ ad SDK's ZjSdk. There is no ad service here: init succeeds (so the callers
// go on to ask for ads: the splash answers that none is available, the rewarded video plays as
// watched, see ZjRewardVideoAd), on the main thread.
package com.zj.zjsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ZjSdk {

    public interface ZjSdkInitListener {
        void initSuccess();

        void initFail();
    }

    public static void init(Context context, String appId, ZjSdkInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.initSuccess();
            }
        });
    }

    public static void setUserId(Context context, String userId) {
    }
}
