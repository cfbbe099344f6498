/*
 * Bottom-anchored dialog for choosing why a leased device should be exchanged. A radio group maps
 * three options to fixed reason strings and a fourth to free text, and the confirm button passes
 * the chosen reason to OnDialogClickListener. The cause field holds the preset reason, or is empty
 * when the free-text option is picked, and the confirm handler uses that to decide whether to read
 * the edit box. setDeviceNo fills the device number label, relying on init having run in the
 * constructor.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renromex.tutuba.R;
import com.renromex.tutuba.utils.ToastUtils;

public class LeaseChangeDeviceDialog extends Dialog {
    private View mRootView;
    private Context mContext;
    private TextView noTv;
    private RadioGroup causeRg;
    private EditText caseEt;
    private TextView cancelBtn;
    private TextView sureBtn;
    private OnDialogClickListener onDialogClickListener;
    /**
     * Starts as the first preset reason, so confirming without touching the radio group sends that
     * text; an empty value means the free-text option is active.
     */
    private String cause = "设备不能正常使用";
    public LeaseChangeDeviceDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog2);
        init(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 确认按钮点击回调接口
     */
    public interface OnDialogClickListener {
        void onSureClick(String cause);
    }

    public void setOnSureClickListener(OnDialogClickListener l) {
        onDialogClickListener = l;
    }

    public void init(Context context){
        this.mContext=context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_lease_change_device_view, null);
        causeRg = mRootView.findViewById(R.id.cause_rg);
        caseEt = mRootView.findViewById(R.id.cause_et);
        noTv = mRootView.findViewById(R.id.device_no_tv);
        cancelBtn = mRootView.findViewById(R.id.cancel_btn);
        sureBtn = mRootView.findViewById(R.id.create_btn);
        this.setContentView(mRootView);
        // Each preset option hides the free-text box; the fourth clears cause so the confirm
        // button falls back to the typed text.
        causeRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.cause_rb_1:
                    cause = "设备不能正常使用";
                    caseEt.setVisibility(View.GONE);
                    break;
                case R.id.cause_rb_2:
                    cause = "设备到货有损坏";
                    caseEt.setVisibility(View.GONE);
                    break;
                case R.id.cause_rb_3:
                    cause = "送的货与下单租赁的不一致";
                    caseEt.setVisibility(View.GONE);
                    break;
                case R.id.cause_rb_4:
                    cause = "";
                    caseEt.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        });
        // Cancel dismisses only once a listener is set; the confirm button never dismisses, so
        // closing after confirm is left to the listener.
        cancelBtn.setOnClickListener(v ->{
            if (onDialogClickListener != null) {
                dismiss();
            }
        });
        sureBtn.setOnClickListener(v ->{
            if (onDialogClickListener != null) {
                // Example: with the fourth option chosen and "  broken screen " typed, "broken
                // screen" is sent; if only spaces were typed, a toast asks for a reason and
                // nothing is sent.
                if (!TextUtils.isEmpty(cause)){
                    onDialogClickListener.onSureClick(cause);
                }else {
                    String input = caseEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(input)){
                        onDialogClickListener.onSureClick(input);
                    }else {
                        ToastUtils.showShort("请输入更换设备原因");
                    }
                }
            }
        });
        Window window = this.getWindow();
        //去掉默认背景
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        //位于底部
        window.setGravity(Gravity.BOTTOM);
    }

    public void setDeviceNo(String deviceNo) {
        noTv.setText("设备编号: " + deviceNo);
    }
}
