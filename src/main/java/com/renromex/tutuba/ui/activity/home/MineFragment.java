/*
 * Shows the signed-in user's profile screen: avatar, nickname, masked mobile, point total, plant
 * value, daily sign-in state and an unread badge for enrollment audit messages. Each time the
 * screen resumes, and on each pull-to-refresh, it fires three separate GET requests (user info,
 * plant value, sign-in status). The first callback to finish stops the refresh spinner. EventBus
 * events delivered on the main thread either reload the profile or recount unread messages. The
 * subscription made in onCreate is removed in onDestroy. A separate flow fetches an auth string
 * from the server, runs AuthTask on a worker thread, and hands the result to mHandler, which posts
 * the returned user id back to the server.
 */
package com.renromex.tutuba.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renromex.helmetclient.view.dialog.DialogUtil;
import com.renromex.tutuba.R;
import com.renromex.tutuba.database.MessageDao;
import com.renromex.tutuba.event.MessageEvent;
import com.renromex.tutuba.event.PortraitEvent;
import com.renromex.tutuba.model.AuthResult;
import com.renromex.tutuba.model.MsgType;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.ui.activity.advert.AdvertActivity;
import com.renromex.tutuba.ui.activity.advert.AdvertApplyActivity;
import com.renromex.tutuba.ui.activity.more.AboutActivity;
import com.renromex.tutuba.ui.activity.more.DailyBonusDialogActivity;
import com.renromex.tutuba.ui.activity.more.IntegralDetailActivity;
import com.renromex.tutuba.ui.activity.more.user.UserActivity;
import com.renromex.tutuba.ui.activity.more.wallet.WalletActivity;
import com.renromex.tutuba.ui.activity.plant.PlantActivity;
import com.renromex.tutuba.ui.activity.plant.PlantDetailActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolActivity;
import com.renromex.tutuba.ui.activity.spread.MyTeamActivity;
import com.renromex.tutuba.ui.activity.tuge.LightenTugeActivity;
import com.renromex.tutuba.ui.activity.tuge.TugeEarningsActivity;
import com.renromex.tutuba.ui.activity.work.worker.EnrollActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.EncryptUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.wxapi.WXUtils;
import com.renromex.tutuba.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ImageView mUserPortrait, mDailyBonus;
    private TextView mUserName, mUserMobile, mUserIntegral, mUserPlant, mMyEnrollUnRead;

    /**
     * Last profile parsed by loadUserResult. It stays null until a user request succeeds, and
     * until then taps on the tuge image or text do nothing.
     */
    private User mUser;
    private SwipeRefreshLayout mSwipeRefresh;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // call from failing. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A portrait change reloads the whole profile rather than just the image. loadUserResult then
     * appends a timestamp to the avatar URL, so the new picture is fetched instead of the cached
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PortraitEvent event) {
        loadUserInfo();
    }

    /**
     * Counts unread messages of the two audit types and shows the count on the enrollment entry.
     * For example, 7 shows "7", 150 shows "99+", and 0 clears the text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        long unReadCount = MessageDao.getInstance().getUnReadCount(
                MsgType.auditPassed.getProjectType(), MsgType.auditNotPassed.getProjectType());

        if (unReadCount > 0) {
            if (unReadCount > 99) {
                mMyEnrollUnRead.setText("99+");
            } else {
                mMyEnrollUnRead.setText(String.valueOf(unReadCount));
            }
        } else {
            mMyEnrollUnRead.setText("");
        }
    }

    /**
     * The three loads run on every return to this screen, for example after editing the profile in
     * UserActivity. Stats changed elsewhere are therefore redrawn without a manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserPlantPaint();
        loadUserInfo();
        loadUserSign();
    }

    @Override
    public void initViews() {
        super.initViews();

        // getView() is only non-null after the layout is inflated, so these lookups depend on
        // initViews running after view creation.
        mUserPortrait = getView().findViewById(R.id.user_portrait);
        mDailyBonus = getView().findViewById(R.id.daily_bonus_img);
        mUserName = getView().findViewById(R.id.user_name);
        mUserMobile = getView().findViewById(R.id.user_mobile);
        mUserIntegral = getView().findViewById(R.id.user_integral);
        mUserPlant = getView().findViewById(R.id.user_plant);
        mMyEnrollUnRead = getView().findViewById(R.id.myenroll_unread);

        mSwipeRefresh = getView().findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void loadDataForUi() {
    }

    @Override
    public void initListeners() {
        // Uses mSwipeRefresh and the views found in initViews, so initViews must run before
        // initListeners.
        mSwipeRefresh.setOnRefreshListener(this);
        getView().findViewById(R.id.user_view).setOnClickListener(view -> startActivity(new Intent(getActivity(), UserActivity.class)));
        getView().findViewById(R.id.doUserSpreadTeam).setOnClickListener(view -> startActivity(new Intent(getActivity(), MyTeamActivity.class)));
        getView().findViewById(R.id.doUserWallet).setOnClickListener(view -> startActivity(new Intent(getActivity(), WalletActivity.class)));
        getView().findViewById(R.id.doAbout).setOnClickListener(view -> startActivity(new Intent(getActivity(), AboutActivity.class)));
        getView().findViewById(R.id.daily_bonus_view).setOnClickListener(view -> sign());
        getView().findViewById(R.id.industrious).setOnClickListener(view -> startActivity(new Intent(getActivity(), IntegralDetailActivity.class)));
        getView().findViewById(R.id.plant).setOnClickListener(view -> startActivity(new Intent(getActivity(), PlantDetailActivity.class)));
        getView().findViewById(R.id.catagory_device).setOnClickListener(view -> startActivity(new Intent(requireActivity(), com.renromex.helmetclient.MainActivity.class)));
        getView().findViewById(R.id.catagory_shopcart).setOnClickListener(view -> WXUtils.launchMiniProgram(getActivity()));
        getView().findViewById(R.id.catagory_business_school).setOnClickListener(view -> startActivity(new Intent(getActivity(), BusinessSchoolActivity.class)));
        getView().findViewById(R.id.catagory_wealth).setOnClickListener(view -> startActivity(new Intent(getActivity(), PlantActivity.class)));
        // Opening the enrollment list also marks both audit message types as read. It then posts a
        // MessageEvent, which this fragment also receives, so onMessageEvent recounts (now 0) and
        // clears the badge.
        getView().findViewById(R.id.doMyEnroll).setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), EnrollActivity.class));
            MessageDao.getInstance().updateUnReadStatus(
                    MsgType.auditPassed.getProjectType(), MsgType.auditNotPassed.getProjectType());
            EventBus.getDefault().post(new MessageEvent());
        });
        // The tuge image and the tuge text share the same rule: users for whom isBrotherTu() is
        // true go to the earnings screen, and all others go to the lighten screen. The matching
        // icon is set in loadUserResult.
        getView().findViewById(R.id.tuge_iv).setOnClickListener(view -> {
            if (mUser == null) return;

            if (mUser.isBrotherTu()) {
                startActivity(new Intent(getActivity(), TugeEarningsActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LightenTugeActivity.class));
            }
        });
        getView().findViewById(R.id.tuge_tv).setOnClickListener(view -> {
            if (mUser == null) return;

            if (mUser.isBrotherTu()) {
                startActivity(new Intent(getActivity(), TugeEarningsActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LightenTugeActivity.class));
            }
        });

        getView().findViewById(R.id.zfb_auth_tv).setOnClickListener(view -> getZfbAuthParam());
    }

    /**
     * Shows a progress dialog and posts with no parameters. On code 0, the response body is
     * treated as the auth string and passed to zfbAuth. The dialog is dismissed in both the
     * success and error callbacks, before any further work.
     */
    private void getZfbAuthParam() {
        DialogUtil.Companion.showProgressDialog(requireContext(), "");
        OkHttpManager.startPost(RequestUrl.UserService.GET_ZFB_AUTH, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                DialogUtil.Companion.dismissProgressDialog();
                if (result.code == 0) {
                    String authInfo = result.body;
                    zfbAuth(authInfo);
                } else {
                    com.renromex.tutuba.utils.ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                DialogUtil.Companion.dismissProgressDialog();
                com.renromex.tutuba.utils.ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * authV2 blocks until the user completes or cancels authorization, and the true flag asks it
     * to show its own loading UI. The result map is sent to mHandler with what = 1, the only
     * message type the handler acts on.
     */
    private void zfbAuth(String authInfo) {
        Runnable authRunnable = () -> {
            AuthTask authTask = new AuthTask(requireActivity());
            Map<String, String> result = authTask.authV2(authInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Receives the AuthTask result on the handler's looper thread and sends it on to the server.
     * Messages with any other what value are ignored.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    Log.e("cdq", "openId:" + authResult.getAlipayOpenId());
                    // The user id returned by the authorization is sent under the key
                    // "businessLicense" to PUT_ZFB_USER_ID. A toast reports the server's answer.
                    Map<String, String> params = new HashMap<>();
                    params.put("businessLicense", authResult.getAlipayUserId());
                    OkHttpManager.startPost(RequestUrl.UserService.PUT_ZFB_USER_ID, params, new OkHttpCallBack() {
                        @Override
                        public void onSuccess(OkHttpResult result) {
                           if (result.code == 0) {
                               ToastUtils.INSTANCE.show("授权成功");
                           } else {
                               com.renromex.tutuba.utils.ToastUtils.showLong(result.message);
                           }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            com.renromex.tutuba.utils.ToastUtils.showLong(errorMsg);
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("cdq", "requestCode:" + requestCode);
    }

    /**
     * Fires the same three independent requests as onResume. Because each callback clears the
     * spinner, it disappears when the first response arrives, not when all three are done.
     */
    @Override
    public void onRefresh() {
        loadUserInfo();
        loadUserPlantPaint();
        loadUserSign();
    }

    /**
     * On code 0 the body is parsed into a User and shown. Malformed JSON is passed to
     * handleException instead of crashing. The spinner is cleared in both the success and error
     * paths.
     */
    private void loadUserInfo() {
        OkHttpManager.startGet(RequestUrl.UserService.USER, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        User user = new Gson().fromJson(result.body, User.class);
                        loadUserResult(user);
                    } else {
                        com.renromex.tutuba.utils.ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }

                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                com.renromex.tutuba.utils.ToastUtils.showLong(errorMsg);

                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void loadUserPlantPaint() {
        OkHttpManager.startGet(RequestUrl.UserService.USER_PLANTPAINT, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The body is displayed as-is, with no parsing or formatting.
                    mUserPlant.setText(result.body);
                } else {
                    com.renromex.tutuba.utils.ToastUtils.showLong(result.message);
                }

                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                com.renromex.tutuba.utils.ToastUtils.showLong(errorMsg);

                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The icon depends only on the body text: "0" selects ic_daily_bonus, and any other body
     * selects ic_daily_bonused.
     */
    private void loadUserSign() {
        OkHttpManager.startGet(RequestUrl.UserService.USER_SIGN_STATUS, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    if (TextUtils.equals(result.body, "0")) {
                        mDailyBonus.setImageResource(R.drawable.ic_daily_bonus);
                    } else {
                        mDailyBonus.setImageResource(R.drawable.ic_daily_bonused);
                    }
                } else {
                    com.renromex.tutuba.utils.ToastUtils.showLong(result.message);
                }

                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                com.renromex.tutuba.utils.ToastUtils.showLong(errorMsg);

                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * OkHttpLoadingCallBack drives the loading dialog through showLoading and dismissLoading. On
     * success, the earned points are added to the total already on screen rather than fetching the
     * profile again. The amount is also passed to DailyBonusDialogActivity.
     */
    private void sign() {
        OkHttpManager.startPost(RequestUrl.UserService.USER_SIGN, new HashMap<>(), new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在签到");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        String integral = JsonUtils.getString(result.body, "industrious");
                        String total = mUserIntegral.getText().toString();
                        // An empty field or field counts as 0. For example, a total of "120" plus
                        // an industrious value of "5" gives "125". Non-numeric text throws
                        // NumberFormatException, which the catch below passes to handleException.
                        int current = TextUtils.isEmpty(total) ? 0 : Integer.valueOf(total);
                        int earned = TextUtils.isEmpty(integral) ? 0 : Integer.valueOf(integral);
                        mUserIntegral.setText(String.valueOf(current + earned));

                        startActivity(new Intent(getActivity(), DailyBonusDialogActivity.class)
                                .putExtra("com.renromex.tutuba.extra.industrious", integral));
                    } else {
                        com.renromex.tutuba.utils.ToastUtils.showLong(result.message);
                    }
                } catch (Exception e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String errorMsg) {
                com.renromex.tutuba.utils.ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * A null user is ignored, and the fields keep their previous values. A non-null user also
     * replaces mUser, which the tuge click handlers read.
     */
    public void loadUserResult(User user) {
        if (user != null) {
            mUser = user;
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // Glide caches by URL, so adding the current time as a query string makes every load a
            // new key. The avatar is then fetched fresh each time.
            Glide.with(getActivity()).load(user.getAvatarUrl() + "?" + System.currentTimeMillis()).apply(options).into(mUserPortrait);

            mUserName.setText(user.getNickName());
            mUserMobile.setText(EncryptUtils.encryptMobile(user.getMobile()));
            mUserIntegral.setText(String.valueOf(user.getIndustrious()));

            // Refreshes RongIM's cached name and avatar for this user id so chat views show the
            // current profile. It uses the plain avatar URL, without the timestamp.
            io.rong.imlib.model.UserInfo userInfo = new UserInfo(user.getUserId(), user.getNickName(), Uri.parse(user.getAvatarUrl()));
            RongIM.getInstance().refreshUserInfoCache(userInfo);

            // Chooses the icon with the same isBrotherTu() test that the tuge click handlers use,
            // so the icon matches where a tap will lead.
            if (user.isBrotherTu()) {
                ((ImageView) getView().findViewById(R.id.tuge_iv)).setImageResource(R.drawable.icon_tuge);
            } else {
                ((ImageView) getView().findViewById(R.id.tuge_iv)).setImageResource(R.drawable.icon_lighten_tuge);
            }
        }
    }

    @Override
    public void setImmerseStatusBar() {
        // Colours the status bar, then pushes the action bar down by the status bar height so it
        // is not drawn underneath it.
        BarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.colorOrange));
        BarUtils.addMarginTopEqualStatusBarHeight(getView().findViewById(R.id.action_bar));
    }

    private void startAdvertJudge() {
        OkHttpManager.startGet(RequestUrl.FortuneService.JUDGE, new HashMap<>(), new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在加载");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    if (TextUtils.equals(result.body, "1")) {
                        startActivity(new Intent(getActivity(), AdvertActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), AdvertApplyActivity.class));
                    }
                } else {
                    com.renromex.tutuba.utils.ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                com.renromex.tutuba.utils.ToastUtils.showLong(errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy(), which stops further events from reaching a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
