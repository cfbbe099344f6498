/*
 * Shows the lease-event account balance and links to the invitation, history, withdrawal,
 * earnings-log and withdrawal-log screens. loadAccountData fetches the balance once on create, and
 * again when the withdrawal screen returns RESULT_OK under request code 10045. The balance is
 * stored raw in mTotalAmount for the withdrawal screen and as a two-decimal string in
 * totalAmountTv for the earnings log. Until the first successful reply, mTotalAmount stays 0 and
 * the label keeps its layout text.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityLeaseEventBinding;
import com.renromex.tutuba.model.DeviceNumberListVo;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.partner.PartnerEarningsLogActivity;
import com.renromex.tutuba.ui.activity.partner.PartnerWithdrawActivity;
import com.renromex.tutuba.ui.activity.partner.PartnerWithdrawLogActivity;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

public class LeaseEventActivity extends AppCompatActivity {

    private ActivityLeaseEventBinding mBinding;

    /**
     * Last balance read from the server; it stays 0 until loadAccountData succeeds.
     */
    private double mTotalAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lease_event);
        initAction();
        initLis();
        loadAccountData();
    }

    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle("租赁活动");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));
    }

    private void initLis() {
        mBinding.bannerIv.setOnClickListener(view -> startActivity(new Intent(this, EventInvitationActivity.class)));
        mBinding.historyTv.setOnClickListener(v -> startActivity(new Intent(this, HistoryEventActivity.class)));
        // Request code 10045 must match the check in onActivityResult, so that a completed
        // withdrawal reloads the balance.
        mBinding.withdrawTv.setOnClickListener(v -> startActivityForResult(new Intent(this, PartnerWithdrawActivity.class).putExtra("partner_total_amount", mTotalAmount), 10045));
        //收益明细
        mBinding.earningsLogTv.setOnClickListener(v -> startActivity(new Intent(this, PartnerEarningsLogActivity.class)
                .putExtra("partner_red_packet_value", mBinding.totalAmountTv.getText())
                .putExtra("is_from_lease_event", true)));
        //提现明细
        mBinding.withdrawLogTv.setOnClickListener(v -> startActivity(new Intent(this, PartnerWithdrawLogActivity.class)));
    }

    private void loadAccountData() {
        OkHttpManager.startGet(RequestUrl.UserService.PARTNER_ACCOUNT_AMOUT, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The balance comes from acctFee of the parsed body; a non-zero code keeps the
                    // old balance and only shows the message.
                    DeviceNumberListVo vo = GsonUtils.GsonToBean(result.body, DeviceNumberListVo.class);
                    mTotalAmount = vo.getAcctFee();
                    // Uses the default locale and rounds to two decimals, so 3.456 shows as 3.46.
                    mBinding.totalAmountTv.setText(String.format("%.2f", vo.getAcctFee()));
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves the shown balance as it was.
        if (requestCode == 10045 && resultCode == Activity.RESULT_OK) {
            loadAccountData();
        }
    }
}
