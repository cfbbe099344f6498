/*
 * Shows a single bank card passed in through the launching intent and offers two actions on it:
 * removing it or making it the default card. The card's bank name, type and number are shown as
 * text. Its logo is loaded from the address the card carries, and the card view's background
 * colour is derived from that logo's bitmap. Removal is delegated to BankCardRemoveActivity,
 * started for a result. When that screen reports RESULT_OK, this screen also returns RESULT_OK and
 * closes. Setting the default card sends the card id to the server and closes this screen on
 * success.
 */
package com.renromex.tutuba.ui.activity.more.wallet.bankcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ShapeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡管理
 */
public class BankCardManageActivity extends BaseActivity {
    /**
     * Request code for the removal screen; onActivityResult matches on it to tell that screen's
     * reply apart.
     */
    private static final int BANKCARD_REMOVE_CODE = 0;

    //银行卡对象
    private BankCard bankCard;

    private ActionBar mActionBar;
    private TextView bankCardBank;
    private TextView bankCardType;
    private TextView bankCardNo;
    private ImageView bankCardLogo;
    private View bankCardView;

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.bankcard_manage);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
    }

    @Override
    public void initVariables() {
        // The extra key must match the one the launching screen uses, or this yields null and the
        // card fields stay empty.
        bankCard = (BankCard) getIntent().getSerializableExtra("com.renromex.tutuba.extra.bankcard");
    }

    @Override
    public void initViews() {
        super.initViews();

        bankCardBank = findViewById(R.id.card_bank);
        bankCardType = findViewById(R.id.card_type);
        bankCardNo = findViewById(R.id.card_number);

        bankCardLogo = findViewById(R.id.card_logo);

        bankCardView = findViewById(R.id.card_view);
    }

    @Override
    public void initListeners() {
        //移除
        findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BankCardManageActivity.this, BankCardRemoveActivity.class);
                // Only the card id is forwarded, under the key BankCardRemoveActivity reads in its
                // initVariables.
                intent.putExtra("com.renromex.tutuba.extra.bankcard.id", bankCard.getId());
                startActivityForResult(intent, BANKCARD_REMOVE_CODE);
            }
        });

        //设为默认
        findViewById(R.id.setdefault).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDefaultBankCard();
            }
        });
    }

    @Override
    public void loadDataForUi() {
        if (bankCard != null) {
            bankCardBank.setText(bankCard.getBankInfoName());
            bankCardType.setText(bankCard.getCardCategory());
            bankCardNo.setText(bankCard.getCardNo());

            //查找logo、设置color、设置text
            //加载logo
            Glide.with(this).load(bankCard.getBankInfoAddress()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    bankCardLogo.setImageDrawable(resource);

                    //设置银行卡背景色
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    // The card view's background colour is computed from the logo bitmap, so it is
                    // set only after the logo arrives.
                    ShapeUtils.setBankCardBackgroundColor(BankCardManageActivity.this, bitmap, bankCardView);
                }
            });
        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Adds a top margin equal to the status bar height to mActionBar, so initActionBar must
        // already have assigned it.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.bankcard_manage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BANKCARD_REMOVE_CODE:
                // A cancelled or backed-out removal returns a non-OK code, so this screen stays
                // open with the card still shown.
                if (resultCode == RESULT_OK) {
                    // Passes success back to whoever started this screen for a result, then
                    // closes, since the shown card no longer exists.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * 设置默认银行卡
     */
    private void setDefaultBankCard() {
        Map<String, String> map = new HashMap<>();
        map.put("id", bankCard.getId());
        // Sends the card id as the single "id" parameter; the loading dialog covers the screen
        // while the request is pending.
        OkHttpManager.startGet(RequestUrl.UserService.BANKCARD_SETDEFAULT, map, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                // A result code of 0 means success; any other code shows the server's message and
                // keeps the screen open.
                if (result.code == 0) {
                    ToastUtils.showLong("设置成功！");
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }
}
