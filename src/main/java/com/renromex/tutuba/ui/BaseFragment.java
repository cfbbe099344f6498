/*
 * Gives each screen fragment an inflated layout, a fixed setup sequence once the view exists, and
 * shared user-facing helpers. One loading dialog per fragment is created lazily and reused, so
 * show and dismiss can be called repeatedly; the toast and confirm helpers go through the host's
 * context or activity.
 */
package com.renromex.tutuba.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renromex.tutuba.ui.dialog.LoadingDialogFragment;
import com.renromex.tutuba.utils.DialogUtils;

/**
 * Base of the app's fragments: the view is {@link #loadResourceIdForUi()}; once it exists the
 * hooks run as in {@link BaseActivity}: initVariables, initViews (initActionBar,
 * setImmerseStatusBar, initRecycler), initListeners, loadDataForUi.
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    private LoadingDialogFragment loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(loadResourceIdForUi(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run only after inflation, so each of them can look up views of the layout.
        initVariables();
        initViews();
        initListeners();
        loadDataForUi();
    }

    public abstract int loadResourceIdForUi();

    public void initVariables() {
    }

    public void initViews() {
        initActionBar();
        setImmerseStatusBar();
        initRecycler();
    }

    public void initActionBar() {
    }

    public void setImmerseStatusBar() {
    }

    public void initRecycler() {
    }

    public void initListeners() {
    }

    public void loadDataForUi() {
    }

    public void showLoadingDialog(String msg) {
        // getChildFragmentManager throws when the fragment is not attached, so a call from a
        // detached fragment is dropped instead.
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        // Created once and reused, so later calls keep the first message: msg is read only here.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance(msg);
            loadingDialog.setCancelable(false);
        }
        // Showing after the state is saved would throw, so the dialog is skipped then; the isAdded
        // check stops a second show of the same instance.
        if (!loadingDialog.isAdded() && !fm.isStateSaved()) {
            loadingDialog.show(fm, "dialog");
        }
    }

    public void dismissLoadingDialog() {
        // dismissAllowingStateLoss lets this run even after onSaveInstanceState; if no dialog was
        // ever shown it does nothing.
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void handleException(Exception e) {
        Log.e(TAG, "handleException", e);
        // A detached fragment has no context, so the error is only logged then.
        if (getContext() != null) {
            Toast.makeText(getContext(), "服务器返回数据解析异常", Toast.LENGTH_LONG).show();
        }
    }

    /** The confirm dialog of the screens, over this fragment's activity. */
    public void showConfirm(String msg, DialogInterface.OnClickListener confirmListener,
                            DialogInterface.OnClickListener cancelListener) {
        // requireActivity throws if the fragment is not attached, unlike the null-checked toast
        // path above.
        DialogUtils.showConfirm(requireActivity(), msg, confirmListener, cancelListener);
    }
}
