// Stand-in for the ZJ ad SDK's ZjRewardVideoAd: no ad is available, so loadAd reports onZjAdError
// and showAD reports onZjAdShowError, on the main thread; no reward is ever given.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ZjRewardVideoAd {

    private final ZjRewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setUserId(String userId) {
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onZjAdError(ZjAdError.noAd());
            }
        });
    }

    public void showAD() {
        handler.post(() -> {
            if (listener != null) {
                listener.onZjAdShowError(ZjAdError.noAd());
            }
        });
    }
}
