package com.renromex.tutuba.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Binding Alipay (MineFragment) succeeds only on resultStatus 9000 with result_code 200, and then
 * sends the Alipay user id.
 */
public class AuthResultTest {
    @Test
    public void readsCodeAndIdsFromTheResultText() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "success=\"true\"&result_code=\"200\"&alipay_open_id=\"o1\"&user_id=\"2088\"");
        AuthResult result = new AuthResult(raw, true);
        assertEquals("9000", result.getResultStatus());
        assertEquals("200", result.getResultCode());
        assertEquals("o1", result.getAlipayOpenId());
        assertEquals("2088", result.getAlipayUserId());
    }

    @Test
    public void cancelledAuthorisationHasNoResultCode() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "6001");
        raw.put("result", "");
        AuthResult result = new AuthResult(raw, true);
        assertEquals("6001", result.getResultStatus());
        assertNull(result.getResultCode());
        assertNull(result.getAlipayUserId());
    }
}
