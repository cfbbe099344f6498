/*
 * Shows the device-partner screen in one of two modes, chosen by the "is_partner" intent extra and
 * applied by initView. Partners see an earnings summary and a two-tab pager; others see a
 * recruitment banner and a join button that opens payment. Several GET requests run side by side
 * from onCreate, and each writes its own field (mConfig, mRedPackets, mTotalAmount) that click
 * handlers read later. Returns from the payment and withdraw screens come back through
 * onActivityResult, which reloads the matching data. Sharing implements the bottom-sheet listener
 * callbacks and loads the share bitmap on a background thread.
 */
package com.renromex.tutuba.ui.activity.partner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.view.dialog.DialogUtil;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityDevicePartnerBinding;
import com.renromex.tutuba.model.DeviceNumberListVo;
import com.renromex.tutuba.model.PartnerConfig;
import com.renromex.tutuba.model.PartnerRedPacket;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.dialog.RedPacketDialog;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.wxapi.WXShareBottomSheetDialogFragment;
import com.renromex.tutuba.wxapi.WXUtils;
import com.util.SPUtils;
import com.util.glide.ImageLoadCouplingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备合伙人
 */
public class DevicePartnerActivity extends AppCompatActivity implements WXShareBottomSheetDialogFragment.OnShareItemClickListener {
    private ActivityDevicePartnerBinding mBinding;
    /**
     * Holds the pager pages, shared by FragmentAdapter and onActivityResult; it stays empty until
     * initFragment runs, which happens only in partner mode.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Set by setAccountData and passed to the withdraw screen, so it stays 0.0 if the withdraw
     * button is tapped before the account request succeeds.
     */
    private double mTotalAmount;
    /**
     * Null until the red-packet list request succeeds; every caller offers only the element at
     * index 0.
     */
    ArrayList<PartnerRedPacket> mRedPackets; // 红包列表
    private boolean mIsPartner; // 是否已是合伙人
    /**
     * Null while the config request is pending or after it fails; the join button checks for this
     * and shows a toast instead.
     */
    private PartnerConfig mConfig;
    /**
     * Fixed once per activity instance and appended as a query to image URLs, so a new instance
     * requests fresh URLs, while reloads within this instance reuse the same ones.
     */
    private long mImgFix = System.currentTimeMillis();

    /**
     * The mode flag must be read before initView, because initView uses it to pick which layout
     * parts to show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_partner);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        BarUtils.setStatusBarLightMode(this, true);
        mIsPartner = getIntent().getBooleanExtra("is_partner", false);
        initView();
        initLis();
        loadAccountData();
        getRedPacketData();
    }

    /**
     * Also called again by loadUserInfo after a successful payment, so each branch sets every part
     * it depends on: visibility, title colours and back icon.
     */
    private void initView() {
        if (mIsPartner) {
            mBinding.tipLay.setVisibility(View.GONE);
            mBinding.contentLay.setVisibility(View.VISIBLE);
            mBinding.titleBg.setVisibility(View.VISIBLE);
            mBinding.titleLay.setBackgroundColor(getResources().getColor(R.color.no_color));
            mBinding.backIv.setImageResource(R.drawable.action_back_white_selector);
            mBinding.titleTv.setTextColor(getResources().getColor(R.color.white));
            initFragment();
        } else {
            // This dialog is dismissed when the banner load succeeds or fails, or in onPause.
            DialogUtil.Companion.showProgressDialog(this, "");
            getPartnerConfig();
            mBinding.contentLay.setVisibility(View.GONE);
            mBinding.titleBg.setVisibility(View.GONE);
            mBinding.tipLay.setVisibility(View.VISIBLE);
            mBinding.titleLay.setBackgroundColor(getResources().getColor(R.color.white));
            mBinding.backIv.setImageResource(R.drawable.action_back_black_selector);
            mBinding.titleTv.setTextColor(getResources().getColor(R.color.black));
            // With disk caching turned off and the timestamp query on the URL, the banner is
            // downloaded again rather than read from Glide's disk cache.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            // The target asks Glide for a bitmap decoded at 1080x4050, and the result is set
            // straight onto the image view.
            Glide.with(this).asBitmap().load("https://res.assets.example/tt8_recruit_partner_activity.png?" + mImgFix).apply(requestOptions).into(new SimpleTarget<Bitmap>(1080, 4050) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    DialogUtil.Companion.dismissProgressDialog();
                    mBinding.partnerTipIv.setImageBitmap(resource);
                    // The join button is made visible once the banner load succeeds or fails.
                    mBinding.joinBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    DialogUtil.Companion.dismissProgressDialog();
                    mBinding.joinBtn.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DialogUtil.Companion.dismissProgressDialog();
    }

    /**
     * Clearing the list first stops pages from being added twice if this runs again; the adapter's
     * fixed count of 2 matches the two pages added here.
     */
    private void initFragment() {
        mFragments.clear();
        mFragments.add(new TotalPartnerFragment());
        mFragments.add(new TotalHasFragment());
        mBinding.viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                changeFragment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Index 0 highlights the quota tab and index 1 the has tab; any other index leaves the tabs
     * unchanged.
     */
    private void changeFragment(int i) {
        switch (i) {
            case 0:
                mBinding.totalHasLine.setVisibility(View.GONE);
                mBinding.totalQuotaLine.setVisibility(View.VISIBLE);
                mBinding.totalHasTv.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.drawable.icon_has_partner), null, null, null);
                mBinding.totalQuotaTv.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.drawable.icon_total_partner), null, null, null);
                mBinding.totalHasTv.setTextColor(getResources().getColor(R.color.c737373));
                mBinding.totalQuotaTv.setTextColor(getResources().getColor(R.color.colorOrange));
                break;
            case 1:
                mBinding.totalQuotaLine.setVisibility(View.GONE);
                mBinding.totalHasLine.setVisibility(View.VISIBLE);
                mBinding.totalHasTv.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.drawable.icon_has_partner_s), null, null, null);
                mBinding.totalQuotaTv.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.drawable.icon_total_partner_n), null, null, null);
                mBinding.totalHasTv.setTextColor(getResources().getColor(R.color.colorOrange));
                mBinding.totalQuotaTv.setTextColor(getResources().getColor(R.color.c737373));
                break;
        }
    }

    private void initLis() {
        mBinding.backIv.setOnClickListener((v) -> finish());
        // Request code 10045 lets onActivityResult reload the account and red-packet data after a
        // withdrawal returns RESULT_OK.
        mBinding.withdrawTv.setOnClickListener((v) -> startActivityForResult(new Intent(this, PartnerWithdrawActivity.class).putExtra("partner_total_amount", mTotalAmount), 10045));
        mBinding.totalQuotaTv.setOnClickListener((v) -> mBinding.viewPager.setCurrentItem(0));
        mBinding.totalHasTv.setOnClickListener((v) -> mBinding.viewPager.setCurrentItem(1));
        // Passes the text currently shown in the accumulated-value view, so it sends the layout's
        // default text if the account data has not loaded yet.
        mBinding.earningsLogTv.setOnClickListener((v) -> startActivity(new Intent(this, PartnerEarningsLogActivity.class).putExtra("partner_red_packet_value", mBinding.accumulateValueTv.getText())));
        mBinding.withdrawLogTv.setOnClickListener((v) -> startActivity(new Intent(this, PartnerWithdrawLogActivity.class)));
        // 领取红包
        mBinding.getRedPacketIv.setOnClickListener((v) -> {
            if (mRedPackets != null && !mRedPackets.isEmpty()) {
                showRedDialog(mRedPackets.get(0));
            }
        });
        mBinding.joinBtn.setOnClickListener((v) -> {
            if (mConfig != null) {
                PayData data = new PayData();
                data.setTotal(mConfig.getFee());
                // Builds the JSON by joining strings; for example, a fee that prints as 99.0 and
                // an id of 3 give {"amount":99.0,"configId":3}.
                data.setData("{\"amount\":" + mConfig.getFee() + ",\"configId\":" + mConfig.getId() + "}");
                data.setUrl(RequestUrl.DeviceService.PARTNER_JOIN);
                // Request code 10052 makes onActivityResult call loadUserInfo after a payment
                // returns RESULT_OK.
                startActivityForResult(new Intent(this, PayActivity.class).putExtra("com.renromex.tutuba.extra.pay.data", data), 10052);
            } else {
                ToastUtils.showShort("服务异常请稍后再试");
            }
        });
        mBinding.redPacketIv.setOnClickListener((v) -> {
            // When there are no packets to claim, this tap shares instead; the progress dialog
            // shown here is dismissed in this class only by onPause or the banner callbacks.
            if (mRedPackets == null || mRedPackets.isEmpty()) {
                DialogUtil.Companion.showProgressDialog(this, "");
                shareMiniProgram();
            } else {
                showRedDialog(mRedPackets.get(0));
            }
        });
    }

    /**
     * 加载账户数据
     */
    final void loadAccountData() {
        // Response code 0 means success, and the body is parsed into the account summary; any
        // other code shows the server message. It runs at start, after a claim and after a
        // withdrawal.
        OkHttpManager.startGet(RequestUrl.UserService.PARTNER_ACCOUNT_AMOUT, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (0 == okHttpResult.code) {
                    DeviceNumberListVo data = GsonUtils.GsonToBean(okHttpResult.body, DeviceNumberListVo.class);
                    setAccountData(data);
                } else {
                    ToastUtils.showShort(okHttpResult.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * 加载红包数据
     */
    private void getRedPacketData() {
        // Replaces the whole packet list with the server's list and then refreshes the button
        // image to match.
        OkHttpManager.startGet(RequestUrl.DeviceService.PARTNER_RED_PACKET_LIST, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (0 == okHttpResult.code) {
                    mRedPackets = GsonUtils.getGson().fromJson(okHttpResult.body, new TypeToken<ArrayList<PartnerRedPacket>>() {
                    }.getType());
                    updateRedPacketData();
                } else {
                    ToastUtils.showShort(okHttpResult.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Shows one image when at least one packet is waiting and another when there are none, so this
     * must run each time mRedPackets changes.
     */
    final void updateRedPacketData() {
        ImageLoadCouplingUtil.Companion.getInstance().loadImage(
                (mRedPackets != null && !mRedPackets.isEmpty() ? "https://res.assets.example/tt8_recruit_partner_redpack.png?" :
                        "https://res.assets.example/tt8_recruit_partner_head.png?") + mImgFix, mBinding.redPacketIv);
    }

    private void getPartnerConfig() {
        // Runs only in non-partner mode, where the join button needs the fee and config id.
        OkHttpManager.startGet(RequestUrl.DeviceService.PARTNER_CONFIG, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (0 == okHttpResult.code) {
                    mConfig = GsonUtils.GsonToBean(okHttpResult.body, PartnerConfig.class);
                } else {
                    ToastUtils.showShort(okHttpResult.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Each amount is formatted to two decimals with the default locale, so 7.5 shows as "7.50",
     * and the decimal separator may be a comma in some locales.
     */
    private void setAccountData(DeviceNumberListVo data) {
        mTotalAmount = data.getAcctFee();
        mBinding.totalValueTv.setText(String.format("%.2f", data.getAcctFee()));
        mBinding.yesterdayValueTv.setText(String.format("%.2f", data.getLastAmount()));
        mBinding.todayValueTv.setText(String.format("%.2f", data.getTodayAmount()));
        mBinding.accumulateValueTv.setText(String.format("%.2f", data.getAccumulateAmount()));
    }

    private void showRedDialog(PartnerRedPacket packet) {
        RedPacketDialog dialog = new RedPacketDialog(this, packet);
        // The claim posts the packet's id; on success it removes index 0, which is the same packet
        // because both callers pass mRedPackets.get(0). It then reloads the account totals and the
        // button image.
        dialog.setOnSureClickListener(() -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(packet.getId()));
            OkHttpManager.startPost(RequestUrl.DeviceService.PARTNER_GET_RED, map, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult okHttpResult) {
                    if (0 == okHttpResult.code) {
                        ToastUtils.showShort("您已成功领取" + packet.getCurrentFee() + "元");
                        mRedPackets.remove(0);
                        loadAccountData();
                        updateRedPacketData();
                    } else {
                        ToastUtils.showShort(okHttpResult.message);
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtils.showShort(error);
                }
            });
        });
        // Guards against showing a dialog on an activity that is finishing.
        if (!this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // After a successful payment, the server's user record decides the mode again; a null user
        // counts as not a partner. initView then switches the layout, and the packet list is
        // fetched again.
        HashMap<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.UserService.USER, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                try {
                    if (okHttpResult.code == 0) {
                        User user = new Gson().fromJson(okHttpResult.body, User.class);
                        mIsPartner = user != null && user.isPartner();
                        initView();
                        getRedPacketData();
                    } else {
                        ToastUtils.showLong(okHttpResult.message);
                    }
                } catch (JsonSyntaxException e) {

                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A payment result (10052) still reaches the fragment loop below, because only code 10045
        // takes the first branch. Any code other than a successful withdrawal is forwarded to both
        // pager fragments.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10052 && resultCode == RESULT_OK) {
            loadUserInfo();
        }
        if (requestCode == 10045 && resultCode == RESULT_OK) {
            loadAccountData();
            getRedPacketData();
        } else if (!mFragments.isEmpty()) {
            for (Fragment fragment : mFragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * getItem reads mFragments by position, so the list must hold two entries before the pager
     * asks for pages; initFragment fills it just before setting this adapter.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(@NonNull FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onWxSessionClick() {
        // Session sharing and the empty-list red-packet tap both use shareMiniProgram.
        shareMiniProgram();
    }

    private void shareMiniProgram() {
        // The mini-program path carries the stored user id as the pToken query value.
        String path = "packageA/pages/addCopartner/addCopartner?pToken=" + SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
        // FutureTarget.get blocks until the bitmap is ready, so it runs on a new thread instead of
        // the main thread; any failure is only printed.
        new Thread() {
            @Override
            public void run() {
                FutureTarget<Bitmap> target = Glide.with(DevicePartnerActivity.this).asBitmap().load(R.drawable.icon_partner_wx_share_new).submit();
                try {
                    Bitmap bitmap = target.get();
                    WXUtils.shareMiniProgram(DevicePartnerActivity.this, bitmap, "成为图涂巴合伙人，享高额收益", path, "成为图涂巴合伙人，享高额收益", "partner");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onWxTimeLineCLick() {
        // Same background loading as shareMiniProgram, but it shares the bitmap as an image with a
        // title and a description.
        new Thread() {
            @Override
            public void run() {
                FutureTarget<Bitmap> target = Glide.with(DevicePartnerActivity.this).asBitmap().load(R.drawable.icon_partner_wx_share_new).submit();
                try {
                    Bitmap bitmap = target.get();
                    WXUtils.shareImageToCircle(DevicePartnerActivity.this, bitmap, "成为图涂巴合伙人", "成为图涂巴合伙人，享高额收益");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onQQClick() {

    }
}
