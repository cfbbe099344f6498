/*
 * Shows the cloud shop screen, choosing between an open-shop promotion and a two-tab shop pager
 * based on the user's profile. onCreate reads the starting tab, then loadUserInfo fetches the
 * profile and initView picks the layout. A user with a store gets the pager; others get a
 * promotional image loaded under a progress dialog. The open button either opens the shop at once
 * or, when no ID card is bound, starts the ID card screen and reloads the profile when it returns
 * OK. A successful open swaps the layouts and builds the pager the same way as for an existing
 * store.
 */
package com.renromex.tutuba.ui.activity.team;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renromex.helmetclient.view.dialog.DialogUtil;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityTeamBinding;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.lease.adapter.TabFragmentAdapter;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivity;
import com.renromex.tutuba.ui.activity.spread.ShareShopFragment;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团队
 */
public class TeamActivity extends AppCompatActivity {
    private ActivityTeamBinding mBinding;
    /**
     * ID card state from the profile. Only the value 2 (bound) lets the open button go straight to
     * openShop.
     */
    private int mBindIdCard;
    /**
     * Store flag from the profile. 1 shows the shop pager; any other value shows the open-shop
     * image.
     */
    private int mIsStore;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab shown first, read from the team_index extra; 0 is the earnings tab and 1 the share shop
     * tab.
     */
    private int mIndex = 0;
    private boolean mIsPartner = true;
    /**
     * Timestamp appended to the promotional image URL so each load uses a different URL.
     */
    private long mImgFix = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_team);
        mIndex = getIntent().getIntExtra("team_index", 0);

        loadUserInfo();
        initAction();
        initListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the progress dialog from initView when the screen leaves the foreground, so it
        // does not stay up while the image is still loading.
        DialogUtil.Companion.dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 2204 must match the request code used to start the ID card screen. Only an OK
                // result reloads the profile, which updates mBindIdCard so the next tap on the
                // open button calls openShop.
                case 2204://绑定身份证
                    loadUserInfo();
                    break;
            }
        }
    }

    /**
     * 初始化动作栏
     */
    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle("云店");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);

        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                view -> finish()));
    }

    private void initListener() {
        mBinding.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBindIdCard == 2) {//已绑定身份证 直接开通店铺
                    openShop();
                } else {
                    Intent intent = new Intent(TeamActivity.this, UserIdCardActivity.class);
                    startActivityForResult(intent, 2204);
                }
            }
        });
    }

    /**
     * 开通店铺
     */
    private void openShop() {
        //参数
        Map<String, String> params = new HashMap<>();
        // Phone and real name come from stored preferences, not from the profile loaded by
        // loadUserInfo.
        params.put("mobile", SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.phone"));
        params.put("userName", SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.real.name"));
        OkHttpManager.startPost(RequestUrl.DeviceService.OPEN_SHOP, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // Same switch as initView makes for an existing store: hide the promotion
                        // and show the pager.
                        mBinding.flOpenShop.setVisibility(View.GONE);
                        mBinding.flShop.setVisibility(View.VISIBLE);
                        initFragment();
                        initPager();
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException exception) {

                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        OkHttpManager.startGet(RequestUrl.UserService.USER, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        User user = new Gson().fromJson(result.body, User.class);
                        if (user != null) {
                            // The fields change only when the body parses to a user. initView runs
                            // afterwards with whatever values are held, and on the first load both
                            // start at 0, which means no store.
                            mBindIdCard = user.getBindIdCard();
                            mIsStore = user.getIsStore();
                        }

                        initView();
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException exception) {

                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * 是否开通店铺
     */
    private void initView() {
        if (mIsStore == 1) {
            mBinding.flOpenShop.setVisibility(View.GONE);
            mBinding.flShop.setVisibility(View.VISIBLE);
            initFragment();
            initPager();
        } else {
            mBinding.flShop.setVisibility(View.GONE);
            DialogUtil.Companion.showProgressDialog(this, "");
            // With no disk cache and a fresh timestamp in the query, the image is fetched from the
            // network every time.
            RequestOptions moption = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            mImgFix = System.currentTimeMillis();

            // The bitmap is requested at 1000 by 3750 pixels, and the open-shop layer becomes
            // visible only once it is ready.
            Glide.with(this).asBitmap().load("https://res.cloudstore.example/store_start.png?" + mImgFix).apply(moption).
                    into(new SimpleTarget<Bitmap>(1000, 3750) {

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure the dialog is closed and the open-shop layer stays
                            // hidden.
                            DialogUtil.Companion.dismissProgressDialog();
                            ToastUtils.showShort("加载失败，请检测网络");
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            DialogUtil.Companion.dismissProgressDialog();
                            mBinding.ivOpenShopDetail.setImageBitmap(resource);
                            mBinding.flOpenShop.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * 实例化Fragment，添加到List
     */
    private void initFragment() {
        TeamPartnerFragment partnerFragment = new TeamPartnerFragment();
        ShareShopFragment shareShopFragment = new ShareShopFragment();
        mFragments.add(partnerFragment);
        mFragments.add(shareShopFragment);
    }

    /**
     * 设置TAB
     */
    private void initPager() {
        String[] titles = {"收益", "分享店铺"};
        // With two pages, an offscreen limit of 1 keeps both fragments alive while switching tabs.
        mBinding.viewPager.setOffscreenPageLimit(1);
        // Titles line up with mFragments by index: earnings for the partner fragment, share shop
        // for the share fragment.
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(this, mFragments, titles, getSupportFragmentManager());
        mBinding.viewPager.setAdapter(fragmentAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mBinding.viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Jumps to the tab from the intent without a scroll animation. This comes after setAdapter
        // so the pages exist when the index is applied.
        mBinding.viewPager.setCurrentItem(mIndex, false);
    }
}
