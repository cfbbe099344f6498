/*
 * Shows a centered text-entry dialog for a craft value, sized to the screen width less 84dp, with
 * a live character counter. The constructor calls init to inflate and wire the views before it
 * resizes the window. The host fills in text with setCraft and registers a listener. The create
 * button passes trimmed, non-empty text to that listener and then closes the dialog.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
public class EditTaskCraftDialog extends Dialog {

    private TextView cancelBtn;
    private TextView createBtn;
    private TextView numTv;
    private EditText craftEt;

    public View mRootView;
    public Context mContext;
    private OnDialogClickListener onDialogClickListener;


    public EditTaskCraftDialog(Context context) {
        super(context, R.style.AppDialog);
        init(context);
        Window window = getWindow();
        WindowManager.LayoutParams wlp =  window.getAttributes();
        // Width is the screen width minus 84dp converted to pixels. For example, a 1080px screen
        // at 3x density gives 1080 - 252 = 828px.
        wlp.width =  ScreenUtils.getScreenWidth() - DpUtils.dp2px(context, 84);

        window.setAttributes(wlp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface OnDialogClickListener{
        void onSureClick(String craft);
    }
    public void setOnSureClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void init(Context mContext){
        this.mContext = mContext;

        mRootView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_edit_task_craft_view,null);

        craftEt = mRootView.findViewById(R.id.craft_et);
        numTv = mRootView.findViewById(R.id.num_tv);
        cancelBtn = mRootView.findViewById(R.id.cancel_btn);
        createBtn = mRootView.findViewById(R.id.create_btn);

        setContentView(mRootView);

        craftEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The label is the raw, untrimmed length followed by -50, so typing "ab " shows
                // 3-50.
                if (TextUtils.isEmpty(editable)){
                    numTv.setText("0-50");
                }else {
                    numTv.setText(editable.toString().length()+"-50");
                }
            }
        });

        cancelBtn.setOnClickListener(view -> dismiss());

        createBtn.setOnClickListener((View view)->{
            // With no listener set, the button does nothing and does not close the dialog.
            // Whitespace-only text trims to empty and only raises a toast, so the dialog stays
            // open.
            if (onDialogClickListener != null){
                String tName = craftEt.getText().toString().trim();
                if (TextUtils.isEmpty(tName)){
                    ToastUtils.showShort("请输入施工工艺");
                    return;
                }
                onDialogClickListener.onSureClick(tName);
                dismiss();
            }
        });
    }

    /**
     * Calls made after construction always find craftEt set, because init runs in the constructor.
     * craft must be non-null, since its length places the cursor at the end of the text.
     */
    public void setCraft(String craft){
       if (craftEt != null){
           craftEt.setText(craft);
           craftEt.setSelection(craft.length());
       }
    }

}
