/*
 * Shows a third-party splash ad and then routes the user to the login screen or the main screen.
 * Once the UI is set up, loadDataForUi initializes the ZjSdk and shows a splash ad in the zjAd
 * container. The ad listener's end callbacks (timeout, tick-over, dismiss, error) and a failed SDK
 * init all post the shared runnable, which picks the next screen and finishes the splash. The
 * isAdClicked and isPause flags hold off that navigation while the user is away after clicking the
 * ad, and onResume resumes it. On Huawei ROMs, onCreate also connects HMS push and requests a
 * token.
 */
package com.renromex.tutuba.ui.activity.launch;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Advert;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.push.hwpush.HMSAgent;
import com.renromex.tutuba.push.hwpush.common.HMSAgentLog;
import com.renromex.tutuba.push.hwpush.common.handler.ConnectHandler;
import com.renromex.tutuba.push.hwpush.push.handler.GetTokenHandler;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.activity.home.MainActivity;
import com.renromex.tutuba.ui.activity.home.WebViewActivity;
import com.renromex.tutuba.ui.activity.login.WeChatLoginActivity;
import com.renromex.tutuba.update.UpdateManager;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.NotificationUtils;
import com.renromex.tutuba.utils.RomUtils;
import com.util.SPUtils;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchActivity extends BaseActivity {

    /**
     * Navigation always goes through this handler, so onDestroy can drop a pending runnable. It is
     * set to null there, which is why the listener callbacks check it for null.
     */
    private Handler handler = new Handler();
    private ImageView mAdvert;
    private TextView mTimeTv;
    private CountDownTimer mDownTime;
    /**
     * Route hint passed to MainActivity as the "isToOther" extra; empty means a plain start.
     * Advert clicks set it to "lease" or "leaseEvent", and startDownTime resets it to "".
     */
    private String mIsToOther;

    private ViewGroup zjAd;
    /**
     * Set only by onPause after an ad click. It makes onResume navigate and stops the tick-over
     * and dismiss callbacks from navigating.
     */
    private boolean isPause;
    private boolean isAdClicked;

    /**
     * This is the single exit path. From API 26 on, notifications need a channel, so one is
     * created first. An empty stored token leads to the login screen; otherwise MainActivity
     * opens, with the route extra when one is set. finish() keeps Back from returning to the
     * splash.
     */
    private Runnable runnable = () -> {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationUtils.createNotificationChannel(this);
        }
        if (TextUtils.isEmpty(SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.token"))) {
            startActivity(new Intent(this, WeChatLoginActivity.class));
        } else {
            if (!TextUtils.isEmpty(mIsToOther)) {
                startActivity(new Intent(this, MainActivity.class).putExtra("isToOther", mIsToOther));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so both calls come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Brought to front from an existing task: close the splash instead of showing it again
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // The rst and rtnCode result codes are not checked; the callbacks only write log lines.
        if (RomUtils.isHuawei()) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    HMSAgent.Push.getToken(new GetTokenHandler() {
                        @Override
                        public void onResult(int rtnCode) {
                            HMSAgentLog.i("华为push连接成功");
                            HMSAgentLog.i("华为push获取token成功");
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mAdvert = findViewById(R.id.advert);
        zjAd = findViewById(R.id.splash_zj_ad);
    }

    /**
     * Uses zjAd as the ad container, so initViews must have assigned it first.
     */
    @Override
    public void loadDataForUi() {
        addZjAd();
    }

    /**
     * Fetches the launch advert list with no parameters. If the code is 0 and the list is not
     * empty, it shows the first advert with a 5 s countdown. A non-zero code, an empty list, bad
     * JSON or a network error each navigate after 2000 ms.
     */
    private void loadAdvert() {
        Map<String, String> prams = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.FortuneService.LAUNCH_ADVERT, prams, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        List<Advert> list = GsonUtils.getGson().fromJson(result.body, new TypeToken<ArrayList<Advert>>() {
                        }.getType());

                        if (list != null && !list.isEmpty()) {
                            // Runs before the click listener is attached, because that listener
                            // calls mDownTime.cancel() and needs the timer to exist.
                            startDownTime();
                            Advert advert = list.get(0);
                            Glide.with(LaunchActivity.this).load(advert.getPicturePath()).into(mAdvert);
                            mAdvert.setOnClickListener(v -> {
                                mDownTime.cancel();
                                // An http(s) jump URL opens in WebViewActivity with request code
                                // 1043, and onActivityResult navigates when it returns. "lease"
                                // and "leaseEvent" set the route hint and navigate at once.
                                if (advert.getJumpUrl().startsWith("http")) {
                                    Intent intent = new Intent(LaunchActivity.this, WebViewActivity.class);
                                    intent.putExtra("com.renromex.tutuba.extra.url", advert.getJumpUrl());
                                    startActivityForResult(intent, 1043);
                                } else if (TextUtils.equals("lease", advert.getJumpUrl())) {
                                    mIsToOther = "lease";
                                    handler.postDelayed(runnable, 0);
                                } else if (TextUtils.equals("leaseEvent", advert.getJumpUrl())) {
                                    mIsToOther = "leaseEvent";
                                    handler.postDelayed(runnable, 0);
                                }
                            });
                        } else {
                            handler.postDelayed(runnable, 2000);
                        }
                    } else {
                        handler.postDelayed(runnable, 2000);
                    }
                } catch (JsonSyntaxException ex) {
                    handler.postDelayed(runnable, 2000);
                }
            }

            @Override
            public void onError(String errorMsg) {
                handler.postDelayed(runnable, 2000);
            }
        });
    }

    /**
     * Uses 5000 ms with a tick every 1000 ms. Integer division truncates the remaining time, so
     * 3999 ms shows as 3. onFinish shows 0 and navigates with an empty route hint.
     */
    private void startDownTime() {
        mIsToOther = "";
        mTimeTv.setVisibility(View.VISIBLE);
        mDownTime = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeTv.setText("跳过 " + millisUntilFinished / 1000 + " s");
            }

            @Override
            public void onFinish() {
                mTimeTv.setText("跳过 " + 0 + " s");
                handler.postDelayed(runnable, 0);
            }
        }.start();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_launch;
    }

    private void checkVersion() {
        UpdateManager.setUrl(RequestUrl.UserService.APP_VERSION, getPackageName());
        UpdateManager.setWifiOnly(false);
        UpdateManager.check(this);
    }

    /**
     * Removing the runnable stops a destroyed splash from launching the next screen. Cancelling
     * the timer stops a late onFinish from posting again.
     */
    @Override
    protected void onDestroy() {
        OkHttpManager.cancel(RequestUrl.FortuneService.RANDOM_ADVERT);
        handler.removeCallbacks(runnable);
        handler = null;
        if (mDownTime != null) {
            mDownTime.cancel();
            mDownTime = null;
        }
        super.onDestroy();
    }

    /**
     * Only a pause caused by an ad click counts, so ordinary pauses do not trigger navigation on
     * resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isAdClicked) {
            isPause = true;
        }
    }

    /**
     * Returning from wherever the ad click led goes straight on to the next screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            handler.postDelayed(runnable, 0);
        }
    }

    /**
     * 1043 matches the request code loadAdvert uses for WebViewActivity; any result code leads to
     * navigation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1043) {
            handler.postDelayed(runnable, 0);
        }
    }

    /**
     * The load and show callbacks do nothing; only the end-of-ad callbacks move the flow forward.
     * The timeout and error callbacks show a toast before navigating.
     */
    private class MyZjSplashAd implements ZjSplashAdListener {

        public MyZjSplashAd() {
        }

        @Override
        public void onZjAdLoaded() {

        }

        @Override
        public void onZjAdLoadTimeOut() {
            Toast.makeText(LaunchActivity.this, "加载超时", Toast.LENGTH_SHORT).show();
            if (handler != null) {
                handler.postDelayed(runnable, 0);
            }
        }

        @Override
        public void onZjAdShow() {

        }

        @Override
        public void onZjAdClicked() {
            isAdClicked = true;
        }

        @Override
        public void onZjAdTickOver() {
            // Skipped while the user is away after a click; onResume navigates instead.
            if (!isPause && handler != null) {
                handler.postDelayed(runnable, 0);
            }
        }

        @Override
        public void onZjAdDismissed() {
            if (!isPause && handler != null) {
                handler.postDelayed(runnable, 0);
            }
        }

        @Override
        public void onZjAdError(ZjAdError zjAdError) {
            // Shows the SDK error code and message, joined by "-", before falling through to
            // navigation.
            Toast.makeText(LaunchActivity.this, zjAdError.getErrorCode() + "-" + zjAdError.getErrorMsg(), Toast.LENGTH_SHORT).show();
            if (handler != null) {
                handler.postDelayed(runnable, 0);
            }
        }
    }

    /**
     * setUserId is called right after init is started and does not wait for the init callback.
     * Only a successful init creates the splash ad and shows it inside zjAd; a failed init
     * navigates immediately.
     */
    private void addZjAd() {
        ZjSdk.init(this, "YOUR_ZJ_APP_ID", new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                new ZjSplashAd(LaunchActivity.this, new MyZjSplashAd(), "YOUR_ZJ_SPLASH_POS_ID", 5)
                        .fetchAndShowIn(zjAd);
            }

            @Override
            public void initFail() {
                if (handler != null) {
                    handler.postDelayed(runnable, 0);
                }
            }
        });
        ZjSdk.setUserId(this, "useridtest0001");
    }
}
