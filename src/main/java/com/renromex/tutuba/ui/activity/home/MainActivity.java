package com.renromex.tutuba.ui.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.heytap.mcssdk.PushManager;
import com.renromex.helmetclient.ui.main.MainViewModel;
import com.renromex.helmetclient.ui.main.MainViewModelFactory;
import com.renromex.tutuba.R;
import com.renromex.tutuba.database.Message;
import com.renromex.tutuba.database.MessageDao;
import com.renromex.tutuba.event.MessageEvent;
import com.renromex.tutuba.model.MsgType;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.project.MyPushedProjectActivity;
import com.renromex.tutuba.project.ProjectPublishActivity;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.activity.TestActivity;
import com.renromex.tutuba.ui.activity.common.PagerFragmentAdapter;
import com.renromex.tutuba.ui.activity.im.MessageFragment;
import com.renromex.tutuba.ui.activity.job.PublishJobSeekerActivity;
import com.renromex.tutuba.ui.activity.lease.LeaseActivity;
import com.renromex.tutuba.ui.activity.lease.event.LeaseTicketEventActivity;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardAddActivity;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.activity.work.WorkFragment;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorEnterprise;
import com.renromex.tutuba.ui.activity.work.timecard.AutoTimeCardService;
import com.renromex.tutuba.ui.widget.BadgeView;
import com.renromex.tutuba.update.UpdateManager;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.IMUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.NotificationUtils;
import com.renromex.tutuba.utils.RomUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.SPUtils;
import com.util.constant.SpKeys;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_EXTERNAL_STORAGE = 11111;

    private RadioButton mTabIndex, mTabMessage, mTabWork, mTabMine;
    private ViewPager mViewPager;

    private long firstTime = 0;

    private AutoTimeCardService autoTimeCardService;
    private boolean isServiceBound = false;

    private ArrayList<Fragment> fragments;

    private String[] mTitles = {"首页", "涂信", "工作", "我的"};
    private int[] mIcons = {R.drawable.tab_index_selector, R.drawable.tab_message_selector, R.drawable.tab_work_selector, R.drawable.tab_mine_selector};

    private IndexFragment indexFragment;
    private MessageFragment messageFragment;
    private WorkFragment workFragment;
    private MineFragment mineFragment;

    @Override
    public void initViews() {
        super.initViews();
        mTabIndex = findViewById(R.id.tab_index);
        mTabMessage = findViewById(R.id.tab_message);
        mTabWork = findViewById(R.id.tab_work);
        mTabMine = findViewById(R.id.tab_mine);

        mViewPager = findViewById(R.id.viewPager);

        EventBus.getDefault().register(this);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new MainViewModelFactory(getApplication()));
        MainViewModel viewModel = viewModelProvider.get(MainViewModel.class);
        viewModel.saveBaiduAddressToDB();

        startAutoTimeCard();
    }

    private void startAutoTimeCard() {
        // 上下班未都已打卡时，绑定自动打卡服务
        boolean clockin = SPUtils.Companion.getInstance().getBoolean(SpKeys.INSTANCE.getIS_CLOCK_IN());
        boolean clockout = SPUtils.Companion.getInstance().getBoolean(SpKeys.INSTANCE.getIS_CLOCK_OUT());
        if (!clockin || !clockout) {
            Intent intent = new Intent(this, AutoTimeCardService.class);
            isServiceBound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void initListeners() {

        mTabIndex.setOnClickListener(view -> mViewPager.setCurrentItem(0));
        mTabMessage.setOnClickListener(view -> mViewPager.setCurrentItem(1));
        mTabWork.setOnClickListener(view -> mViewPager.setCurrentItem(2));
        mTabMine.setOnClickListener(view -> mViewPager.setCurrentItem(3));

        findViewById(R.id.tab_add).setOnClickListener(v -> checkPublish());

    }

    private void checkPublish() {
        OkHttpManager.startGet(RequestUrl.ProjectService.USER_PROJECT_PUBLISH_JUDGE,
                null, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0) {
                            boolean needBankCard = JsonUtils.getBoolean(result.body, "needBindBankCard");
                            boolean needIdCard = JsonUtils.getBoolean(result.body, "needBindIdCard");
                            if (needBankCard) {
                                showBankCardBindConfrim("发布项目需要绑定银行卡，是否立即前往进行绑定?");
                            } else if (needIdCard) {
                                showCertification("发布项目需要进行实名认证，是否立即前往实名认证?");
                            } else {
                                showPublishDialog();
                            }
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastUtils.showLong(errorMessage);
                    }
                });
    }

    private void checkBankCardBindStatus() {
        OkHttpManager.startGet(RequestUrl.UserService.USER_BANK_CARD_BIND_STATUS,
                new HashMap<>(), new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0) {
                            boolean bind = Boolean.parseBoolean(result.body);
                            if (bind) {
                                checkDepositStatus();
                            } else {
                                showBankCardBindConfrim("发布项目需要绑定银行卡，是否立即前往进行绑定?");
                            }
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastUtils.showLong(errorMessage);
                    }
                });
    }

    private void checkDepositStatus() {
        OkHttpManager.startGet(RequestUrl.UserService.DEPOSIT_STATUS,
                new HashMap<>(), new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        try {
                            if (result.code == 0) {
                                String flat = JsonUtils.getString(result.body, "flat");
                                int depositStatus = TextUtils.equals(flat, "0") ? 0 : 1;//0  未交纳  1已交纳
                                double amount = JsonUtils.getDouble(result.body, "amout");
                                if (depositStatus != 0) {
                                    showPublishDialog();
                                } else {
                                    showDepositConfrim(amount);
                                }
                            } else {
                                ToastUtils.showLong(result.message);
                            }

                        } catch (Exception e) {
                            handleException(e);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                    }
                });
    }

    private void showCertification(String message) {
        showConfirm(message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(MainActivity.this, UserIdCardActivity.class));
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void showBankCardBindConfrim(String message) {
        showConfirm(message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(MainActivity.this, BankCardAddActivity.class));
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void showDepositConfrim(final double amount) {
        showConfirm("发布项目需要缴纳" + amount + "元押金,是否立即前往缴纳?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preparePay(amount);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void preparePay(double amount) {
        Map<String, Object> data = new HashMap<>();
        data.put("amount", amount);

        PayData payData = new PayData();
        payData.setTotal(amount);
        payData.setData(new Gson().toJson(data));
        payData.setUrl(RequestUrl.UserService.DEPOSIT_PAY);
        startActivity(new Intent(MainActivity.this, PayActivity.class)
                .putExtra("com.renromex.tutuba.extra.pay.data", payData));
    }

    @Override
    public void loadDataForUi() {
        checkUpgrade();
    }

    //拉取推送消息
    private void loadPushMessage() {
        String lasetTime = MessageDao.getInstance().getLatestTime(MsgType.enrollmentProcess.getProjectType(),
                MsgType.inviteFarmers.getProjectType(),
                MsgType.auditPassed.getProjectType(),
                MsgType.auditNotPassed.getProjectType(),
                MsgType.invitationPassed.getProjectType(),
                MsgType.invitationNotPassed.getProjectType(),
                MsgType.givenTasks.getProjectType(),
                MsgType.submissionTasks.getProjectType(),
                MsgType.acceptancePassed.getProjectType(),
                MsgType.acceptanceNotPassed.getProjectType(),
                MsgType.payroll.getProjectType());
        if (TextUtils.isEmpty(lasetTime)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            lasetTime = TimeUtils.millis2String(calendar.getTimeInMillis());
        }
        Map<String, String> params = new HashMap<>();
        params.put("lastTime", String.valueOf(lasetTime));
        OkHttpManager.startPost(RequestUrl.UserService.PUSHMESSAGE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    Gson gson = new Gson();
                    List<Message> messages = gson.fromJson(result.body, new TypeToken<ArrayList<Message>>() {
                    }.getType());
                    if (messages != null && !messages.isEmpty()) {
                        MessageDao.getInstance().saveAll(messages);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new com.renromex.tutuba.event.MessageEvent());
                    }
                } else {
                    LogUtils.d("异常：" + result.message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                LogUtils.d("异常：" + errorMessage);
            }
        });
    }

    //等级升级检查
    private void checkUpgrade() {
        OkHttpManager.startGet(RequestUrl.UserService.CHECK_UPGRADE, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        String grade = JsonUtils.getString(result.body, "grade");
                        String industrious = JsonUtils.getString(result.body, "industrious");
                        String threshold = JsonUtils.getString(result.body, "nextThreshold");
                        String popUp = JsonUtils.getString(result.body, "popUp");// 是否弹出提示(1 弹出)
                        checkUpgradeResult(grade, industrious, threshold, popUp);
                    } else {
                        ToastUtils.showLong(result.message);
                    }

                } catch (Exception e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
            }
        });
    }

    public void checkUpgradeResult(String grade, String industrious, String threshold, String popUp) {
        //需要弹出时打开升级提示
        if (TextUtils.equals(popUp, "1")) {
            Intent intent = new Intent(MainActivity.this, UpgradeDialogActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.grade", grade);
            intent.putExtra("com.renromex.tutuba.extra.threshold", threshold);
            intent.putExtra("com.renromex.tutuba.extra.industrious", industrious);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IndexNewFragment indexNewFragment = IndexNewFragment.newInstance();
        messageFragment = MessageFragment.newInstance();
        workFragment = new WorkFragment();
        mineFragment = MineFragment.newInstance();

        fragments = new ArrayList<Fragment>();
        fragments.add(indexNewFragment);
        fragments.add(messageFragment);
        fragments.add(workFragment);
        fragments.add(mineFragment);
        mViewPager.setOffscreenPageLimit(3);
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(fragments, mTitles, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mTabIndex.setChecked(true);
                        mTabMessage.setChecked(false);
                        mTabWork.setChecked(false);
                        mTabMine.setChecked(false);

                        BarUtils.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.colorOrange));

                        break;
                    case 1:
                        mTabMessage.setChecked(true);
                        mTabIndex.setChecked(false);
                        mTabWork.setChecked(false);
                        mTabMine.setChecked(false);

                        BarUtils.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.colorOrange));

                        break;
                    case 2:
                        mTabWork.setChecked(true);
                        mTabIndex.setChecked(false);
                        mTabMessage.setChecked(false);
                        mTabMine.setChecked(false);

                        BarUtils.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.colorOrange));

                        break;

                    case 3:
                        mTabMine.setChecked(true);
                        mTabIndex.setChecked(false);
                        mTabMessage.setChecked(false);
                        mTabWork.setChecked(false);

                        BarUtils.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.no_color));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        checkPermissions();
        checkNotification();
        loadUserInfo();
        String isToOther = getIntent().getStringExtra("isToOther");
        if (TextUtils.equals("lease", isToOther)) {
            startActivity(new Intent(MainActivity.this, LeaseActivity.class));
        } else if (TextUtils.equals("leaseEvent", isToOther)) {
            startActivity(new Intent(MainActivity.this, LeaseTicketEventActivity.class));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadPushMessage();
        getUnReadNum();

    }

    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.UserService.USER, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        User user = new Gson().fromJson(result.body, User.class);
                        if (user != null) {
                            startPush(user);
                            loadToken(user);
                            SPUtils.Companion.getInstance().put("com.renromex.helmet.user.id", user.getUserId());
                            SPUtils.Companion.getInstance().put("com.renromex.helmet.user.name", user.getNickName());
                            SPUtils.Companion.getInstance().put("com.renromex.helmet.user.phone", user.getMobile());
                            SPUtils.Companion.getInstance().put("com.renromex.helmet.user.head", user.getAvatarUrl());
                            SPUtils.Companion.getInstance().put("com.renromex.helmet.user.real.name", user.getRealName());
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    private void startPush(User user) {
        if (RomUtils.isHuawei()) {
            String tokon = SPUtils.Companion.getInstance().getString("com.renromex.tutuba.extra.device.token");
            LogUtils.d("deviceToken = " + tokon);
            if (!TextUtils.isEmpty(tokon)) {
                setPushToServer("huawei", tokon);
            }
        } else if (RomUtils.isOppo() && PushManager.isSupportPush(this)) {
            String registerId = SPUtils.Companion.getInstance().getString("com.renromex.tutuba.extra.oppo.register.id");
            if (!TextUtils.isEmpty(registerId)) {
                setPushToServer("oppo", registerId);
            }

        } else if (RomUtils.isVivo() && PushClient.getInstance(this).isSupport()) {
            String regId = SPUtils.Companion.getInstance().getString("com.renromex.tutuba.extra.vivo.register.id");
            if (!TextUtils.isEmpty(regId)) {
                setPushToServer("vivo", regId);
            }

        } else {
            MiPushClient.setUserAccount(this, user.getMobile(), null);
            setPushToServer("mi", user.getMobile());
        }
    }

    //推送设置
    private void setPushToServer(String equipmentType, String receivingObjectsId) {
        Map<String, String> params = new HashMap<>();
        params.put("equipmentType", equipmentType);
        params.put("receivingObjectsId", receivingObjectsId);
        OkHttpManager.startPost(RequestUrl.UserService.PUSHSET, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    LogUtils.d("setPushToServer " + result.message);
                } else {
                    LogUtils.d("setPushToServer " + result.message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                LogUtils.d("setPushToServer " + errorMessage);
            }
        });
    }


    private void checkNotification() {
        if (!NotificationUtils.isNotificationEnabled(this)) {
            showConfirm("开启通知接收消息更及时", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openSettings();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void openSettings() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        final String pkg = getApplicationContext().getPackageName();
        final int uid = applicationInfo.uid;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                //API 25 及以下使用旧的 extra 名称
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1) {
                    intent.putExtra("app_package", pkg);
                    intent.putExtra("app_uid", uid);

                } else {
                    intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                    intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                }
                startActivity(intent);

            } else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {

                //API 19 打开应用详情页
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);

            } else {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }

        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isServiceBound) {
            isServiceBound = false;
            unbindService(connection);
        }
    }

    private void checkVersion() {
        UpdateManager.setUrl(RequestUrl.UserService.APP_VERSION, getPackageName());
        UpdateManager.setWifiOnly(false);
        UpdateManager.check(this);
    }

    private void checkPermissions() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(MainActivity.this, permissions)) {
            checkVersion();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(MainActivity.this, REQUEST_EXTERNAL_STORAGE, permissions)
                    .setRationale(R.string.rationale_file_storage)
                    .setPositiveButtonText(R.string.sure)
                    .setNegativeButtonText(R.string.cancel)
                    .setTheme(R.style.PermissionDialog)
                    .build());
        }
        // 检测通知权限并弹出设置
        NotificationUtils.showSetNotification(MainActivity.this);
    }

    @Override
    public void onBackPressed() {
        /*指定返回按钮功能*/
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ToastUtils.showLong("再按一次退出程序");
            firstTime = secondTime;
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发布成功返回时不分发给各页面
        if (1037 == requestCode && resultCode == Activity.RESULT_OK) {
        } else {
            if (fragments != null && !fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 发布窗口
     */
    private void showPublishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.project_publish_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        view.findViewById(R.id.job).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            startActivityForResult(new Intent(MainActivity.this, PublishJobSeekerActivity.class), 1037);
        });
        view.findViewById(R.id.personal).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            startActivity(new Intent(MainActivity.this, ProjectPublishActivity.class));
        });
        view.findViewById(R.id.enterprise).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            startActivity(new Intent(MainActivity.this, ContractorEnterprise.class));
        });
        view.findViewById(R.id.published).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            startActivity(new Intent(MainActivity.this, MyPushedProjectActivity.class));
        });
    }

    private void loadToken(User user) {
        if (user != null) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", user.getUserId());
            OkHttpManager.startGet(RequestUrl.DeviceService.TOKEN, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        connect(user, result.body);
                    } else {
                        Log.e("cdq", "连接服务器失败，失败原因：" + result.message);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    Log.e("cdq", "连接服务器失败，失败原因：" + errorMessage);

                }
            });
        }
    }

    private void connect(User user, String token) {

        if (!IMUtils.isConnected()) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtils.d("连接失败：token incorrect");
                }

                @Override
                public void onSuccess(String s) {
                    LogUtils.d("连接成功");
                    UserInfo userInfo = new UserInfo(user.getUserId(), user.getNickName(), Uri.parse(user.getAvatarUrl()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    getUnReadNum();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("cdq", "连接出错:" + errorCode);
                }
            });
        } else {
            getUnReadNum();
        }
    }

    public void onEventMainThread(Event.ConversationRemoveEvent conversationRemoveEvent) {
        getUnReadNum();
    }

    public void onEventMainThread(Event.ReadReceiptResponseEvent readReceiptResponseEvent) {
        getUnReadNum();

    }

    public void onEventMainThread(Event.SyncReadStatusEvent syncReadStatusEvent) {
        getUnReadNum();

    }

    public void onEventMainThread(Event.ClearConversationEvent clearConversationEvent) {
        getUnReadNum();

    }

    public void onEventMainThread(Event.ReadReceiptEvent readReceiptEvent) {
        getUnReadNum();

    }

    public void onEventMainThread(Event.OnReceiveMessageEvent onReceiveMessageEvent) {
        if (!onReceiveMessageEvent.isOffline()) {
            getUnReadNum();
        }
    }

    public void onEventMainThread(Event.MessageLeftEvent messageLeftEvent) {
        getUnReadNum();

    }

    public void onEventMainThread(Event.ConversationUnreadEvent conversationUnreadEvent) {
        getUnReadNum();

    }

    private BadgeView msgBadgeView, workBadgeView;

    private void getUnReadNum() {
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer num) {

                if (msgBadgeView == null) {
                    // 消息角标
                    msgBadgeView = new BadgeView(MainActivity.this);
                    msgBadgeView.setTargetView(mTabMessage);
                    msgBadgeView.setEnabled(false);
                    msgBadgeView.setBadgeMargin(0, -6, 15, 0);
                }
                if (num > 0) {
                    msgBadgeView.setVisibility(View.VISIBLE);
                    msgBadgeView.setBadgeCount(num);
                } else {
                    msgBadgeView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public void setWorkNum(int num) {
        if (workBadgeView == null) {
            // 工作角标
            workBadgeView = new BadgeView(this);
            workBadgeView.setTargetView(mTabWork);
            workBadgeView.setEnabled(false);
            workBadgeView.setBadgeMargin(0, -6, 15, 0);
        }
        if (num > 0) {
            workBadgeView.setVisibility(View.VISIBLE);
            workBadgeView.setBadgeCount(num);
        } else {
            workBadgeView.setVisibility(View.GONE);
        }
    }

    private int up = 0;
    private int down = 0;
    private long curTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN://音量减
                down++;
                break;
            case KeyEvent.KEYCODE_VOLUME_UP://音量加
                if (curTime == 0) {
                    curTime = System.currentTimeMillis();
                }
                if (up < 2) {
                    up++;
                } else if (down == 2) {
                    up++;
                }
                break;
        }
        if (curTime + 3000 > System.currentTimeMillis()) {
            if (up == 3 && down == 3) {
                startActivity(new Intent(MainActivity.this, TestActivity.class));
                up = 0;
                down = 0;
                curTime = 0;
                return true;
            }
        } else {
            curTime = System.currentTimeMillis();
            up = 0;
            down = 0;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        checkVersion();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AutoTimeCardService.TimeCardBinder binder = (AutoTimeCardService.TimeCardBinder) iBinder;
            autoTimeCardService = binder.getService();
            autoTimeCardService.setTimeCardListener(new AutoTimeCardService.TimeCardListener() {
                @Override
                public void clockIn() {
                    Log.e("cdq", "activity--clockIn");
                    SPUtils.Companion.getInstance().put(SpKeys.INSTANCE.getIS_CLOCK_IN(), true);
                    SPUtils.Companion.getInstance().put(SpKeys.INSTANCE.getIS_CLOCK_OUT(), false);
                }

                @Override
                public void clockOut() {
                    Log.e("cdq", "activity--clockOut");
                    SPUtils.Companion.getInstance().put(SpKeys.INSTANCE.getIS_CLOCK_OUT(), true);
                    SPUtils.Companion.getInstance().put(SpKeys.INSTANCE.getIS_CLOCK_IN(), false);
                }
            });
            autoTimeCardService.startTimeCard();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (autoTimeCardService != null) {
                autoTimeCardService.stopTimeCard();
            }
        }
    };


    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_main;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

    }
}
