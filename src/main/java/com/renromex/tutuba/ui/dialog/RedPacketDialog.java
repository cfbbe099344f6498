/*
 * Shows a red packet amount with two choices. Close dismisses the dialog; the claim button
 * dismisses it and then calls the sure listener. The window has a transparent background and spans
 * the full width.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.model.PartnerRedPacket;

/**
 * 红包
 *
 */
public class RedPacketDialog extends Dialog {
    public Context mContext;
    public View mRootView;
    private TextView mAmountTv;

    private OnSureClickListener mOnSureClickListener;
    private PartnerRedPacket mRedPacket;

    public void setOnSureClickListener(OnSureClickListener mOnSureClickListener) {
        this.mOnSureClickListener = mOnSureClickListener;
    }

    /**
     * The packet must be stored before init, because init reads its fee to fill the amount text.
     */
    public RedPacketDialog(Context context, PartnerRedPacket mRedPacket) {
        super(context);
        this.mRedPacket = mRedPacket;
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

    public void init(Context mContext) {
        this.mContext = mContext;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_red_packet, null);

        mRootView.findViewById(R.id.close_view).setOnClickListener(view -> {
            dismiss();
        });
        // Without a listener the tap does nothing and the dialog stays open; with one, it
        // dismisses before calling sure.
        mRootView.findViewById(R.id.get_red_view).setOnClickListener(view -> {
            if (null != mOnSureClickListener) {
                dismiss();
                mOnSureClickListener.sure();
            }
        });

        mAmountTv = mRootView.findViewById(R.id.red_amount_tv);
        // Formats the fee with two decimals in the default locale; a fee of 3.5 shows as "3.50 元".
        mAmountTv.setText(String.format("%.2f 元", mRedPacket.getCurrentFee()));
        setContentView(mRootView);
        // Window attributes are changed after setContentView.
        Window window = getWindow();
        // 去除Dialog的背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }


    public interface OnSureClickListener {
        void sure();
    }
}
