package com.renromex.tutuba.model;

import java.util.Map;

/**
 * The map the Alipay SDK returns from an authorisation: resultStatus ("9000" when the user went
 * through) and result, a query string such as {@code result_code=200&alipay_open_id=..&user_id=..}.
 * With removeBrackets, double quotes around the values are dropped. Missing keys read as null.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String alipayOpenId;
    private String alipayUserId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2
                    && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            switch (pair.substring(0, eq)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "alipay_open_id":
                    alipayOpenId = value;
                    break;
                case "user_id":
                    alipayUserId = value;
                    break;
                default:
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }
}
