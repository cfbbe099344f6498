/*
 * Shows a full-width sheet at the bottom of the screen for choosing between self pickup and
 * delivery by the lessor. The dialog closes as soon as an option is checked. The choice reaches a
 * DispatchingModeListener as TAKE_THEIR or LESSOR_DELIVERS. Touching outside the sheet also
 * cancels it.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.renromex.tutuba.R;

public class DispatchingModeDialog extends Dialog {

    public View mRootView;
    public Context mContext;

    private RadioGroup mRg;

    /**
     * 自取
     */
    public static final int TAKE_THEIR = 0;

    /**
     * 出租方送车
     */
    public static final int LESSOR_DELIVERS = 1;

    /**
     * 当前的类型
     */
    private int mType = TAKE_THEIR;

    private DispatchingModeListener mListener;

    public DispatchingModeDialog(Context context) {
        super(context);
        init(context);
        this.setCanceledOnTouchOutside(true);
    }

    public void setDispatchingModeListener(DispatchingModeListener listener) {
        mListener = listener;
    }


    public void init(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_dispatching_mode, null);
        mRg = mRootView.findViewById(R.id.mode_rg);
        // Runs on every checked change. mType is reset to -1 first, so any id other than the two
        // known buttons is reported as -1. That includes the -1 that RadioGroup passes when the
        // check is cleared. The listener is called before the dialog closes.
        mRg.setOnCheckedChangeListener((group, id) -> {
            mType = -1;

            switch (id) {
                case R.id.take_their_rb:
                    mType = TAKE_THEIR;
                    break;

                case R.id.lessor_delivers_rb:
                    mType = LESSOR_DELIVERS;
                    break;

                default:
                    break;
            }

            if (mListener != null) {
                mListener.modeType(mType);
            }

            dismiss();
        });

        setContentView(mRootView);
        // The transparent background lets the layout draw its own shape. Full width with bottom
        // gravity pins the dialog to the bottom edge. The window exists once the Dialog is
        // constructed, so these settings can be applied inside init.
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface DispatchingModeListener {
        void modeType(int type);
    }
}
