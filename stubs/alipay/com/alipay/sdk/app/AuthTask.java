package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's authorisation (served, but without the Alipay app and its servers
 * it can't authorise here): every request answers not authorised (resultStatus 6001, cancelled).
 */
public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** @return resultStatus, memo and result, as Alipay answers */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "未授权");
        result.put("result", "");
        return result;
    }
}
