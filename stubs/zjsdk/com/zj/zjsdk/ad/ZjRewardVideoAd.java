// Stand-in for the ZJ ad SDK's ZjRewardVideoAd. There is no ad service here and no video to play:
// loadAd reports the rewarded video as loaded and cached, and showAD as shown, watched to the end,
// rewarded (the reward's id names the user and the ad position) and closed, through the caller's
// listener, on the main thread, so the caller's reward flow runs.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ZjRewardVideoAd {

    private final ZjRewardVideoAdListener listener;
    private final String posId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userId;

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onZjAdLoaded(posId);
                listener.onZjAdVideoCached();
            }
        });
    }

    public void showAD() {
        handler.post(() -> {
            if (listener != null) {
                listener.onZjAdShow();
                listener.onZjAdExpose();
                listener.onZjAdVideoComplete();
                listener.onZjAdReward(posId + ":" + userId);
                listener.onZjAdClose();
            }
        });
    }
}
