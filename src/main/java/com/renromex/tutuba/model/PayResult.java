package com.renromex.tutuba.model;

import java.util.Map;

/**
 * The map the Alipay SDK returns from a payment: resultStatus ("9000" is success) and result, the
 * signed order text. A missing map or key reads as null.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
