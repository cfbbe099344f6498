/*
 * Asks a remote messaging API whether a user is online, posting the user id with signed headers
 * and reporting the reply to an OkHttpCallBack. isOnline draws a random nonce with getRandomString
 * and takes the current time, then passes both to shaEncode, so the Signature header is computed
 * from the same values sent in the Nonce and Timestamp headers. The call is asynchronous: the
 * StringCallback either wraps the reply in an OkHttpResult or forwards a fixed error message.
 */
package com.renromex.tutuba.device;

import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.okhttp.OkHttpUtils;
import com.renromex.tutuba.okhttp.callback.StringCallback;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.utils.LogUtils;
import com.util.SPUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CheckOnline {

    //查询用户是否在线; the "rongcloud_api" setting points it at another host (runs and tests: this machine)
    private static final String RONG_API = "https://api-cn.ronghub.com";

    //userId-需要查询的在线用户ID
    public static void isOnline(String userId, final OkHttpCallBack callBack) {
        String host = SPUtils.Companion.getInstance().getString("rongcloud_api");
        final String URL = (host.isEmpty() ? RONG_API : host) + "/user/checkOnline.json";
//        请求头
        String nonce = getRandomString(16);
        long timeStamp = System.currentTimeMillis();
        Map<String, String> headers = new HashMap<>();
        // The production key is chosen only when SERVER_DOMAIN equals the production gateway
        // string exactly, and any other domain gets the test key. shaEncode makes the same test,
        // so the key and the secret always come from the same pair.
        String appKey = "https://gateway.app.example".equals(AppConstants.SERVER_DOMAIN) ?
                "YOUR_APP_KEY" :
                "YOUR_TEST_APP_KEY";
        headers.put("App-Key", appKey);
        headers.put("Nonce", nonce);
        headers.put("Timestamp", String.valueOf(timeStamp));
        headers.put("Signature", shaEncode(nonce, timeStamp));

//        请求参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        OkHttpUtils
                .post()
                .tag(URL)
                .url(URL)
                .headers(headers)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is only logged and callBack is not told, so a caller
                        // that cancels gets neither onSuccess nor onError.
                        if (call.isCanceled()) {
                            LogUtils.d(call.request().url() + "请求已取消");
                        } else {
                            LogUtils.d("url" + URL);
                            LogUtils.d("网络不稳定，请检查您的网络设置");
                            LogUtils.d("error: " + e.getMessage());
                            if (callBack != null) {
                                callBack.onError("网络不稳定，请检查您的网络设置");
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The code is always 0 here, whatever the server replied. The "status"
                            // value goes in as the second argument and the raw body as the third,
                            // so callers must read those rather than the code.
                            OkHttpResult okHttpResult = new OkHttpResult(0, jsonObject.getString("status"), response, 0);
                            if (callBack != null) {
                                callBack.onSuccess(okHttpResult);
                            }
                        } catch (Exception e) {
                            // Bad JSON or a missing "status" ends here, and callBack gets an error.
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onError("数据解析失败");
                            }
                        }
                    }
                });
    }

    /**
     * Each of the length characters is picked by SecureRandom from the 62 letters and digits;
     * isOnline asks for 16.
     */
    public static String getRandomString(int length) {
        String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // 62 is the length of characters, so every index is valid; a length of 0 or less yields "".
            int number = random.nextInt(62);
            sb.append(characters.charAt(number));
        }
        return sb.toString();
    }

    public static String shaEncode(String nonce, long timestamp) {
        try {
            StringBuilder sb = new StringBuilder();
            String appSecret = "https://gateway.app.example".equals(AppConstants.SERVER_DOMAIN) ?
                    "YOUR_APP_SECRET" :
                    "YOUR_TEST_APP_SECRET";
            sb.append(appSecret)
                    .append(nonce)
                    .append(timestamp);
            // The "SHA" algorithm is SHA-1, so result holds 20 bytes and 40 lowercase hex
            // characters come back. The input is the secret, then the nonce, then the timestamp in
            // decimal, in that order.
            MessageDigest digest = MessageDigest.getInstance("SHA");
            byte[] result = digest.digest(sb.toString().getBytes("UTF-8"));
            StringBuffer sb1 = new StringBuffer();
            for (int i = 0; i < result.length; i++) {
                // Masking turns the signed byte into 0-255, so byte -1 becomes 255 and prints as
                // "ff". Values below 16 get a leading zero, so 10 prints as "0a" and every byte
                // takes exactly two characters.
                int value = result[i] & 0xff;
                if (value < 16) {
                    sb1.append("0");
                }
                sb1.append(Integer.toHexString(value));
            }
            return sb1.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
