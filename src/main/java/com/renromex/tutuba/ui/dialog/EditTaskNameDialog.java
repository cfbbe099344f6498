/*
 * Shows a centered dialog for entering a task name, sized to the screen width less 84dp. init runs
 * from the constructor, inflates the layout and wires the cancel and create buttons. The host
 * pre-fills the name with setName and registers a listener, which receives the trimmed name before
 * the dialog dismisses itself.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.ScreenUtils;
import com.renromex.tutuba.utils.ToastUtils;

/**
 * 编辑工作任务
 */
public class EditTaskNameDialog extends Dialog {

    private TextView cancelBtn;
    private TextView createBtn;
    private EditText nameEt;

    public View mRootView;
    public Context mContext;
    private OnDialogClickListener onDialogClickListener;


    public EditTaskNameDialog(Context context) {
        super(context, R.style.AppDialog);
        init(context);
        Window window = getWindow();
        WindowManager.LayoutParams wlp =  window.getAttributes();
        // Sizing works as in the craft dialog: 84dp is taken off the screen width, so a 1080px
        // screen at 2x density leaves 912px.
        wlp.width =  ScreenUtils.getScreenWidth() - DpUtils.dp2px(context, 84);

        window.setAttributes(wlp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface OnDialogClickListener{
        void onSureClick(String tName);
    }
    public void setOnSureClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void init(Context mContext){
        this.mContext = mContext;

        mRootView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_edit_task_name_view,null);

        nameEt = mRootView.findViewById(R.id.name_et);
        cancelBtn = mRootView.findViewById(R.id.cancel_btn);
        createBtn = mRootView.findViewById(R.id.create_btn);

        setContentView(mRootView);

        cancelBtn.setOnClickListener(view -> dismiss());

        createBtn.setOnClickListener((View view)->{
            // Create does nothing without a listener. A blank or whitespace-only name shows a
            // toast and keeps the dialog open so the user can correct it.
            if (onDialogClickListener != null){
                String tName = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(tName)){
                    ToastUtils.showShort("请输入任务名称");
                    return;
                }
                onDialogClickListener.onSureClick(tName);
                dismiss();
            }
        });
    }

    /**
     * name must be non-null, because its length moves the cursor to the end of the inserted text.
     */
    public void setName(String name){
       if (nameEt != null){
           nameEt.setText(name);
           nameEt.setSelection(name.length());
       }
    }
}
