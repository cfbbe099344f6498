/*
 * Lets the user withdraw part or all of the wallet balance to one of their bank cards. The balance
 * arrives as an intent extra, is shown as text, and sets the upper limit checked before
 * submitting. The card list is fetched when the UI loads, and its first entry becomes the selected
 * card. A dialog built over the same list lets the user switch cards. Submitting posts the
 * selected card id and the typed amount, and on success the screen returns RESULT_OK so the caller
 * reloads its balance.
 */
package com.renromex.tutuba.ui.activity.more.wallet;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCard;
import com.renromex.tutuba.ui.filter.TextDecimalFilter;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.FormatUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletCashoutActivity extends BaseActivity {
    private ActionBar mActionBar;

    private ImageView mBankCardLogo;

    private TextView mBankCardName;

    private TextView mBankCardNum;

    private TextView mAmount;

    private EditText mCashoutAmount;

    /**
     * Balance passed in by the caller. It defaults to 0 when the extra is absent, which makes any
     * positive input exceed the limit.
     */
    private double amount;

    /**
     * Filled by loadBankCards and shared by reference with each dialog adapter, so the picker
     * shows whatever cards have loaded by the time it opens; it is empty before that.
     */
    private List<BankCard> bankCards = new ArrayList<>();

    /**
     * Currently selected card. It stays null until the list loads with at least one card or the
     * user picks one.
     */
    private BankCard bankCard;

    @Override
    public void initVariables() {

        Intent intent = getIntent();
        amount = intent.getDoubleExtra("com.renromex.tutuba.extra.amount", 0d);
    }

    @Override
    public void initViews() {
        super.initViews();
        mBankCardName = findViewById(R.id.bankcard_name);
        mBankCardNum = findViewById(R.id.bankcard_num);
        mBankCardLogo = findViewById(R.id.bankcard_logo);
        mAmount = findViewById(R.id.amount);
        mCashoutAmount = findViewById(R.id.cashout_amount);
        // Input goes through a decimal filter set to 2 digits, so the typed amount keeps the
        // two-place form used for money.
        TextDecimalFilter filter = new TextDecimalFilter().setDigits(2);
        mCashoutAmount.setFilters(new InputFilter[]{filter});

    }

    @Override
    public void initListeners() {

        findViewById(R.id.cashout_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the input with the whole balance, formatted the same way as the balance
                // label.
                mCashoutAmount.setText(FormatUtils.format(amount));
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashout();
            }
        });
        findViewById(R.id.bankcard_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBankCard();

            }
        });
    }

    @Override
    public void loadDataForUi() {
        mAmount.setText("零钱余额" + FormatUtils.format(amount) + "元");
        loadBankCards();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.wallet_cashout;
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("提现");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void setImmerseStatusBar() {
        //设置沉浸式状态栏
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * Holds the latest picker dialog so the item click handler, which is created before show
     * returns the dialog, can dismiss it.
     */
    AlertDialog dialog = null;

    /**
     * Builds a fresh dialog with a RecyclerView over bankCards each time the switch is pressed;
     * picking a row selects that card and closes the dialog.
     */
    private void checkBankCard() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        BankCardAdapter adapter = new BankCardAdapter(R.layout.wallet_bankcard_list_item, bankCards);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter shadows the outer one and is untyped, so the
                // cast is needed to get a BankCard.
                BankCard bankCard = (BankCard) adapter.getItem(position);
                loadBankCard(bankCard);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        RecyclerView view = new RecyclerView(this);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        view.setAdapter(adapter);
        builder.setTitle("选择银行卡");
        builder.setView(view);
        dialog = builder.show();
    }

    private class BankCardAdapter extends BaseQuickAdapter<BankCard, BaseViewHolder> {

        public BankCardAdapter(int layoutResId, List<BankCard> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankCard item) {
            ImageView logo = helper.getView(R.id.bankcard_logo);
            // Each row loads its logo from the card's bank info address and center-crops it, as
            // the header card view does.
            Glide.with(getContext()).load(item.getBankInfoAddress()).apply(RequestOptions.centerCropTransform()).into(logo);
            helper.setText(R.id.bankcard_name, item.getBankInfoName());
            helper.setText(R.id.bankcard_num, item.getCardNo());

        }
    }

    private void loadBankCards() {

        OkHttpManager.startGet(RequestUrl.UserService.USER_BANKCARDS, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The TypeToken keeps the generic element type so Gson builds BankCard objects
                    // rather than maps.
                    List<BankCard> newBankCards = new Gson().fromJson(result.body, new TypeToken<ArrayList<BankCard>>() {
                    }.getType());
                    // Cards are appended rather than the field being replaced, so the list object
                    // the adapters share stays the same.
                    bankCards.addAll(newBankCards);
                    setDefaultBankCard();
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

    private void setDefaultBankCard() {
        // With no cards the selection stays null and the labels keep their layout text.
        if (!bankCards.isEmpty()) {
            loadBankCard(bankCards.get(0));
        }
    }

    private void loadBankCard(BankCard bankCard) {
        // Assigned before the null check, so passing null clears the selection without touching
        // the views.
        this.bankCard = bankCard;
        if (bankCard != null) {
            Glide.with(this).load(bankCard.getBankInfoAddress()).apply(RequestOptions.centerCropTransform()).into(mBankCardLogo);
            mBankCardName.setText(bankCard.getBankInfoName());
            mBankCardNum.setText(bankCard.getCardNo());
        }
    }

    private void cashout() {

        // Trimmed so that surrounding spaces neither count as input nor reach the server.
        String inputAmount = mCashoutAmount.getText().toString().trim();
        if (TextUtils.isEmpty(inputAmount)) {
            ToastUtils.showLong("请输入提现金额");
            return;
        }

        // Example: with a balance of 12.5, "12.50" passes since 12.5 is not greater, while "12.51"
        // is rejected with an over-limit message.
        if (Double.valueOf(inputAmount) > amount) {
            ToastUtils.showLong("转出金额超限");
            return;
        }

        // The card id stays empty when no card has been loaded or picked.
        String bankCardId = "";
        if (bankCard != null) {
            bankCardId = bankCard.getId();
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(bankCardId));
        // The trimmed text is sent as typed rather than the parsed double, so the server gets the
        // same digits the user entered.
        params.put("money", inputAmount);
        // The loading callback shows a progress dialog while the post runs and dismisses it
        // afterwards.
        OkHttpManager.startPost(RequestUrl.UserService.CASHOUT, params, new OkHttpLoadingCallBack() {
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
                if (result.code == 0) {
                    ToastUtils.showLong("提现申请成功，我们将在24小时内处理，请耐心等候");
                    // RESULT_OK tells the wallet screen, which started this one for result, to
                    // fetch the balance again.
                    setResult(RESULT_OK);
                    finish();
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
}
