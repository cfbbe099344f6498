/*
 * DialogFragment showing an untitled loading dialog with a message. newInstance stores the message
 * in the arguments bundle so it survives fragment recreation, and onCreateDialog reads it back
 * into the loading text view.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renromex.tutuba.R;
import com.zyao89.view.zloading.ZLoadingTextView;

public class LoadingDialogFragment extends DialogFragment {
    public static LoadingDialogFragment newInstance(String msg){
        LoadingDialogFragment instance = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg",msg);
        instance.setArguments(bundle);
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        // Only outside touches are blocked here; setCancelable is never called.
        dialog.setCanceledOnTouchOutside(false);

        // Arguments are null only when the fragment was built without newInstance; the layout's
        // own text then stays.
        if (getArguments()!=null){
            String msg = getArguments().getString("msg");
            ZLoadingTextView loading = dialog.findViewById(R.id.z_text_view);
            loading.setText(msg);
        }

        return dialog;
    }

}
