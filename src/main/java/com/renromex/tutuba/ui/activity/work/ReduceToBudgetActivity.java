/*
 * Shows how much budget can still be returned for one project, lists past return applications page
 * by page, and lets the user apply for a new amount through a dialog. getData fetches one page of
 * ten records for mPageNo, and loadResult either replaces the list or appends to it. onLoadMore
 * moves to the next page, and a successful apply resets the list to page 1. mAmount is the shared
 * balance: the dialog rejects inputs above it, a successful apply lowers it, and finish reports
 * RESULT_OK once any apply has succeeded.
 */
package com.renromex.tutuba.ui.activity.work;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityReduceToBudgetBinding;
import com.renromex.tutuba.model.BudgetBean;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.filter.TextDecimalFilter;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReduceToBudgetActivity extends AppCompatActivity implements OnLoadMoreListener {
    private ActivityReduceToBudgetBinding mBinding;
    private String mProjectId;
    /**
     * Balance shown in valueTv. It is read from budget_amount with a default of 0, so without that
     * extra every positive input is rejected.
     */
    private double mAmount;
    private AlertDialog mDialog;
    /**
     * Page that getData requests, starting at 1. onLoadMore raises it, onError lowers it again
     * after a failed later page, and apply resets it to 1.
     */
    private int mPageNo = 1;
    private HistoryAdapter mAdapter;
    /**
     * Set after a successful apply; finish turns it into RESULT_OK.
     */
    private boolean mHasApply = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_reduce_to_budget);
        mProjectId =  getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        mAmount = getIntent().getDoubleExtra("budget_amount", 0);
        mBinding.valueTv.setText(String.format("%.2f",mAmount));

        // getData runs before initView creates mAdapter, so the adapter may only be touched inside
        // the request callback, after onCreate has returned.
        initAction();
        getData();
        initView();
        initLis();
    }

    private void initAction() {
        ActionBar bar = mBinding.actionBar;
        bar.setActionBarTitle("扣款返预算");
        bar.setActionBarTitleColor(R.color.black);
        bar.setActionBarBackgroundResource(R.color.cf5f5f5);
        bar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));
    }

    private void initView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.addItemDecoration(itemDecoration);

        mAdapter = new HistoryAdapter(null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void initLis() {
        mBinding.applyTv.setOnClickListener(v -> {
            showPayInputDialog();
        });
    }

    private void getData() {
        Map<String, String> args = new HashMap<>();
        args.put("projectId", mProjectId);
        args.put("pageNo", String.valueOf(mPageNo));
        // The page size must match the 10 that loadResult uses to detect the last page.
        args.put("pageSize", "10");

        OkHttpManager.startGet(RequestUrl.ProjectService.BUDGET_LIST, args, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                mBinding.loadingView.dismiss();
                if(result.code == 0) {
                    // The page's rows sit under the records key of the body, and the TypeToken
                    // keeps the BudgetBean element type for Gson.
                    String json = JsonUtils.getString(result.body, "records");
                    Gson gson = new Gson();

                    Type type = new TypeToken<ArrayList<BudgetBean>>(){}.getType();
                    List<BudgetBean> budgets = gson.fromJson(json, type);

                    loadResult(budgets);
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String message) {
                mBinding.loadingView.dismiss();
                // A failed later page undoes the increment from onLoadMore, so the next load-more
                // retries the same page. A failed first page only hides the loading view.
                if (mPageNo > 1) {
                    mPageNo--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    private void loadResult(List<BudgetBean> budgets) {
        // Page 1 replaces the list, on the first load or on the reload after an apply; later pages
        // append.
        if (mPageNo > 1) {
            mAdapter.addData(budgets);
        } else {
            mAdapter.setNewData(budgets);
        }

        // Fewer than 10 rows marks the last page. For example, page 1 with 4 rows leaves 4 items
        // and passes true, while page 3 with 5 rows after two full pages leaves 25 and passes
        // false. A full page keeps load-more enabled.
        if (budgets.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Shows the empty state when no row exists at all, including a first page with zero
        // records.
        if(mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mBinding.loadingView.showEmpty();
        }
    }

    /**
     * The cancel and confirm buttons close the dialog through mDialog, which is assigned only by
     * builder.show() below.
     */
    private void showPayInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_reduce_to_budget, null);
        TextView title = view.findViewById(R.id.title);
        title.setText("输入申请金额");

        final EditText mInputEt = view.findViewById(R.id.input);
        mInputEt.setFilters(new InputFilter[]{new TextDecimalFilter().setDigits(2)});
        mInputEt.setHint("输入申请金额");
        mInputEt.requestFocus();

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (mDialog != null)
                mDialog.dismiss();
        });
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            String value = mInputEt.getText().toString().trim();
            // Blank input does nothing and leaves the dialog open.
            if(TextUtils.isEmpty(value)) {
                return;
            }
            if(mDialog != null)
                mDialog.dismiss();

            // The amount is checked only after the dialog has closed, so an amount over the
            // balance shows a toast and needs a new dialog. For example, with a balance of 100.00
            // an input of 120 is rejected, while an input of 12 is sent as "12.0" because
            // String.valueOf renders the parsed double.
            double val = Double.valueOf(value);
            if(val > mAmount) {
                ToastUtils.showShort("可返预算金额不足");
            } else {
                apply(String.valueOf(val));
            }
        });

        builder.setView(view);
        mDialog = builder.show();
        Window window = mDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * On code 0 this marks the screen as applied, lowers the balance and reloads page 1 so the new
     * record appears. Other codes and errors only show a toast and leave the balance and the list
     * unchanged.
     */
    private void apply(String value) {
        Map<String, String> args = new HashMap<>();
        args.put("amount", value);
        args.put("projectId", mProjectId);

        OkHttpManager.startPost(RequestUrl.ProjectService.APPLY_BUDGET, args, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if(result.code == 0) {
                    mHasApply = true;
                    // Keep the remaining amount in step with what has been applied for
                    mAmount = mAmount - Double.parseDouble(value);
                    mBinding.valueTv.setText(String.format("%.2f", mAmount));
                    mPageNo = 1;
                    getData();
                    ToastUtils.showShort("返预算申请已提交");
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    public void finish() {
        // RESULT_OK is set only when at least one apply succeeded during this screen.
        if(mHasApply) {
            setResult(RESULT_OK);
        }

        super.finish();
    }

    @Override
    public void onLoadMore() {
        mPageNo++;
        getData();
    }

    private class HistoryAdapter extends BaseQuickAdapter<BudgetBean, BaseViewHolder> implements LoadMoreModule {
        public HistoryAdapter(@Nullable List<BudgetBean> data) {
            super(R.layout.item_reduce_to_budget_history_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BudgetBean item) {
            helper.setText(R.id.date, item.getCreateTime());
            helper.setText(R.id.value, String.format("¥ %.2f", item.getAmount()));

            String state = "";
            // Labels states 0 to 3; any other value leaves the state text empty.
            switch (item.getState()) {
                case 0:
                    state = "申请中";
                    break;
                case 1:
                    state = "已驳回";
                    break;
                case 2:
                    state = "申请成功";
                    break;
                case 3:
                    state = "已返工";
                    break;
            }
            helper.setText(R.id.state, state);
        }
    }
}
