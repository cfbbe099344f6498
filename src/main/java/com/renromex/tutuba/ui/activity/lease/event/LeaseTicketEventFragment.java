/*
 * Runs a one-time coupon claim page. When the view is created it asks the server whether the user
 * has already claimed, and isGet records the answer. The main button reads isGet: once claimed it
 * opens the lease screen and closes the host activity; otherwise it posts the claim. A successful
 * claim shows a dialog that leads to the same lease screen. onViewCreated sizes the background to
 * the screen height minus the status bar and toolbar, then reveals the rule, friend and claim
 * controls.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.renromex.helmetclient.view.dialog.DialogUtil;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentLeaseTicketEventBinding;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.lease.LeaseActivity;
import com.renromex.tutuba.ui.dialog.EventRuleDialog;
import com.renromex.tutuba.ui.dialog.TicketEventGetDialog;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.utils.ScreenUtils;

import java.util.HashMap;

/**
 * 跨年活动领取优惠券
 */
public class LeaseTicketEventFragment extends Fragment {

    private FragmentLeaseTicketEventBinding mBinding;

    /**
     * Kept in a field so the dialog's own listener can dismiss it before leaving.
     */
    private TicketEventGetDialog mGetDialog;

    /**
     * True once the server reports a claim or a claim succeeds; it decides both the button's
     * action and its image.
     */
    private boolean isGet = false;
    /**
     * Pixel height set by the host before attaching; 0 means unknown, and onViewCreated then
     * substitutes 45dp. A fragment recreated on restore also sees 0, since the setter is not
     * called again.
     */
    private int toolBarHeight = 0;

    /**
     * Returns this so the host can chain it inside the replace call.
     */
    public LeaseTicketEventFragment setToolBarHeight(int height) {
        toolBarHeight = height;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lease_ticket_event, container, false);
        initLis();
        // Checks claim status as soon as the view exists; the callback writes to mBinding, which
        // is assigned just above.
        hasCoupon();
        return mBinding.getRoot();
    }

    private void initLis() {
        mBinding.ruleIv.setOnClickListener(v -> showRuleDialog("2131231271"));//规则
        mBinding.friendIv.setOnClickListener(v -> startActivity(new Intent(requireContext(), LeaseTicketHelpPeopleActivity.class)));//我的好友
        mBinding.getBtn.setOnClickListener(v -> {
            if (isGet) {
                //立即使用
                startActivity(new Intent(requireContext(), LeaseActivity.class));
                requireActivity().finish();
            } else {
                getCoupon();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置背景高度
        if (toolBarHeight == 0) {
            // The fallback converts 45dp with the display density, for example 135 px at density
            // 3.
            toolBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        }
        // Example: a 2400 px screen with an 80 px status bar and a 135 px toolbar leaves a 2185 px
        // background.
        int height = ScreenUtils.Companion.getScreenHeight() - ScreenUtils.Companion.getStatusBarHeight(requireContext()) - toolBarHeight;
        ViewGroup.LayoutParams params = mBinding.bgIv.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        mBinding.bgIv.setLayoutParams(params);
        mBinding.bgIv.setBackgroundResource(R.drawable.icon_lease_ticket_event_bg);
        mBinding.ruleIv.setVisibility(View.VISIBLE);
        mBinding.friendIv.setVisibility(View.VISIBLE);
        mBinding.getBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 是否领取过
     */
    private void hasCoupon() {
        DialogUtil.Companion.showProgressDialog(requireContext(), "");
        HashMap<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.DeviceService.HAS_TICKET_COUPON, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                DialogUtil.Companion.dismissProgressDialog();
                if (result.code == 0) {
                    // Boolean.parseBoolean gives true only for the text true, ignoring case;
                    // anything else leaves the button in claim mode.
                    isGet = Boolean.parseBoolean(result.body);
                    if (isGet) {
                        mBinding.getBtn.setImageResource(R.drawable.icon_lease_ticket_event_use_btn);
                    }
                } else {
                    // A server error counts as not claimed, so the next button press attempts a
                    // claim.
                    isGet = false;
                }
            }

            @Override
            public void onError(String error) {
                isGet = false;
                DialogUtil.Companion.dismissProgressDialog();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * 领取
     */
    private void getCoupon() {
        DialogUtil.Companion.showProgressDialog(requireContext(), "");
        HashMap<String, String> params = new HashMap<>();
        params.put("activityKey", "YEAR_END_PROMOTION");
        OkHttpManager.startPost(RequestUrl.DeviceService.GET_TICKET_COUPON, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                DialogUtil.Companion.dismissProgressDialog();
                // A page left before the reply has nothing to show the claim on.
                if (result.code == 0 && isAdded()) {
                    showGetDialog();
                    // The image swap goes with isGet being set true in showGetDialog, so the next
                    // tap opens the lease screen; a failed claim changes neither, and the next tap
                    // retries.
                    mBinding.getBtn.setImageResource(R.drawable.icon_lease_ticket_event_use_btn);
                }
            }

            @Override
            public void onError(String error) {
                DialogUtil.Companion.dismissProgressDialog();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * 规则弹框
     */
    private void showRuleDialog(String id) {
        EventRuleDialog dialog = new EventRuleDialog(requireContext(), id);
        // The dialog is shown only while the host is not finishing; otherwise it is built and
        // dropped.
        if (!requireActivity().isFinishing()) {
            dialog.show();
        }
    }

    private void showGetDialog() {
        // Set before the dialog is shown, so the button switches to opening the lease screen even
        // when the dialog is skipped.
        isGet = true;
        mGetDialog = new TicketEventGetDialog(requireContext());
        // The listener dismisses its own dialog, then starts the lease screen and finishes the
        // host, the same exit the claimed button takes.
        mGetDialog.setDialogListener(() -> {
            if (mGetDialog != null && mGetDialog.isShowing()) {
                mGetDialog.dismiss();
            }
            startActivity(new Intent(requireContext(), LeaseActivity.class));
            requireActivity().finish();
        });
        if (!requireActivity().isFinishing()) {
            mGetDialog.show();
        }
    }
}
