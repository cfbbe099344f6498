/*
 * Shows a centered event dialog, as tall as the screen, with a close area and an invitation
 * button. init inflates the layout, wires both clicks and sets the content, and only then calls
 * setStyle to size the window. Each click first notifies the optional listener and then dismisses
 * the dialog.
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

public class EventBadDialog extends Dialog {

    public View mRootView;
    public Context mContext;

    private DialogClickListener mListener;

    public interface DialogClickListener{
        void close();
        void invitation();
    }

    public void setDialogListener(DialogClickListener listener) {
        this.mListener = listener;
    }
    public EventBadDialog(Context context) {
        super(context, R.style.DialogBottom);
        init(context);
    }

    public void init(Context context){
        this.mContext = context;

        mRootView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_event_bad,null);
        mRootView.findViewById(R.id.close_root_view)
                .setOnClickListener((View view)->{
            // The listener is optional. The dialog is dismissed either way, after the callback
            // runs.
            if (null != mListener){
                mListener.close();
            }
            dismiss();
        });
        mRootView.findViewById(R.id.invitation_btn)
                .setOnClickListener((View view)->{
                    if (null != mListener){
                        mListener.invitation();
                    }
                    dismiss();
                });

        setContentView(mRootView);
        setStyle();
    }

    private void setStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Height is the full screen height of mContext, as reported by the picture library's
        // ScreenUtils. Width is not touched here and keeps the value from the DialogBottom style.
        lp.height = ScreenUtils.getScreenHeight(mContext);
        window.setAttributes(lp);

        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
