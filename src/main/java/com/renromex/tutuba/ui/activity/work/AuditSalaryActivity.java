/*
 * Shows one project's pending salary, deduction and advance entries as a paged list, and lets the
 * user resubmit or delete rejected ones. onResume resets to page 1 and calls loadData, which
 * fetches one page and hands the parsed "records" to loadResult; onLoadMore advances currentPage
 * before fetching the next page. currentPage is the shared state here: loadResult uses it to
 * choose between appending and replacing, and onError lowers it again to undo a failed load-more.
 * Resubmit and delete post to an endpoint chosen by the entry's type, and on success reload from
 * page 1.
 */
package com.renromex.tutuba.ui.activity.work;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditSalaryActivity extends BaseActivity implements OnLoadMoreListener {
    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private AuditAdapter mAdapter;
    private EmptyView mEmptyView;

    private Project project;
    /**
     * One-based page number sent as pageNo; any value above 1 means the fetched rows are appended
     * rather than replacing the list.
     */
    private int currentPage = 1;

    @Override
    public void initVariables() {
        // The launching intent must carry a Project under this key, because every loadData call
        // reads project.getId().
        project = (Project) getIntent().getSerializableExtra("com.renromex.tutuba.extra.project");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("待审核");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image
                , R.drawable.action_back_black_selector, v -> AuditSalaryActivity.this.finish()));
    }

    @Override
    public void initViews() {
        super.initViews();
        mEmptyView = findViewById(R.id.emptyview);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no rows; they arrive only through loadResult.
        mAdapter = new AuditAdapter(R.layout.salary_audit_item, null);
        // Scrolling to the end of the list calls onLoadMore on this activity.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        // The divider drawable is a transparent space, so it separates rows without drawing a
        // line.
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this
                , DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this
                , R.drawable.recycler_item_divider_transparent_space));

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // The status bar is tinted and laid over the content, so the action bar is pushed down by
        // the status bar height to stay visible.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reset is done on every resume, so returning to this screen reloads page 1 and
        // replaces the list instead of appending to stale rows.
        currentPage = 1;
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("projectId", project.getId());

        OkHttpManager.startGet(RequestUrl.ProjectService.SALARY_AUDIT_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // A code of 0 means success; the page's rows sit in the "records" JSON array of
                // the body, which Gson parses into AuditSalaryItem objects.
                if (result.code == 0) {
                    String records = JsonUtils.getString(result.body, "records");
                    Gson gson = new Gson();
                    List<AuditSalaryItem> itemList = gson.fromJson(records
                            , new TypeToken<ArrayList<AuditSalaryItem>>() {
                            }.getType());
                    loadResult(itemList);
                } else {
                    // A toast is used when rows are already shown, so existing data stays visible;
                    // the empty view shows the message only when there is nothing to display.
                    if (!mAdapter.getData().isEmpty()) {
                        ToastUtils.showLong(result.message);
                    } else {
                        mEmptyView.showEmptyView(result.message);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // For a failed load-more, the page number is lowered so the next attempt asks for
                // the same page again, and the load-more footer switches to its failed state; a
                // failed first page has nothing to undo.
                if (currentPage > 1) {
                    currentPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
                if (!mAdapter.getData().isEmpty()) {
                    ToastUtils.showLong(errorMsg);
                } else {
                    mEmptyView.showEmptyView(errorMsg);
                }
            }
        });
    }

    public void loadResult(List<AuditSalaryItem> data) {
        // Page 1 replaces the whole list, which is how refreshes after resume, resubmit or delete
        // drop entries that are gone on the server.
        if (currentPage > 1) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
        }

        // Fewer than 10 rows marks the last page. Passing true to loadMoreEnd hides the end footer
        // while the list is short. For example, a lone first page of 4 rows keeps the count at or
        // below 10, so no footer is shown. The same 4 rows arriving after two full pages push the
        // count above 10, so the footer is shown.
        if (data.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            // A full page means more may follow, so the footer goes back to waiting for the next
            // scroll.
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // This check runs after both the append and the replace path, so an empty first page shows
        // the placeholder text.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mEmptyView.showEmptyView("暂无待审核工资数据");
        } else {
            mEmptyView.hide();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onError steps it back if the request fails.
        currentPage++;
        loadData();
    }

    private class AuditAdapter extends BaseQuickAdapter<AuditSalaryItem, BaseViewHolder>
            implements LoadMoreModule {

        public AuditAdapter(int id, List<AuditSalaryItem> data) {
            super(id, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AuditSalaryItem item) {
            holder.setText(R.id.name, item.getWorkerName());
            // Only "deduction" and "advance" get their own label; any other type, including null,
            // is shown with the salary label.
            if (TextUtils.equals(item.getType(), "deduction")) {
                holder.setText(R.id.salary, "扣款:¥" + item.getAmount());
            } else if (TextUtils.equals(item.getType(), "advance")) {
                holder.setText(R.id.salary, "预支:¥" + item.getAmount());
            } else {
                holder.setText(R.id.salary, "工资:¥" + item.getAmount());
            }

            // state 1 means the entry was rejected
            boolean isReject = item.getState() == 1;
            // A state of 1 shows the reject icon together with the reason and the resubmit/delete
            // buttons. Every other state shows the auditing icon and hides the reason and the
            // buttons.
            holder.setImageResource(R.id.status, isReject ? R.drawable.reject : R.drawable.auditing);
            holder.setGone(R.id.reason_view, !isReject);
            // The reason text is set even while its view is hidden, so a recycled row never keeps
            // an earlier item's reason.
            holder.setText(R.id.reason_content, "驳回原因:" + item.getRejectReason());
            holder.setGone(R.id.btn_view, !isReject);
            // Listeners are rebound on every bind, so a recycled row always acts on the item it
            // currently displays.
            holder.getView(R.id.resubmit).setOnClickListener(v -> resubmit(item));
            holder.getView(R.id.delete).setOnClickListener(v -> delete(item));
        }
    }

    private void resubmit(AuditSalaryItem item) {
        Map<String, String> params = new HashMap<>();
        // The server identifies the entry by the item's id, sent as remitDetailId.
        params.put("remitDetailId", item.getId());
        // Only type "salary" uses the pay endpoint; "deduction", "advance" and any other type use
        // the deduct endpoint.
        String url = TextUtils.equals(item.getType(), "salary") ? RequestUrl.ProjectService.ENTERPRISE_PAY_RESUBMIT
                : RequestUrl.ProjectService.ENTERPRISE_DEDUCT_RESUBMIT;
        OkHttpManager.startPost(url, params
                , new OkHttpLoadingCallBack() {
                    @Override
                    public void showLoading() {
                        // The loading dialog covers the request from start to finish, which blocks
                        // repeated taps while it is in flight.
                        showLoadingDialog("正在提交");
                    }

                    @Override
                    public void dismissLoading() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0) {
                            ToastUtils.showLong("重提成功！");
                            // Reloads from the first page.
                            currentPage = 1;
                            loadData();
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.showLong(errorMsg);
                    }
                });
    }

    private void delete(AuditSalaryItem item) {
        Map<String, String> params = new HashMap<>();
        params.put("remitDetailId", item.getId());
        // The endpoint is chosen the same way as in resubmit: only type "salary" uses the pay
        // endpoint.
        String url = TextUtils.equals(item.getType(), "salary") ? RequestUrl.ProjectService.ENTERPRISE_PAY_DELETE
                : RequestUrl.ProjectService.ENTERPRISE_DEDUCT_DELETE;
        OkHttpManager.startPost(url, params
                , new OkHttpLoadingCallBack() {
                    @Override
                    public void showLoading() {
                        showLoadingDialog("正在提交");
                    }

                    @Override
                    public void dismissLoading() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0) {
                            ToastUtils.showLong("删除成功！");
                            // Resetting to page 1 makes loadResult replace the list with the
                            // server's current rows, which removes the deleted entry.
                            currentPage = 1;
                            loadData();
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.showLong(errorMsg);
                    }
                });
    }

    @Override
    public int loadResourceIdForUi() {
        // This layout must contain the action_bar, emptyview and recycler ids that the init
        // methods look up.
        return R.layout.salary_audit;
    }
}
