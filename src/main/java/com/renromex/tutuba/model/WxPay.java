/*
 * Holds the signed WeChat Pay parameters the server returns, nested in PayParams; every value is a
 * read-only string.
 */
package com.renromex.tutuba.model;

/**
 * A WeChat Pay order created by the server; payParams are copied one to one into the SDK's PayReq.
 */
public class WxPay {
    private PayParams payParams;

    public PayParams getPayParams() {
        return payParams;
    }

    /**
     * Static nested, so a PayParams can exist without an outer WxPay; each field, timeStamp
     * included, stays text exactly as sent.
     */
    public static class PayParams {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        /**
         * The server computes sign over the other values, so changing any of them before passing
         * them on would no longer match it.
         */
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
