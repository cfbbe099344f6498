/*
 * Lists a project's budget records so the user can pick one and hand it back to the caller.
 * onCreate reads the project id, sets up the action bar and the list, and requests page one with a
 * page size of 500. The "records" array in the response body is parsed with Gson into BudgetBean
 * items and loaded into the adapter, which shows an empty view when nothing came back. Tapping a
 * row returns that record in the "budget_data" extra with RESULT_OK and closes the screen.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityTaskBudgetListBinding;
import com.renromex.tutuba.model.BudgetBean;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskBudgetListActivity extends AppCompatActivity {

    /**
     * Starts at 1 and is never changed in this class, so loadResult always takes the replace
     * branch.
     */
    private int mPageNo = 1;
    private String mProjectId;
    private ActivityTaskBudgetListBinding mBinding;
    private BudgetAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_task_budget_list);

        Intent intent = getIntent();
        mProjectId = intent.getStringExtra("com.renromex.tutuba.extra.project.id");

        initAction();
        initRecycler();

        getData();
    }

    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle("选择返预算");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));
    }

    private void initRecycler() {
        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decor.setDrawable(ContextCompat.getDrawable(this,R.drawable.recycler_item_divider_h));

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.addItemDecoration(decor);

        mAdapter = new BudgetAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The bean is put straight into the intent, so it must be Serializable or Parcelable
            // for putExtra to accept it.
            BudgetBean budgetBean = (BudgetBean) adapter.getItem(position);

            Intent intent = new Intent();
            intent.putExtra("budget_data", budgetBean);
            setResult(RESULT_OK, intent);
            finish();
        });
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("projectId", mProjectId);
        map.put("pageNo", String.valueOf(mPageNo));
        // One request for up to 500 records stands in for paging, since no further page is ever
        // asked for here.
        map.put("pageSize", "500");
        OkHttpManager.startGet(RequestUrl.ProjectService.TASK_BUDGET_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // The loading view is dismissed on both success and error, so a failed request
                // only hides it without showing any message.
                mBinding.loadingView.dismiss();
                if (result.code == 0) {
                    String records = JsonUtils.getString(result.body, "records");
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type so Gson builds BudgetBean
                    // objects rather than plain maps.
                    List<BudgetBean> list = gson.fromJson(records, new TypeToken<ArrayList<BudgetBean>>(){}.getType());
                    loadResult(list);
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String errorInfo) {
                mBinding.loadingView.dismiss();
            }
        });
    }

    private void loadResult(List<BudgetBean> list) {
        if (mPageNo > 1) {
            mAdapter.addData(list);
        } else {
            mAdapter.setNewData(list);
        }

        // A page under 10 records ends loading; the flag passed is whether the total item count is
        // 10 or less, e.g. 4 records gives true, while a full page just marks loading as complete.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Checked after loading so an empty result shows the empty state in place of the list.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mBinding.loadingView.showEmpty();
        }
    }

    private class BudgetAdapter extends BaseQuickAdapter<BudgetBean, BaseViewHolder> implements LoadMoreModule {

        public BudgetAdapter(List<BudgetBean> data) {
            super(R.layout.item_reduce_to_budget_history_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BudgetBean item) {
            helper.setText(R.id.date, item.getCreateTime());
            // The amount is shown with two decimals, e.g. 1234.5 becomes "¥ 1234.50".
            helper.setText(R.id.value, String.format("¥ %.2f", item.getAmount()));
            int state = item.getState();
            String stateText = "";
            // States 0, 1 and 2 each map to a label; any other value leaves the state text empty.
            switch (state) {
                case 0:
                    stateText = "申请中";
                    break;
                case 1:
                    stateText = "已驳回";
                    break;
                case 2:
                    stateText = "申请成功";
                    break;
            }
            helper.setText(R.id.state, stateText);
        }
    }
}
