/*
 * Provides a form that either adds a new clock-in setting or modifies an existing one, depending
 * on whether a ClockinSet arrived in the intent. With one present, the fields are prefilled from
 * it, and saving posts a modify request carrying its id. Without one, saving posts an add request
 * carrying the project id. Both paths validate the same way: wage and hours must be non-empty
 * after trimming, and hours must parse to a number greater than 0 and at most 24. On server
 * success the screen finishes, and the list activity reloads in its onResume.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.text.TextUtils;
import android.widget.EditText;

import com.renromex.tutuba.R;
import com.renromex.tutuba.model.ClockinSet;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ContractorClockinSetEditActivity extends BaseActivity {

    /**
     * Null in add mode; when non-null it selects modify mode and supplies the id sent to the
     * server.
     */
    private ClockinSet clockinSet;

    /**
     * Sent only by save; the modify request does not include it.
     */
    private String projectId;

    private ActionBar mActionBar;
    private EditText mSetSalary, mSetTime;

    @Override
    public void initVariables() {
        // Absent when launched from the list's add button, leaving clockinSet null.
        clockinSet = (ClockinSet) getIntent().getSerializableExtra("android.intent.action.clockin");
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        super.initViews();
        mSetSalary = findViewById(R.id.set_salary);
        mSetTime = findViewById(R.id.set_time);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {
        // Prefills only in modify mode; String.valueOf renders whatever the getters return,
        // numeric or object.
        if (clockinSet != null) {
            mSetSalary.setText(String.valueOf(clockinSet.getDailyWage()));
            mSetTime.setText(String.valueOf(clockinSet.getDailyWorkingHours()));
        }
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("添加模板");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
    }

    @Override
    public void initListeners() {
        // The mode is decided at click time from whether clockinSet is set.
        findViewById(R.id.save).setOnClickListener(v -> {
            if (clockinSet != null) {
                modify();
            } else {
                save();
            }
        });
    }

    private void save() {
        String salary = mSetSalary.getText().toString().trim();
        String time = mSetTime.getText().toString().trim();
        // The wage is checked only for emptiness and is never parsed, so any non-blank text is
        // sent as typed.
        if (TextUtils.isEmpty(salary)) {
            ToastUtils.showLong("请输入日工资");
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtils.showLong("请输入日工时");
            return;
        }
        // Runs after the emptiness check, so this message only covers non-numeric or out-of-range
        // hours.
        if (isInvalidHours(time)) {
            ToastUtils.showLong("日工时输入有误");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("dailyWage", salary);
        params.put("dailyWorkingHours", time);
        // Values go to the server as the trimmed strings, not as parsed numbers.
        params.put("projectId", projectId);

        OkHttpManager.startPost(RequestUrl.ProjectService.CLOCKIN_SET_ADD, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("添加成功");
                    // Finishing returns to the list, whose onResume re-fetches and shows the new
                    // entry.
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    private void modify() {
        String salary = mSetSalary.getText().toString().trim();
        String time = mSetTime.getText().toString().trim();
        if (TextUtils.isEmpty(salary)) {
            ToastUtils.showLong("请输入日工资");
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtils.showLong("请输入日工时");
            return;
        }
        if (isInvalidHours(time)) {
            ToastUtils.showLong("日工时输入有误");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The id comes from the object passed in; the edited wage and hours replace its values on
        // the server.
        params.put("id", clockinSet.getId());
        params.put("dailyWage", salary);
        params.put("dailyWorkingHours", time);

        OkHttpManager.startPost(RequestUrl.ProjectService.CLOCKIN_SET_MODIFY, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });

    }

    /**
     * Returns true when the text is not a number or lies outside the range greater than 0 up to
     * 24. For example, "8" and "24" give false, while "0", "24.5" and "abc" give true. Decimal
     * input such as "7.5" is accepted.
     */
    private static boolean isInvalidHours(String time) {
        try {
            return Double.valueOf(time) <= 0 || Double.valueOf(time) > 24;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.clockin_set_add;
    }
}
