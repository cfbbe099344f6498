/*
 * Shows an advertiser's dashboard: logo, name, balance, click count, total recharge, and the
 * counts of adverts waiting for payment, on shelf and off shelf. Each onResume requests the
 * profile again, builds an Advertiser from a nested JSON string plus the top-level counters, and
 * fills the views. The loaded Advertiser is kept in a field. The four layout-bound do* handlers
 * open a publish or listing screen with its id, and they do nothing until a load has succeeded.
 * The pending request is cancelled in onDestroy.
 */
package com.renromex.tutuba.ui.activity.advert;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Advertiser;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.FormatUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;

/**
 * Description：广告投放
 */
public class AdvertActivity extends BaseActivity {

    private ActionBar mActionBar;
    private ImageView mAdvertiserLogo;
    private TextView mAdvertiserName;
    private TextView mAdvertiserBalance;
    private TextView mAdvertiserClicks;
    private TextView mAdvertiserAmount;

    private TextView mWaitPayNum;
    private TextView mUpperShellNum;
    private TextView mLowerShellNum;

    /**
     * Null until the first successful profile load; each do* handler checks it and ignores taps
     * until then.
     */
    private Advertiser mAdvertiser;

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("广告投放");
        mActionBar.setActionBarTitleColor(R.color.white);
        mActionBar.setActionBarBackgroundResource(R.color.transparent);
        // White back arrow on a transparent bar; its listener simply finishes the screen.
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mAdvertiserLogo = findViewById(R.id.advertiser_logo);
        mAdvertiserName = findViewById(R.id.advertiser_name);
        mAdvertiserBalance = findViewById(R.id.advertiser_balance);
        mAdvertiserClicks = findViewById(R.id.advertiser_clicks);
        mAdvertiserAmount = findViewById(R.id.advertiser_amount);
        mWaitPayNum = findViewById(R.id.num_wait_pay);
        mUpperShellNum = findViewById(R.id.num_upper_shell);
        mLowerShellNum = findViewById(R.id.num_lower_shell);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the numbers after the user returns from the publish or listing
        // screens this one opens.
        loadAdvertProfile();
    }

    /**
     * 请求广告商资料
     */
    private void loadAdvertProfile() {
        OkHttpManager.startGet(RequestUrl.FortuneService.PROFILE, new HashMap<String, String>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // Code 0 means success; any other code shows the server message and leaves the
                    // views unchanged.
                    if (result.code == 0) {
                        // The counters and the balance are read from the top level of body, while
                        // the advertiser itself is a nested JSON string parsed by Gson; the
                        // counters are then copied onto that object.
                        int advertWaitPay = JsonUtils.getInt(result.body, "advertWaitPay");
                        int advertUpperShelf = JsonUtils.getInt(result.body, "advertUpperShelf");
                        int advertLowerShelf = JsonUtils.getInt(result.body, "advertLowerShelf");
                        int clicks = JsonUtils.getInt(result.body, "clicks");
                        double balance = JsonUtils.getDouble(result.body, "balance");
                        double sumRechargeMoney = JsonUtils.getDouble(result.body, "sumRechargeMoney");
                        String adverString = JsonUtils.getString(result.body, "advertiser");
                        // Gson returns null for a null or empty string, in which case nothing is
                        // displayed; malformed JSON throws JsonSyntaxException, which is caught
                        // below.
                        Advertiser advertiser = new Gson().fromJson(adverString, Advertiser.class);
                        if (advertiser != null) {
                            advertiser.setAdvertWaitPay(advertWaitPay);
                            advertiser.setAdvertUpperShelf(advertUpperShelf);
                            advertiser.setAdvertLowerShelf(advertLowerShelf);
                            advertiser.setClicks(clicks);
                            advertiser.setBalance(balance);
                            advertiser.setSumRechargeMoney(sumRechargeMoney);
                            loadAdvertiser(advertiser);
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }

            }

            @Override
            public void onError(String error) {
                // Transport errors only show a toast; the previous values stay on screen.
                ToastUtils.showLong(error);
            }
        });
    }

    private void loadAdvertiser(Advertiser advertiser) {
        // Kept so the do* handlers can read the advertiser's id.
        mAdvertiser = advertiser;
        // circleCropTransform crops the logo to a circle before it is shown.
        Glide.with(this).load(advertiser.getAdvertiserLogo()).apply(RequestOptions.circleCropTransform()).into(mAdvertiserLogo);
        mAdvertiserName.setText(advertiser.getAdvertiserName());
        // The balance goes through FormatUtils, while the recharge sum below uses String.valueOf,
        // so a sum of 100.0 is shown as "100.0".
        mAdvertiserBalance.setText(FormatUtils.format(advertiser.getBalance()));
        mAdvertiserClicks.setText(String.valueOf(advertiser.getClicks()));
        mAdvertiserAmount.setText(String.valueOf(advertiser.getSumRechargeMoney()));

        mWaitPayNum.setText(String.valueOf(advertiser.getAdvertWaitPay()));
        mUpperShellNum.setText(String.valueOf(advertiser.getAdvertUpperShelf()));
        mLowerShellNum.setText(String.valueOf(advertiser.getAdvertLowerShelf()));

    }

    @Override
    public void setImmerseStatusBar() {
        // The status bar is made transparent and the action bar gets a top margin equal to the
        // status bar height; this relies on initActionBar having already found mActionBar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * The four do* handlers differ only in their target activity; each one passes the advertiser
     * id under the same extra key.
     */
    public void doAdvertPublish(View view) {
        if(mAdvertiser != null) {
            startActivity(new Intent(this, AdvertPublishActivity.class).putExtra("com.renromex.tutuba.extra.advertiser.id", mAdvertiser.getId()));
        }
    }

    public void doAdvertEnable(View view) {
        if(mAdvertiser != null) {
            startActivity(new Intent(this, AdvertUpperShellActivity.class).putExtra("com.renromex.tutuba.extra.advertiser.id", mAdvertiser.getId()));
        }
    }

    public void doAdvertUnpay(View view) {
        if(mAdvertiser != null) {
            startActivity(new Intent(this, AdvertWaitPayActivity.class).putExtra("com.renromex.tutuba.extra.advertiser.id", mAdvertiser.getId()));
        }
    }

    public void doAdvertDisable(View view) {
        if(mAdvertiser != null) {
            startActivity(new Intent(this, AdvertLowerShellActivity.class).putExtra("com.renromex.tutuba.extra.advertiser.id", mAdvertiser.getId()));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the request using the same URL constant it was started with, before the base
        // teardown runs.
        OkHttpManager.cancel(RequestUrl.FortuneService.PROFILE);
        super.onDestroy();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_advert;
    }
}
