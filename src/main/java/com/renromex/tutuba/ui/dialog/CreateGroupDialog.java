/*
 * Asks for a group name in a dialog with cancel and create buttons and passes the result to the
 * OnDialogClickListener registered through setOnSendClickListener. Neither button does anything
 * until that listener is set.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.utils.ToastUtils;

public class CreateGroupDialog extends Dialog {

    public View mRootView;

    private TextView cancelBtn;
    private TextView createBtn;
    private EditText nameEt;

    public Context mContext;
    private OnDialogClickListener onDialogClickListener;

    public CreateGroupDialog(Context context) {
        super(context, R.style.custom_dialog2);
        init(context);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnSendClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void init(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_create_group_view, null);
        nameEt = mRootView.findViewById(R.id.input_et);
        cancelBtn = mRootView.findViewById(R.id.cancel_btn);
        createBtn = mRootView.findViewById(R.id.create_btn);
        setContentView(mRootView);
        // Cancel notifies the listener and then closes the dialog. Without a listener the tap is
        // ignored and the dialog stays open.
        cancelBtn.setOnClickListener(v -> {
            if (null != onDialogClickListener) {
                onDialogClickListener.onCancelClick();
                dismiss();
            }
        });

        // Create trims the input, so whitespace-only text counts as empty; an empty name shows a
        // toast and keeps the dialog open. A valid name is passed to onCreateClick, but the dialog
        // is not dismissed here, which leaves closing to the listener.
        createBtn.setOnClickListener(v -> {
            if (null != onDialogClickListener) {
                String name = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入群名称");
                    return;
                }
                onDialogClickListener.onCreateClick(name);
            }
        });
    }

    public interface OnDialogClickListener {
        void onCancelClick();

        void onCreateClick(String name);
    }
}
