/*
 * Confirmation screen that unbinds one bank card, identified by an id read from the launching
 * intent. Confirm sends that id to the removal endpoint. On success it sets RESULT_OK and closes,
 * which lets BankCardManageActivity close as well. Cancel closes without setting a result.
 */
package com.renromex.tutuba.ui.activity.more.wallet.bankcard;

import android.view.View;

import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡解除页面
 */
public class BankCardRemoveActivity extends BaseActivity {

    private String bankCardId;

    @Override
    public void initVariables() {
        // Null if the extra is missing; the value is then sent unchanged as the "id" parameter.
        bankCardId = getIntent().getStringExtra("com.renromex.tutuba.extra.bankcard.id");
    }

    @Override
    public void initListeners() {
        //确定
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        });

        //取消
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set here, so the caller receives RESULT_CANCELED and keeps its card
                // screen open.
                finish();
            }
        });
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.bankcard_remove;
    }

    /**
     * 解除银行卡
     */
    private void remove() {
        Map<String, String> map = new HashMap<>();
        map.put("id", bankCardId);
        OkHttpManager.startGet(RequestUrl.UserService.BANKCARD_REMOVE, map, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在解除");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                // A result code of 0 means the card was removed; any other code shows the server's
                // message and leaves this screen open for another try.
                if (result.code == 0) {
                    ToastUtils.showLong("解除成功");
                    // The caller checks for RESULT_OK to know the card is gone and close its own
                    // screen.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                // Network or request errors are only shown as a toast, so the user can press
                // confirm again.
                ToastUtils.showLong(error);
            }
        });
    }
}
