package com.renromex.tutuba.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renromex.tutuba.ui.dialog.LoadingDialogFragment;
import com.renromex.tutuba.utils.DialogUtils;

/**
 * Base of the app's screens. onCreate sets the layout of {@link #loadResourceIdForUi()}, then runs
 * the hooks in this order: {@link #initVariables()} (intent extras), {@link #initialize},
 * {@link #initViews()} (whose base runs {@link #initActionBar()}, {@link #setImmerseStatusBar()}
 * and {@link #initRecycler()}), {@link #initListeners()}, {@link #loadDataForUi()}.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    private LoadingDialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadResourceIdForUi());
        initVariables();
        initialize(savedInstanceState);
        initViews();
        initListeners();
        loadDataForUi();
    }

    public abstract int loadResourceIdForUi();

    public void initVariables() {
    }

    public void initialize(Bundle savedInstanceState) {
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

    /**
     * Shows the loading dialog; while one is up, later calls keep it (and its first message).
     */
    public void showLoadingDialog(String msg) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            if (loadingDialog == null) {
                loadingDialog = LoadingDialogFragment.newInstance(msg);
                loadingDialog.setCancelable(false);
            }
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(ft, "dialog");
            }
        } catch (Exception e) {
            Log.e(TAG, "showLoadingDialog", e);
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /** A reply that could not be read: logged, and the user is told. */
    public void handleException(Exception e) {
        Log.e(TAG, "handleException", e);
        Toast.makeText(this, "服务器返回数据解析异常", Toast.LENGTH_LONG).show();
    }

    public void showConfirm(String msg, DialogInterface.OnClickListener confirmListener,
                            DialogInterface.OnClickListener cancelListener) {
        DialogUtils.showConfirm(this, msg, confirmListener, cancelListener);
    }

    /** A confirm under its own title. */
    public void showConfirm(String title, String msg, DialogInterface.OnClickListener confirmListener,
                            DialogInterface.OnClickListener cancelListener) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", confirmListener)
                .setNegativeButton("取消", cancelListener)
                .show();
    }

    /** A confirm that warns of a risk before the user goes on. */
    public void showConfirm2(String msg, DialogInterface.OnClickListener confirmListener,
                             DialogInterface.OnClickListener cancelListener) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("风险提示")
                .setMessage(msg)
                .setPositiveButton("继续", confirmListener)
                .setNegativeButton("取消", cancelListener)
                .show();
    }

    public void showAlert(String msg) {
        DialogUtils.showAlert(this, msg);
    }

    /** Dark status bar icons (for a light status bar) when dark is true, light ones otherwise. */
    public void setAndroidNativeLightStatusBar(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
