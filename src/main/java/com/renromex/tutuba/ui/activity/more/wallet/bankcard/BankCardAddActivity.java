/*
 * Collects bank card details and posts them to the add-card endpoint. On load it fetches the
 * user's profile. If an ID card is on file, the real name and a transformed ID are filled in and
 * locked, and the profile is kept in user. addBankCard validates the fields in a fixed order,
 * stops at the first bad one, and then submits. On success it returns RESULT_OK so the calling
 * list reloads.
 */
package com.renromex.tutuba.ui.activity.more.wallet.bankcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.User;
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
import com.renromex.tutuba.utils.EncryptUtils;
import com.renromex.tutuba.utils.RegexUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.utils.WindowSoftModeAdjustResizeExecutor;

import java.util.HashMap;
import java.util.Map;

public class BankCardAddActivity extends BaseActivity implements View.OnClickListener {
    private ActionBar mActionBar;
    private EditText mCardBank;
    private EditText mCardNumber;
    private EditText mMobile;
    private EditText mFullName;
    private EditText mIdcard;
    /**
     * Profile from loadUserInfo; it stays null until that request succeeds, and addBankCard then
     * reads the ID from the field instead.
     */
    private User user;

    @Override
    public void initViews() {
        super.initViews();
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        mFullName = findViewById(R.id.full_name);
        mIdcard = findViewById(R.id.idcard);
        mCardNumber = findViewById(R.id.card_number);
        mMobile = findViewById(R.id.mobile);
        mCardBank = findViewById(R.id.card_bank);
    }

    @Override
    public void loadDataForUi() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        Map<String, String> map = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.UserService.USER, map, new OkHttpLoadingCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    User user = new Gson().fromJson(result.body, User.class);
                    if (user != null) {
                        // Only a profile with an ID card on file locks the identity fields;
                        // otherwise the user types the name and ID.
                        if (!TextUtils.isEmpty(user.getIdCard())) {
                            mFullName.setText(user.getRealName());
                            mFullName.setEnabled(false);

                            if (!TextUtils.isEmpty(user.getIdCard())) {
                                // The field shows the ID as returned by
                                // EncryptUtils.encryptIdCard, not the raw value, so addBankCard
                                // does not submit this text.
                                mIdcard.setText(EncryptUtils.encryptIdCard(user.getIdCard()));
                            }
                            mIdcard.setEnabled(false);
                        }

                        // The profile is kept even when no ID card is on file, and addBankCard
                        // then falls back to the typed ID.
                        BankCardAddActivity.this.user = user;
                    }
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }

            @Override
            public void showLoading() {
                showLoadingDialog("正在加载");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.user_bank_add);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initListeners() {
        // Only the submit button is wired to this listener; onClick filters on its id.
        findViewById(R.id.submit).setOnClickListener(BankCardAddActivity.this);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.bankcard_add;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            addBankCard();
        }
    }

    public void addBankCard() {
        String cardNo = mCardNumber.getText().toString().trim();
        String cardBank = mCardBank.getText().toString().trim();
        String fullName = mFullName.getText().toString().trim();
        String idcard;
        // The stored raw ID is sent when one exists, because the locked field holds only the
        // transformed text.
        if (user != null && !TextUtils.isEmpty(user.getIdCard())) {
            idcard = user.getIdCard();
        } else {
            idcard = mIdcard.getText().toString().trim();
        }
        String mobile = mMobile.getText().toString().trim();

        // Checks run in the order ID, card number, bank branch, mobile. The first failure marks
        // that field with an error, focuses it and sends nothing. The ID passes if it matches
        // either the 15- or the 18-character format.
        if ((!RegexUtils.isIDCard15(idcard) && !RegexUtils.isIDCard18(idcard))) {
            mIdcard.setError("身份证输入有误");
            mIdcard.requestFocus();
            return;
        }

        if (!RegexUtils.isBankCard(cardNo)) {
            mCardNumber.setError("银行卡号输入有误");
            mCardNumber.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(cardBank)) {
            mCardBank.setError("开户行输入有误");
            mCardBank.requestFocus();
            return;
        }

        if (!RegexUtils.isMobileExact(mobile)) {
            mMobile.setError("手机号输入有误");
            mMobile.requestFocus();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("cardNo", cardNo);
        // The bank field is sent as bankBranch; fullName goes either as typed or as the locked
        // profile name.
        map.put("bankBranch", cardBank);
        map.put("name", fullName);
        map.put("idCard", idcard);
        map.put("mobile", mobile);
        OkHttpManager.startPost(RequestUrl.UserService.USER_BANKCARD_ADD, map, new OkHttpLoadingCallBack() {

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
                    ToastUtils.showLong("添加成功");
                    // RESULT_OK tells BankCardActivity to reload its card list.
                    setResult(RESULT_OK);
                    finish();
                } else if (result.code == 215) {
                    showAlert(result.message);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending add request, looked up by its URL, before the activity is torn down.
        OkHttpManager.cancel(RequestUrl.UserService.USER_BANKCARD_ADD);
        super.onDestroy();
    }
}
