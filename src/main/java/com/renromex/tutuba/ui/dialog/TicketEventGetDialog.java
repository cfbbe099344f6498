/*
 * Voucher notice dialog in the DialogBottom style, sized to the full screen height and centered.
 * Closing it shows a toast saying where vouchers can be viewed. The invitation button dismisses
 * the dialog and then calls the listener's getTicket.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renromex.tutuba.R;
import com.luck.picture.lib.tools.ScreenUtils;
import com.renromex.tutuba.utils.ToastUtils;

public class TicketEventGetDialog extends Dialog {

    public Context mContext;
    public View mRootView;

    private DialogClickListener mListener;

    public TicketEventGetDialog(Context context) {
        super(context, R.style.DialogBottom);
        init(context);
    }

    public void setDialogListener(DialogClickListener listener) {
        mListener = listener;
    }

    public void init(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_ticket_event_get, null);
        // The toast is shown before dismissing, so it appears each time the close icon is used.
        mRootView.findViewById(R.id.close_iv).setOnClickListener(view -> {
            ToastUtils.INSTANCE.show("可前往设备租赁-我的礼券中查看代金券");
            dismiss();
        });

        // getTicket is skipped silently if setDialogListener was never called.
        mRootView.findViewById(R.id.invitation_btn).setOnClickListener(view -> {
            dismiss();
            if (mListener != null){
                mListener.getTicket();
            }
        });

        setContentView(mRootView);
        setStyle();

    }

    /**
     * Must run after setContentView so the window attributes apply to the inflated content.
     */
    private void setStyle() {

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ScreenUtils.getScreenHeight(mContext);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface DialogClickListener {
        void getTicket();
    }

}
