/*
 * Shows the user's own published items: at most one job posting, then enterprise projects, then
 * personal projects, all fetched by one GET request and flattened into a multi-type list.
 * loadDataForUi parses the three JSON sections, and loadProjectsResult rebuilds mPublishList and
 * hands it to the adapter. Delete and resubmit taps go from onItemChildClick to a confirm dialog
 * or the publish screen, and each delete sends a server call that edits the same list.
 * mPublishList is shared by the adapter, the click handlers and the delete callbacks, so tap
 * positions only hold for its current order. Pull-to-refresh reloads everything.
 */
package com.renromex.tutuba.project;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.JobDetail;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.model.MyPublishModel;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 我的发布
 */
public class MyPushedProjectActivity extends BaseActivity implements OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecycler;
    private EmptyView mEmptyView;
    private SwipeRefreshLayout mRefreshLayout;

    private PushedAdapter mAdapter;
    private ActionBar mActionBar;
    /**
     * Rebuilt on every successful load and indexed directly by adapter click positions; item type
     * 1 is the job posting, 2 an enterprise project, 3 a personal project.
     */
    private List<MultiItemBean<MyPublishModel>> mPublishList = new ArrayList<>();
    /**
     * Reset to 1 by onRefresh and stepped back by onError when above 1; loadDataForUi sends an
     * empty parameter map.
     */
    private int mPageNo = 1;


    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(getString(R.string.pushed_title));
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        // The back arrow just finishes the activity.
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_back_black_selector,
                v -> MyPushedProjectActivity.this.finish()));
    }

    @Override
    public void initViews() {
        super.initViews();
        mRefreshLayout = findViewById(R.id.swipe_refresh);
        mEmptyView = findViewById(R.id.emptyview);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recyclerView);
        // Starts with no data; the first load supplies the list through setNewData.
        mAdapter = new PushedAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        // Load-more is off because each response replaces the whole list rather than adding a
        // page.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Vertical divider drawn with the given drawable between every pair of rows.
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void loadDataForUi() {
        HashMap<String, String> params = new HashMap<>();
        // Both callbacks hide the empty view and stop the refresh spinner, so a pull-to-refresh
        // never stays spinning after a reply.
        OkHttpManager.startGet(RequestUrl.ProjectService.MY_PUSHED_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Hidden first so that loadProjectsResult alone decides whether the empty view
                // comes back.
                mEmptyView.hide();
                try {
                    // Code 0 means success; any other code shows the server message and leaves the
                    // current list and adapter untouched.
                    if (result.code == 0) {
                        // Each section is pulled out of the body as a raw JSON string and parsed
                        // separately below.
                        String enterpriseJson = JsonUtils.getString(result.body, "enterprise");
                        String personalJson = JsonUtils.getString(result.body, "personal");
                        String postJobJson = JsonUtils.getString(result.body, "postJob");
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
                        Gson gson = gsonBuilder.create();
                        // A missing or null section parses to a null list, which
                        // loadProjectsResult treats the same as an empty one.
                        List<Project> enterpriseList = gson.fromJson(enterpriseJson, new TypeToken<ArrayList<Project>>() {
                        }.getType());
                        List<Project> personalList = gson.fromJson(personalJson, new TypeToken<ArrayList<Project>>() {
                        }.getType());
                        // May be null when the job section is absent; loadProjectsResult checks
                        // for that.
                        JobDetail postDetail = GsonUtils.GsonToBean(
                                postJobJson,
                                JobDetail.class);
                        loadProjectsResult(postDetail, enterpriseList, personalList);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    // The spinner check sits after the try block, so it still runs when parsing
                    // fails.
                    handleException(e);
                }
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                mEmptyView.hide();
                ToastUtils.showLong(errorMsg);
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.setRefreshing(false);
                // Undoes a page step when a request fails; onRefresh has already set it to 1, so
                // refresh failures leave it there.
                if (mPageNo > 1) {
                    mPageNo--;

                }
            }
        });
    }

    /**
     * Builds the list in a fixed order: the job (type 1) only if it has a non-empty mobile, then
     * every enterprise project (type 2), then every personal project (type 3). Example: a job with
     * a mobile, two enterprise and one personal project give four entries, with the job at index
     * 0, enterprise at 1 and 2 and personal at 3. delJob and the delete_job_btn handler rely on
     * the job being first.
     */
    private void loadProjectsResult(JobDetail postDetail, List<Project> enterprise, List<Project> personal) {
        mPublishList.clear();
        if (postDetail != null && !TextUtils.isEmpty(postDetail.getMobile())) {
            MyPublishModel model = new MyPublishModel();
            model.setPostJob(postDetail);
            // The string is the section label; convert passes it as tip to setJob or setProject,
            // which put it in tip_tv.
            MultiItemBean<MyPublishModel> bean = new MultiItemBean<>(model, "推荐信息", 1);
            mPublishList.add(bean);
        }
        if (enterprise != null && !enterprise.isEmpty()) {
            for (Project project : enterprise) {
                MyPublishModel model = new MyPublishModel();
                model.setEnterprise(project);
                MultiItemBean<MyPublishModel> bean = new MultiItemBean<>(model, "企业项目", 2);
                mPublishList.add(bean);
            }
        }
        if (personal != null && !personal.isEmpty()) {
            for (Project project : personal) {
                MyPublishModel model = new MyPublishModel();
                model.setPersonal(project);
                MultiItemBean<MyPublishModel> bean = new MultiItemBean<>(model, "个人项目", 3);
                mPublishList.add(bean);
            }
        }
        // When nothing qualifies, the recycler is hidden and the adapter is not given the empty
        // list.
        if (mPublishList.isEmpty()) {
            mRecycler.setVisibility(View.GONE);
            mEmptyView.showEmptyView();
        } else {
            mEmptyView.hide();
            mRecycler.setVisibility(View.VISIBLE);
            // setNewData is followed by a full notifyDataSetChanged, so every row is bound again.
            mAdapter.setNewData(mPublishList);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Type 1 deletes the job posting and any other type deletes the project at position; the
     * dialog text follows the same split.
     */
    private void showDelDailog(int type, int position) {
        showConfirm(type == 1 ? "是否确认删除推荐信息？" : "是否确认删除此项目？", (dialog, which) -> {
            if (type == 1) {
                delJob();
            } else {
                delProject(position);
            }
        }, null);
    }

    /**
     * Reads entry 0, because loadProjectsResult always places the job posting first when it is
     * present.
     */
    private void delJob() {
        Map<String, String> map = new HashMap<>();
        // The id is turned into a string by concatenation because the request map holds only
        // strings.
        map.put("postId", mPublishList.get(0).getData().getPostJob().getPostId() + "");
        OkHttpManager.startPost(RequestUrl.ProjectService.JOB_DEL, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The job entry is dropped only after the server reports success, so a failed
                    // request leaves the list as it was.
                    mPublishList.remove(0);
                    if (mPublishList.isEmpty()) {
                        mRecycler.setVisibility(View.GONE);
                        mEmptyView.showEmptyView();
                    } else {
                        mAdapter.setNewData(mPublishList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void delProject(int position) {
        // The position comes from the tap and indexes mPublishList, so it is only valid while the
        // list keeps the order it had when the dialog was shown. The entry itself is removed below
        // after the request returns.
        MultiItemBean<MyPublishModel> bean = mPublishList.get(position);
        // Type 2 holds its project in the enterprise slot; any other type is treated as personal.
        Project project = bean.getItemType() == 2 ? bean.getData().getEnterprise() : bean.getData().getPersonal();
        Map<String, String> map = new HashMap<>();
        map.put("projectId", project.getId());
        // The delete is sent as a GET with projectId as its only parameter.
        OkHttpManager.startGet(RequestUrl.ProjectService.DEL_PROJECT, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The same entry is removed after the server succeeds. If a refresh rebuilt
                    // mPublishList in the meantime, the list is loaded again instead.
                    if (!mPublishList.remove(bean)) {
                        loadDataForUi();
                        return;
                    }
                    // Same empty and non-empty handling as loadProjectsResult, applied after the
                    // removal.
                    if (mPublishList.isEmpty()) {
                        mRecycler.setVisibility(View.GONE);
                        mEmptyView.showEmptyView();
                    } else {
                        mAdapter.setNewData(mPublishList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }


    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_my_pushed_project;
    }

    @Override
    public void onRefresh() {
        // The page counter goes back to 1 before the full list is requested again.
        mPageNo = 1;
        loadDataForUi();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the child view ids registered in PushedAdapter reach this switch.
        switch (view.getId()) {
            case R.id.delete_job_btn://删除推荐信息
                // Position is fixed at 0 because the job posting is always the first entry.
                showDelDailog(1, 0);
                break;
            case R.id.delete_btn://删除项目
                showDelDailog(2, position);
                break;
            case R.id.retry_btn://重新提交
                // Picks the project the same way delProject does and passes it to
                // ProjectPublishActivity for resubmission; putExtra accepts it only as a
                // Serializable or Parcelable value.
                Project project = mPublishList.get(position).getItemType() == 2 ? mPublishList.get(position).getData().getEnterprise() : mPublishList.get(position).getData().getPersonal();
                Intent intent = new Intent(this, ProjectPublishActivity.class);
                intent.putExtra("com.renromex.tutuba.extra.project", project);
                startActivity(intent);
                break;
        }
    }

    /**
     * Maps each item type to a row layout, with types 2 and 3 sharing the project layout. It
     * registers the delete and retry buttons as child click views so their taps reach
     * onItemChildClick.
     */
    class PushedAdapter extends BaseMultiItemQuickAdapter<MultiItemBean<MyPublishModel>, BaseViewHolder> implements LoadMoreModule {

        public PushedAdapter(List<MultiItemBean<MyPublishModel>> data) {
            super(data);
            addItemType(1, R.layout.item_pushed_job_view);
            addChildClickViewIds(R.id.delete_job_btn);
            addItemType(2, R.layout.item_pushed_project_view);
            addItemType(3, R.layout.item_pushed_project_view);
            addChildClickViewIds(R.id.delete_btn, R.id.retry_btn);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MultiItemBean<MyPublishModel> item) {
            switch (item.getItemType()) {
                case 1:
                    setJob(baseViewHolder, item.getFirstChar(), item.getData().getPostJob());
                    break;
                case 2:
                    setProject(baseViewHolder, item.getFirstChar(), item.getData().getEnterprise());
                    break;
                case 3:
                    setProject(baseViewHolder, item.getFirstChar(), item.getData().getPersonal());
                    break;
            }
        }
    }

    /**
     * Fills a job-posting row; state "1" shows pending, "3" shows rejected, and any other value,
     * including null, shows approved.
     */
    private void setJob(BaseViewHolder helper, String tip, JobDetail data) {
        helper.setText(R.id.tip_tv, tip);
        helper.setText(R.id.name_tv, data.getUserName());
        if (!TextUtils.isEmpty(data.getAvatarUrl())) {
            Glide.with(this)
                    .load(data.getAvatarUrl())
                    .into((ImageView) helper.getView(R.id.head_iv));
        }
        // The suffix is the age unit, so an age of 30 displays as "30岁".
        helper.setText(R.id.age_tv, data.getAge() + "岁");
        helper.setText(R.id.sex_tv, data.getGender());
        helper.setText(R.id.work_time_tv, "工作" + data.getWorkingYears() + "年");
        // The team line and count appear only for a positive team size, e.g. 5 gives "班组5人"; zero
        // or less hides both views.
        if (data.getTeamNumber() > 0) {
            helper.getView(R.id.team_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.team_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.team_tv, "班组" + data.getTeamNumber() + "人");
        } else {
            helper.getView(R.id.team_line).setVisibility(View.GONE);
            helper.getView(R.id.team_tv).setVisibility(View.GONE);
        }
        ImageView icon = helper.getView(R.id.status_iv);
        if (TextUtils.equals("1", data.getState())) {
            helper.setText(R.id.status_tv, "待审批");
            icon.setImageResource(R.drawable.icon_pushed_checking);
        } else if (TextUtils.equals("3", data.getState())) {
            helper.setText(R.id.status_tv, "审批未通过");
            icon.setImageResource(R.drawable.icon_pushed_reject);
        } else {
            helper.setText(R.id.status_tv, "审批通过");
            icon.setImageResource(R.drawable.icon_pushed_ok);
        }
        helper.setText(R.id.push_time_tv, "发布时间: " + data.getCreateDate());
        if (!TextUtils.isEmpty(data.getApprovalDate())) {
            helper.setText(R.id.check_time_tv, "审核时间: " + data.getApprovalDate());
        }
    }

    /**
     * Fills a project row from its audit state and times; the shared layout serves both enterprise
     * and personal projects.
     */
    private void setProject(BaseViewHolder helper, String tip, Project data) {
        helper.setText(R.id.tip_tv, tip);
        helper.setText(R.id.name_tv, data.getProjectName());
        String state = data.getAuditState();
        TextView causeTv = helper.getView(R.id.cause_tv);
        // The cause text and retry button are hidden first because rows are reused, and only the
        // rejected state turns them on again.
        causeTv.setVisibility(View.GONE);
        helper.getView(R.id.retry_btn).setVisibility(View.GONE);
        ImageView icon = helper.getView(R.id.status_iv);
        // State "1" (pending) keeps delete available, "2" (approved) hides it, and "3" (rejected)
        // shows the audit remark with retry and delete.
        if ("1".equals(state)) {
            helper.getView(R.id.delete_btn).setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.icon_pushed_checking);
        } else if ("2".equals(state)) {
            helper.getView(R.id.delete_btn).setVisibility(View.GONE);
            icon.setImageResource(R.drawable.icon_pushed_ok);
        } else if ("3".equals(state)) {
            icon.setImageResource(R.drawable.icon_pushed_reject);
            causeTv.setVisibility(View.VISIBLE);
            causeTv.setText(getString(R.string.pushed_failed_cause, data.getAuditRemarks()));
            helper.getView(R.id.retry_btn).setVisibility(View.VISIBLE);
            helper.getView(R.id.delete_btn).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.push_time_tv, getString(R.string.pushed_push_time, data.getCreateTime()));
        // The audit-time line appears only when an audit time exists, so pending projects show
        // only the publish time.
        if (TextUtils.isEmpty(data.getAuditTime())) {
            helper.getView(R.id.check_time_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.check_time_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.check_time_tv, getString(R.string.pushed_audit_time, data.getAuditTime()));
        }
    }
}
