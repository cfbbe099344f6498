/*
 * Shows the user's wallet balance and leads to the detail, bank card, deposit and cashout screens.
 * loadDataForUi fetches the balance into the money field and the amount view. The cashout button
 * first asks the server whether a bank card is bound. If one is, it opens the cashout screen with
 * money as an extra; if not, it offers to open the card-binding screen. The cashout screen is
 * started for result with request code 0, and a RESULT_OK return triggers a fresh balance fetch so
 * the shown figure follows the withdrawal.
 */
package com.renromex.tutuba.ui.activity.more.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardAddActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.FormatUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;

public class WalletActivity extends BaseActivity {
    private ActionBar  mActionBar;

    private TextView mAmount;

    /**
     * Last balance received from the server. It stays 0 until the wallet request succeeds, so a
     * cashout opened before then is given 0 as its limit.
     */
    private double money;

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("我的钱包");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        mActionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletActivity.this, WalletDetailActivity.class);
                startActivity(intent);
            }
        }));

        // Recolours the text of the action at index 0, which is the detail action, the only one
        // added in this method.
        TextView tt = mActionBar.getActionView(0).findViewById(R.id.action_tt);
        tt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public void setImmerseStatusBar() {
        //设置沉浸式状态栏
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Pushes the action bar down by the status bar height so it is not drawn under the status
        // bar. This relies on mActionBar already being set by initActionBar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void initViews() {
        super.initViews();
        mAmount = findViewById(R.id.amount);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.doUserBank).setOnClickListener(view -> {
            startActivity(new Intent(WalletActivity.this, BankCardActivity.class));
        });

        findViewById(R.id.doCashout).setOnClickListener(view -> {
            checkBankCardBindStatus();
        });

        findViewById(R.id.doUserDeposit).setOnClickListener(view -> {
            startActivity(new Intent(WalletActivity.this, WalletDepositActivity.class));
        });
    }


    /**
     * Asks the server whether a bank card is bound before allowing a withdrawal; a nonzero code
     * shows the server's message instead.
     */
    private void checkBankCardBindStatus() {
        OkHttpManager.startGet(RequestUrl.UserService.USER_BANK_CARD_BIND_STATUS, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The Boolean(String) constructor yields true only for the text "true" in any
                    // letter case, so a null or any other body counts as unbound and leads to the
                    // binding prompt.
                    boolean bindStatus = new Boolean(result.body);
                    if (bindStatus) {
                        // Request code 0 is matched in onActivityResult to reload the balance
                        // after a successful cashout.
                        startActivityForResult(new Intent(WalletActivity.this, WalletCashoutActivity.class)
                                .putExtra("com.renromex.tutuba.extra.amount", money), 0);
                    } else {
                        showBankCardBindConfrim("提现需要绑定银行卡，是否立即前往进行绑定?");
                    }
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    private void showBankCardBindConfrim(String message) {
        // The positive button opens the card-add screen; the negative one only closes the dialog,
        // leaving the user on the wallet.
        showConfirm(message, (dialog, which) -> {
            startActivity(new Intent(WalletActivity.this, BankCardAddActivity.class));
        }, (dialog, which) -> {
            dialog.dismiss();
        });
    }

    @Override
    public void loadDataForUi() {
        loadWallet();
    }

    private void loadWallet() {
        OkHttpManager.startGet(RequestUrl.UserService.WALLET, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // Example: a body with "money": 12.5 stores 12.5 here, and the same value is
                    // formatted into the amount view and later passed to the cashout screen.
                    money = JsonUtils.getDouble(result.body, "money");
                    mAmount.setText(FormatUtils.format(money));
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 0, which the cashout screen sets after a successful
        // submission, reloads the balance; backing out without submitting leaves it as is.
        if (resultCode == RESULT_OK && requestCode == 0) {
            loadWallet();
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.user_wallet;
    }
}
