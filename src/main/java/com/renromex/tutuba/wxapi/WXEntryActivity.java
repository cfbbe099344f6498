/*
 * Receives callbacks from the WeChat SDK: messages opened from WeChat, login authorizations, mini
 * program launches and other responses such as shares. onCreate and onNewIntent hand each intent
 * to IWXAPI.handleIntent, which dispatches to onReq or onResp. An opened message yields a project
 * id from its JSON extension and opens the project detail screen. A successful login sends the
 * auth code and device details to the server. It then opens mobile binding for a first-time user,
 * or stores the token and starts the main screen. The branches close this activity once they have
 * handed off.
 */
package com.renromex.tutuba.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renromex.tutuba.event.ShareEvent;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.ui.activity.home.MainActivity;
import com.renromex.tutuba.ui.activity.login.BindMobileActivity;
import com.renromex.tutuba.ui.activity.plant.PlantActivity;
import com.renromex.tutuba.utils.ActivityUtils;
import com.renromex.tutuba.utils.DeviceUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.util.SPUtils;
import com.util.constant.SpKeys;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check for this handle.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        // Exceptions while parsing the launch intent are printed and otherwise ignored.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps later getIntent calls in step with the one being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only "show message from WeChat" requests are handled; other request types do nothing
        // here.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            ShowMessageFromWX.Req wxReq = (ShowMessageFromWX.Req) req;
            WXMediaMessage message = wxReq.message;
            if (message != null) {
                // messageExt is read as JSON with projectId and projectName keys; only the id is
                // passed on to the detail screen.
                String projectInfo = message.messageExt;
                String id = JsonUtils.getString(projectInfo, "projectId");
                String title = JsonUtils.getString(projectInfo, "projectName");
                startProject(id, title);
            } else {
                finish();
            }
        }
    }

    private void startProject(String id, String title) {
        Intent intent = new Intent(WXEntryActivity.this, ProjectDetailActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.project.id", id);
        startActivity(intent);
        finish();
    }

    private void startPlant() {
        Intent intent = new Intent(WXEntryActivity.this, PlantActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 授权登录回调
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // A denied or cancelled authorization just closes this screen.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                login(authResp.code);
            } else {
                finish();
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // A mini program response closes this screen without further handling.
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extra = launchMiniProResp.extMsg;
            finish();

        } else {
            // Every other response type, such as a share result, posts ShareEvent(0) without
            // checking errCode, then closes.
            EventBus.getDefault().post(new ShareEvent(0));
            finish();
        }
    }

    /* 登录APP */
    private void login(String code) {
        // Device model, brand and OS version are sent with the one-time auth code to the WeChat
        // login endpoint.
        String phoneType = DeviceUtils.getModel();
        String phoneBrand = DeviceUtils.getDeviceBrand();
        String sysVersion = DeviceUtils.getSystemVersion();

        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("merchantId", "1");
        params.put("thirdAppName", "tootoo8");
        params.put("phoneType", phoneType);
        params.put("phoneBrand", phoneBrand);
        params.put("phoneOs", "Android");
        params.put("phoneOsVersion", sysVersion);
        params.put("thirdAppType", "APP");
        OkHttpManager.startPost(
                RequestUrl.UserService.WECHAT_LOGIN,
                params,
                new OkHttpLoadingCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        // Server code 208 marks a first login, and the body holds a userId for
                        // binding. Code 0 means success, and the body is passed on as the token.
                        // Any other code shows the server message and closes.
                        if (result.code == 208) {// 第一次登录
                            // The IS_FIRST flag is set to false in both success branches.
                            SPUtils.Companion.getInstance().put(SpKeys.INSTANCE.getIS_FIRST(), false);
                            String userId = JsonUtils.getString(result.body, "userId");
                            onBindMobile(userId);
                        } else if (result.code == 0) { // 登录成功
                            onLoginResult(result.body);
                            SPUtils.Companion.getInstance().put(SpKeys.INSTANCE.getIS_FIRST(), false);
                        } else {
                            ToastUtils.showLong(result.message);
                            finish();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showLong(error);
                        finish();
                    }

                    // The loading hooks are left empty, so no progress UI shows during the
                    // request.
                    @Override
                    public void dismissLoading() {
                    }

                    @Override
                    public void showLoading() {
                    }
                });
    }

    /**
     * 登录结果
     *
     * @param token
     */
    public void onLoginResult(String token) {
        // The token is stored under this key. ActivityUtils.finishAllActivities is called before
        // MainActivity starts, and this method does not call finish itself.
        SPUtils.Companion.getInstance().put("com.renromex.helmet.user.token", token);
        ActivityUtils.finishAllActivities();
        Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * 绑定手机号
     *
     * @param userId
     */
    public void onBindMobile(String userId) {
        // The server's user id travels to the binding screen under this extra key.
        Intent intent = new Intent(WXEntryActivity.this, BindMobileActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.user.id", userId);
        startActivity(intent);
        finish();
    }

}
