// Stand-in for the ZJ ad SDK's ZjRewardVideoAdListener.
package com.zj.zjsdk.ad;

public interface ZjRewardVideoAdListener {

    void onZjAdLoaded(String id);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdShowError(ZjAdError error);

    void onZjAdClick();

    void onZjAdVideoComplete();

    void onZjAdExpose();

    void onZjAdReward(String id);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);

    void onZjAdTradeId(String id, String tradeId, boolean verified);
}
