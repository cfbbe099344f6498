/*
 * Shows a full-width list of cancellation reasons at the bottom of the screen and reports the
 * chosen entry's value to a listener. The constructor runs init, which inflates the layout, wires
 * the two buttons, adds one radio button per Deploy through setChildData and then sizes the
 * window. Each radio button's view id is set to its index in the list, and the confirm button uses
 * that id to find the chosen Deploy again.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Deploy;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DpUtils;

import java.util.List;

/**
 * 取消订单的对话框
 */

public class CancelOrderDialog extends Dialog {
    public Context mContext;
    private RadioGroup mRg;
    public View mRootView;
    /**
     * Kept for the dialog's whole life because the confirm handler looks up the checked entry here
     * by index.
     */
    private List<Deploy> mTypes;
    private OnSureClickListener mOnSureClickListener;

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        mOnSureClickListener = onSureClickListener;
    }

    /**
     * Builds every view at once, so types must hold at least one entry: the first option is
     * checked unconditionally in setChildData.
     */
    public CancelOrderDialog(Context context, List<Deploy> types) {
        super(context);
        mTypes = types;
        init(context);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void init(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_order, null);
        mRg = mRootView.findViewById(R.id.cause_rg);
        mRootView.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            dismiss();
        });

        // Does nothing unless a listener is set. The checked id is used directly as a list index.
        // For example, with three reasons and the second one checked, the id is 1 and
        // mTypes.get(1) is used. The dialog is dismissed before the listener is called.
        mRootView.findViewById(R.id.sure_btn).setOnClickListener(v -> {
            if (mOnSureClickListener != null) {
                Deploy deploy = mTypes.get(mRg.getCheckedRadioButtonId());
                dismiss();
                mOnSureClickListener.sure(deploy.getValues());
            }
        });

        setChildData();
        setContentView(mRootView);
        // The transparent window background lets the inflated layout draw its own shape. Width
        // MATCH_PARENT with bottom gravity makes the dialog a full-width sheet along the bottom
        // edge.
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 列表数据
     */
    private void setChildData() {
        int length = mTypes.size();
        // One shared params object gives every row full width and a height of 40dp, converted to
        // pixels.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DpUtils.dp2px(mContext, 40));

        for (int i = 0; i < length; i++) {
            Deploy deploy = mTypes.get(i);
            RadioButton rb = new RadioButton(mContext);
            rb.setLayoutParams(param);
            rb.setButtonDrawable(R.drawable.radio_orange_btn);
            rb.setTextColor(ColorUtils.getColor(R.color.black));
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rb.setTag(deploy);
            rb.setText(deploy.getDeployName());
            // The left padding is in raw pixels, not dp.
            rb.setPadding(15, 0, 0, 0);
            rb.setId(i);
            mRg.addView(rb, i);
        }
        // Checking the first child makes sure the group has a selection, so the confirm handler
        // always finds a checked id.
        RadioButton radioButton = (RadioButton) mRg.getChildAt(0);
        radioButton.setChecked(true);
    }

    /**
     * 确定按钮
     */
    public interface OnSureClickListener {
        /**
         * Receives the chosen entry's getValues() string, not the name shown in the list.
         */
        void sure(String cause);
    }
}
