/*
 * Bottom sheet offering WeChat share targets. It inflates wx_share_bottom_sheet and wires three
 * buttons. The session and timeline buttons dismiss the sheet, then call the listener given to
 * setOnShareItemClickListener, and cancel only dismisses. The listener must be set before the
 * sheet is used, or the share buttons do nothing.
 */
package com.renromex.tutuba.wxapi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renromex.tutuba.R;

public class WXShareBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Held only as a field of this instance and not saved in the fragment's arguments.
     */
    private OnShareItemClickListener onShareItemClickListener;

    public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wx_share_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.wx_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the tap is ignored, and the sheet stays open.
                if (onShareItemClickListener != null) {
                    // Dismissing first means the sheet is already closing when the share action
                    // begins.
                    dismiss();
                    onShareItemClickListener.onWxSessionClick();
                }
            }
        });
        view.findViewById(R.id.wx_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onShareItemClickListener != null) {
                    dismiss();
                    onShareItemClickListener.onWxTimeLineCLick();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    public interface OnShareItemClickListener {

        void onWxSessionClick();

        void onWxTimeLineCLick();

        /**
         * Part of the interface, but no button in this sheet calls it; implementers must still
         * provide it.
         */
        void onQQClick();
    }
}
