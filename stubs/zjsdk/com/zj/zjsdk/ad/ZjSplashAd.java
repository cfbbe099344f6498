// Stand-in for the ZJ ad SDK's ZjSplashAd: no ad is available, so fetchAndShowIn shows nothing and
// reports onZjAdError, on the main thread.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class ZjSplashAd {

    private final ZjSplashAdListener listener;

    public ZjSplashAd(Activity activity, ZjSplashAdListener listener, String posId, int fetchDelaySec) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onZjAdError(ZjAdError.noAd());
            }
        });
    }
}
