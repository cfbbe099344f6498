/*
 * Shows how much of one project's salary is still unpaid and lets the user send a payment reminder
 * or open TransferActivity to pay. onResume reloads the amount each time the screen comes back to
 * the foreground, so returning from a transfer shows the new figure. The same SALARY_REMIND
 * endpoint serves both calls: a GET for the amount and a POST for the reminder. A successful
 * reminder stores the current time under lastRemindTime and closes the screen. Later loads show
 * that time as the last reminder time.
 */
package com.renromex.tutuba.ui.activity.work;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class SalaryRemindActivity extends BaseActivity {

    /**
     * Sent as projectId on both the amount query and the reminder.
     */
    private String projectId;
    private ActionBar mActionBar;

    private EmptyView mEmptyView;
    private TextView mAmount, mTime;
    /**
     * View toggled by the unpaid amount: visible when the amount is above 0, gone otherwise.
     */
    private View mOperation;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_remind;
    }

    @Override
    public void initVariables() {
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("未支付");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void initViews() {
        super.initViews();
        mEmptyView = findViewById(R.id.emptyview);
        mAmount = findViewById(R.id.amount);
        mTime = findViewById(R.id.time);
        mOperation = findViewById(R.id.operation);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remind();
            }
        });

        findViewById(R.id.transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SalaryRemindActivity.this, TransferActivity.class);
                intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once at start refreshes the amount after each return, such as
        // from TransferActivity.
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);

        OkHttpManager.startGet(RequestUrl.ProjectService.SALARY_REMIND, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    // The amount is read as text and shown as returned, after a currency sign.
                    String amount = JsonUtils.getString(okHttpResult.body, "notPayAmount");
                    // The key contains no project, so the same stored time is shown for every
                    // project. When nothing is stored, mTime keeps the text it already had.
                    String time = SPUtils.Companion.getInstance().getString("lastRemindTime");
                    mAmount.setText("¥ " + amount);
                    if (!TextUtils.isEmpty(time)) {
                        mTime.setText("上次提醒时间" + time);
                    }

                    // Double.valueOf throws if the field is not numeric text. The operations are
                    // shown only while an unpaid amount remains.
                    if (Double.valueOf(amount) > 0) {
                        mOperation.setVisibility(View.VISIBLE);
                    } else {
                        mOperation.setVisibility(View.GONE);
                    }

                    // The empty view covers the content until a load succeeds.
                    mEmptyView.hide();
                } else {
                    mEmptyView.showEmptyView(okHttpResult.message);
                }
            }

            @Override
            public void onError(String errorInfo) {
                mEmptyView.showEmptyView(errorInfo);
            }
        });
    }

    private void remind() {
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        // POST to the same endpoint the amount is read from.
        OkHttpManager.startPost(RequestUrl.ProjectService.SALARY_REMIND, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    // The time is saved only after the server accepts the reminder, and then the
                    // screen closes. The next opening shows the time through loadData.
                    SPUtils.Companion.getInstance().put("lastRemindTime", TimeUtils.getNowString());
                    ToastUtils.showLong("催款成功!");
                    finish();
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String errorInfo) {
                ToastUtils.showLong(errorInfo);
            }
        });
    }
}
