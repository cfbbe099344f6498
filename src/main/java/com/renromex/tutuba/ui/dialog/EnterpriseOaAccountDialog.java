/*
 * Displays an enterprise OA account string, passed to the constructor, in a dialog with a single
 * button. init inflates the layout, fills in the account text once and wires the confirm button to
 * an optional listener.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renromex.tutuba.R;

/**
 * 企业OA账号
 */
public class EnterpriseOaAccountDialog extends Dialog {

    private OnDialogClickListener onDialogClickListener;
    private Context mContext;
    private TextView accountTv;
    private TextView sureBtn;

    private View mRootView;

    public EnterpriseOaAccountDialog(Context context,String account) {
        super(context, R.style.custom_dialog2);
        init(context,account);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface OnDialogClickListener{
        void onSureClick();
    }
    public void setOnSureClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void init(Context mContext, String account){
        this.mContext = mContext;

        mRootView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_enterprise_oa_account_view,null);

        accountTv = mRootView.findViewById(R.id.account_tv);
        sureBtn = mRootView.findViewById(R.id.create_btn);

        setContentView(mRootView);

        accountTv.setText(account);

        // This button does not dismiss the dialog, so it stays open until the listener or the user
        // closes it. With no listener set, the tap does nothing. The button is looked up under the
        // create_btn id.
        sureBtn.setOnClickListener((View view)->{
            if (onDialogClickListener != null){
                onDialogClickListener.onSureClick();
            }
        });
    }
}
