/*
 * Fetches lists of Deploy entries from the SYS_DEPLOY endpoint by deployKey and reports them
 * through CommonDeployParamsPresenterCallback. Both load methods send the same GET request and map
 * the outcome the same way. Code 0 with a non-empty parsed list calls succeed. An empty or null
 * list, a JSON syntax error, a non-zero code or a transport error calls operationFailed. The
 * shared instance holds no state, so each call is independent.
 */
package com.renromex.tutuba.ui.activity.common;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.model.Deploy;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommonDeployParamsPresenter {

    /**
     * Holds the shared instance once newInstance has created it. The class has no other fields.
     */
    private static CommonDeployParamsPresenter presenter;

    private CommonDeployParamsPresenter() {

    }

    /**
     * Returns the shared presenter, creating it on the first call.
     */
    public static CommonDeployParamsPresenter newInstance() {
        if (presenter == null) {

            presenter = new CommonDeployParamsPresenter();
        }

        return presenter;
    }

    /**
     * 退单原因
     *
     * @param callback
     */
    public void loadOrderCancelCauseType(CommonDeployParamsPresenterCallback callback) {
        Map<String, String> map = new HashMap<>();
        // Uses a fixed key; otherwise this method behaves like loadDeployType.
        map.put("deployKey", "cancle_reason_code");

        OkHttpManager.startGet(RequestUrl.DeviceService.SYS_DEPLOY, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                try {
                    // Only a response with code 0 is parsed. Any other code is passed on together
                    // with the server's message.
                    if (okHttpResult.code == 0) {
                        ArrayList<Deploy> deploys = GsonUtils.getGson().fromJson(okHttpResult.body, new TypeToken<ArrayList<Deploy>>() {
                        }.getType());
                        // An empty array is treated the same as unparseable data, so succeed is
                        // never called with an empty list.
                        if (deploys != null && !deploys.isEmpty()) { // 数据返回正常
                            callback.succeed(deploys);
                        } else { // 数据为空
                            callback.operationFailed(-1, "服务器返回数据解析异常");
                        }
                    } else {
                        callback.operationFailed(okHttpResult.code, okHttpResult.message);
                    }

                } catch (JsonSyntaxException e) {
                    // Malformed JSON maps to code -1 with the same message as an empty list.
                    callback.operationFailed(-1, "服务器返回数据解析异常");
                }

            }

            @Override
            public void onError(String message) {
                // Transport errors also use code -1, so the code alone does not distinguish them
                // from parse failures.
                callback.operationFailed(-1, message);
            }
        });
    }

    /**
     * 获取类型
     *
     * @param deployKey
     * @param callback
     */
    public void loadDeployType(String deployKey, CommonDeployParamsPresenterCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("deployKey", deployKey);

        // Sends the same request and maps the outcome the same way as loadOrderCancelCauseType,
        // but uses the caller's key.
        OkHttpManager.startGet(RequestUrl.DeviceService.SYS_DEPLOY, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                try {
                    if (okHttpResult.code == 0) {
                        ArrayList<Deploy> deploys = GsonUtils.getGson().fromJson(okHttpResult.body, new TypeToken<ArrayList<Deploy>>() {
                        }.getType());
                        if (deploys != null && !deploys.isEmpty()) { // 数据返回正常
                            callback.succeed(deploys);
                        } else { // 数据为空
                            callback.operationFailed(-1, "服务器返回数据解析异常");
                        }
                    } else {
                        callback.operationFailed(okHttpResult.code, okHttpResult.message);
                    }

                } catch (JsonSyntaxException e) {
                    callback.operationFailed(-1, "服务器返回数据解析异常");
                }

            }

            @Override
            public void onError(String message) {
                callback.operationFailed(-1, message);
            }
        });
    }

}
