/*
 * Lets the user split a task's total amount among the task's workers and then submit the split.
 * The task id, project id and total come from the launching Intent. A GET to the task-acceptance
 * endpoint fills PartnerAdapter with DispatchMember rows, and each row's edit button opens
 * showInputDialog to set that member's amount. After the load and after every confirmed edit,
 * isAmountDispatchedSuccess re-sums the rows into mDispatchkBd, and the tip text and submit button
 * are updated from the remainder. submitTask posts the whole row list, amounts included, to the
 * same endpoint and closes the screen on success.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.DispatchMember;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.filter.TextDecimalFilter;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 任务分配
 */
public class TaskDispatchActivity extends BaseActivity implements OnItemClickListener {

    private RecyclerView mRecycler;
    private PartnerAdapter mAdapter;
    private ActionBar mActionBar;

    /**
     * mTotalBd is the total from the Intent and mDispatchkBd is the running sum of row amounts;
     * mDispatchkBd is only current right after getDispatchedMoney has run.
     */
    private BigDecimal mTotalBd, mDispatchkBd;
    private String projectId, taskId;
    private double totalAmount;
    private TextView mTotal, mTips;
    private Button mSubmit;
    /**
     * Holds the last raw text confirmed for each worker, keyed by worker id, so the input dialog
     * can be prefilled when the same worker is edited again.
     */
    private HashMap<String, String> mInputValues = new HashMap<>();

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("任务验收");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    /**
     * True when the undistributed remainder lies in [0, 1). With a total of 1000, sums of 1000 or
     * 999.5 pass, while 999 (remainder 1) and 1000.01 (remainder -0.01) fail. It also refreshes
     * mDispatchkBd, which callers read straight afterwards.
     */
    private boolean isAmountDispatchedSuccess() {
        getDispatchedMoney();
        return mTotalBd.subtract(mDispatchkBd).doubleValue() < 1 && mTotalBd.subtract(mDispatchkBd).doubleValue() >= 0;
    }

    /**
     * Re-sums every row's amount from zero, so an amount that was edited earlier is not counted
     * twice.
     */
    private void getDispatchedMoney() {
        mDispatchkBd = new BigDecimal("0");
        for (DispatchMember member : mAdapter.getData()) {
            // Going through String.valueOf keeps the decimal text of the double, so 0.1 is added
            // as 0.1 rather than as the long binary expansion that new BigDecimal(double) would
            // give.
            mDispatchkBd = mDispatchkBd.add(new BigDecimal(String.valueOf(member.getAmount())));
        }
        LogUtils.d("dispatched = " + mDispatchkBd.toPlainString());
    }

    @Override
    public void initViews() {
        super.initViews();

        mTotal = findViewById(R.id.total);
        // Reads totalAmount, so initVariables must already have filled it.
        mTotal.setText(String.format("%.2f", totalAmount));

        mTips = findViewById(R.id.tips);
        mSubmit = findViewById(R.id.submit);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTask();
            }
        });
    }

    @Override
    public void initVariables() {
        taskId = getIntent().getStringExtra("com.renromex.tutuba.extra.task.id");
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        // Defaults to 0 when the extra is absent; the BigDecimal is built from the string form for
        // the same reason as the per-row sums.
        totalAmount = getIntent().getDoubleExtra("com.renromex.tutuba.extra.amount", 0);
        mTotalBd = new BigDecimal(String.valueOf(totalAmount));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Starts with no data and the loading layout as its empty view; loadData later swaps this
        // for the empty layout or for real rows.
        mAdapter = new PartnerAdapter(R.layout.task_dispatch_item, null);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h);
        dividerItemDecoration.setDrawable(drawable);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.TASK_ACCEPTANCE_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // Only the workers array of the response body is parsed into
                        // DispatchMember rows.
                        String workers = JsonUtils.getString(result.body, "workers");
                        Gson gson = new Gson();
                        List<DispatchMember> data = gson.fromJson(workers, new TypeToken<ArrayList<DispatchMember>>() {
                        }.getType());
                        // With no rows the loading view is replaced by the empty layout; the sum
                        // below is then 0, so submit is enabled only if the total is under 1.
                        if (data == null || data.isEmpty()) {
                            mAdapter.setEmptyView(R.layout.layout_empty_view);
                        } else {
                            mAdapter.setNewData(data);
                        }

                        // 如果所有金额已分配完，则可提交
                        if (isAmountDispatchedSuccess()) {
                            mTips.setVisibility(View.GONE);
                            mTips.setText("");
                            mSubmit.setTextColor(ColorUtils.getColor(R.color.white));
                            mSubmit.setBackgroundResource(R.drawable.rc_red_background);
                            mSubmit.setEnabled(true);
                        } else {
                            mTips.setVisibility(View.VISIBLE);
                            // Shows the remainder, for example 50.00 for a total of 500 with rows
                            // summing to 450.
                            mTips.setText(String.format("未分配金额: %.2f 元", mTotalBd.subtract(mDispatchkBd).doubleValue()));

                            mSubmit.setTextColor(ColorUtils.getColor(R.color.black));
                            mSubmit.setBackgroundResource(R.drawable.rc_disable_background);
                            mSubmit.setEnabled(false);
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                        mAdapter.setEmptyView(R.layout.layout_empty_view);
                    }
                } catch (JsonSyntaxException e) {
                    // Gson parse failures end up here instead of propagating out of the callback.
                    handleException(e);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
                // Replaces the loading view so that the loading layout does not stay on screen
                // after a request error.
                mAdapter.setEmptyView(R.layout.layout_empty_view);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * Called only from the submit button, which the load and dialog logic keep disabled unless the
     * remainder is in [0, 1); the method itself does not recheck the amounts.
     */
    public void submitTask() {
        List<DispatchMember> data = mAdapter.getData();
        final Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("taskId", taskId);
        // The full member list, including each amount set through the dialog, is sent as a single
        // JSON string.
        params.put("separateData", new Gson().toJson(data));
        // Uses the same endpoint as the load, but as a POST, with the loading callbacks showing
        // and hiding a progress dialog around the request.
        OkHttpManager.startPost(RequestUrl.ProjectService.TASK_ACCEPTANCE_LIST, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("任务验收成功！");
                    // The screen closes only on success; on failure the user stays on it and can
                    // submit again.
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_dispatch;
    }

    private class PartnerAdapter extends BaseQuickAdapter<DispatchMember, BaseViewHolder> {

        public PartnerAdapter(int layoutResId, @Nullable List<DispatchMember> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, DispatchMember item) {
            ImageView avatar = holder.getView(R.id.avatar);
            RequestOptions options = new RequestOptions();
            // The avatar is center-cropped first, then rounded with a 12-pixel corner radius.
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // The timestamp query makes the URL differ on every bind, so Glide's URL-keyed cache
            // misses and the avatar is fetched again each time.
            String workerAvatar = item.getWorkerAvatarUrl() + "?" + System.currentTimeMillis();
            Glide.with(TaskDispatchActivity.this).load(workerAvatar).apply(options).into(avatar);

            holder.setText(R.id.name, item.getWorkName());
            holder.setText(R.id.total_tv, String.format("总工资: %.2f 元", item.getTotalSalary()));
            holder.setText(R.id.paid_tv, String.format("已付工资: %.2f 元", item.getPaidSalary()));
            holder.setText(R.id.unpaid_wages_tv, String.format("未付工资: %.2f 元", item.getNotPaySalary()));

            TextView amount = holder.getView(R.id.amount);
            amount.setText(String.format("%.2f 元", item.getAmount()));

            // Passes this row's amount view along with its item, so the dialog can update the row
            // text in place without a rebind.
            holder.getView(R.id.edit).setOnClickListener(v -> {
                TextView tv = holder.getView(R.id.amount);
                showInputDialog(tv, item);
            });
        }
    }

    /**
     * Opens an amount-entry dialog for one member. The confirmed amount is written into both the
     * member and the row's TextView, and then the remainder, tip and submit state are recomputed.
     */
    private void showInputDialog(TextView view, DispatchMember member) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.salary_pay_input_dialog, null);
        builder.setView(dialog_view);
        // show() returns a dialog that is already visible; the views inside it are wired up
        // afterwards.
        final AlertDialog dialog = builder.show();

        TextView title = dialog_view.findViewById(R.id.title);
        title.setText("输入金额");

        EditText input = dialog_view.findViewById(R.id.input);

        EditText remark = dialog_view.findViewById(R.id.remark);
        input.setFilters(new InputFilter[]{new TextDecimalFilter().setDigits(2)});

        // The prefill comes only from values entered during this screen session; an amount that
        // arrived with the server data leaves the field empty, showing the hint.
        if (mInputValues.containsKey(member.getWorkerId())) {
            String value = mInputValues.get(member.getWorkerId());
            input.setText(value);
            input.setSelection(value.length());
        } else {
            input.setHint("请输入分账金额");
        }
        // 输入框获取焦点
        input.requestFocus();
        remark.setHint("请输入备注");
        dialog_view.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        dialog_view.findViewById(R.id.confirm).setOnClickListener(v -> {
            String inputText = input.getText().toString().trim();
            // Blank input is ignored and the dialog stays open.
            if (TextUtils.isEmpty(inputText)) return;
            if (dialog != null) {
                dialog.dismiss();
            }
            BigDecimal money = new BigDecimal(inputText);
            mInputValues.put(member.getWorkerId(), inputText);
            // The member is updated before the sum is recomputed, so the new amount is counted.
            member.setAmount(money.doubleValue());
            view.setText(String.format("%.2f 元", money.doubleValue()));

            // Example with a total of 500 and two rows at 300 and 150: confirming 150 shows 50.00
            // left with submit disabled, 200 leaves 0 and enables submit, and 250 gives -50 and
            // shows the over-limit text.
            boolean amountDispatchedSuccess = isAmountDispatchedSuccess();
            mTips.setVisibility(View.VISIBLE);
            double margin = mTotalBd.subtract(mDispatchkBd).doubleValue();
            if (margin < 0) {
                mTips.setText("超出可分配金额");
            } else {
                String marginText = String.format("%.2f 元", margin);
                mTips.setText("未分配金额: " + marginText);
            }
            mSubmit.setEnabled(amountDispatchedSuccess);
            if (amountDispatchedSuccess) {
                mSubmit.setTextColor(ColorUtils.getColor(R.color.white));
                mSubmit.setBackgroundResource(R.drawable.rc_red_background);
            } else {
                mSubmit.setTextColor(ColorUtils.getColor(R.color.black));
                mSubmit.setBackgroundResource(R.drawable.rc_disable_background);
            }
        });

        Window dialogWindow = dialog.getWindow();
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
    }
}
