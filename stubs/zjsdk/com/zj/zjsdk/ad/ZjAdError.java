// Stand-in for the ZJ ad SDK's ZjAdError: why no ad was shown.
package com.zj.zjsdk.ad;

public class ZjAdError {

    /** The only error here: there is no ad service, so no ad is available. */
    public static final int NO_AD = -1;

    private final int errorCode;
    private final String errorMsg;

    public ZjAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    static ZjAdError noAd() {
        return new ZjAdError(NO_AD, "没有可用的广告");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
