/*
 * Shows a centered event dialog, as tall as the screen, with a close area and an invitation
 * button. init inflates the layout, wires the clicks and sets the content, then setStyle sizes the
 * window. Only the invitation button reports to the optional listener.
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

public class EventGetDialog extends Dialog {

    public View mRootView;
    public Context mContext;

    private DialogClickListener mListener;

    public interface DialogClickListener{
        void invitation();
    }

    public void setDialogListener(DialogClickListener listener) {
        this.mListener = listener;
    }
    public EventGetDialog(Context context) {
        super(context, R.style.DialogBottom);
        init(context);
    }

    public void init(Context context){
        this.mContext = context;

        mRootView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_event_get,null);
        // Closing dismisses the dialog without any callback.
        mRootView.findViewById(R.id.close_root_view)
                .setOnClickListener((View view)->{
            dismiss();
        });
        mRootView.findViewById(R.id.invitation_btn)
                .setOnClickListener((View view)->{
                    // Here the dialog is dismissed before the listener runs, the reverse of the
                    // order in the bad-event dialog, so the callback runs after dismissal has been
                    // requested.
                    dismiss();
                    if (null != mListener){
                        mListener.invitation();
                    }
                });

        setContentView(mRootView);
        setStyle();
    }

    private void setStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ScreenUtils.getScreenHeight(mContext);
        window.setAttributes(lp);

        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
