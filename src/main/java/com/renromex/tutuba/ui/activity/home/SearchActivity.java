/*
 * Searches projects by name and shows the results in a paged list that loads more as the user
 * scrolls. A search action from the keyboard resets currentPage to 1, clears the adapter and calls
 * loadProjects, which requests that page from the server with the trimmed query. The callback
 * hands the parsed records to loadProjectsResult, which replaces or appends rows and tells the
 * load-more module whether more pages may follow. Reaching the end of the list runs onLoadMore,
 * which advances currentPage before loading, and a failed load-more steps it back. Tapping a row
 * opens the project's detail screen by its id, and the pending request is cancelled on destroy.
 */
package com.renromex.tutuba.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.model.TaskAmbient;
import com.renromex.tutuba.model.UseMode;
import com.renromex.tutuba.model.WagePayment;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.activity.TestActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.KeyboardUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener, OnLoadMoreListener {
    private View mActionBar;
    private EditText mSearchEdit;
    private RecyclerView mRecycler;

    /**
     * Created with null data in initRecycler; it holds the rows every page is added to and owns
     * the load-more state.
     */
    private ProjectAdapter mAdapter;

    /**
     * 1-based page number sent as pageNo; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int currentPage = 1;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_search;
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new ProjectAdapter(R.layout.item_project, null);
        // Lets the load-more module call onLoadMore when it needs the next page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_gray_space));

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
    }

    @Override
    public void initViews() {
        super.initViews();
        mSearchEdit = findViewById(R.id.search_edit);
        // Opens the keyboard on arrival so the user can type a query at once.
        KeyboardUtils.showSoftInput(this);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        // Only the keyboard's search action is handled here; returning false for any other action
        // leaves it to default handling.
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(v);

                    String searchStr = mSearchEdit.getText().toString();
                    // An empty query does nothing but still consumes the action. Whitespace-only
                    // text passes this check, and loadProjects then sends it trimmed to an empty
                    // projectName.
                    if (TextUtils.isEmpty(searchStr)) {
                        return true;
                    }

                    // One exact query string opens TestActivity instead of running a search.
                    if ("&#369".equals(searchStr)) {
                        startActivity(new Intent(SearchActivity.this, TestActivity.class));
                        return true;
                    }

                    // A new search restarts at page 1 and drops the old rows first, so
                    // loadProjectsResult takes its setNewData branch.
                    currentPage = 1;
                    mAdapter.getData().clear();
                    loadProjects();

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorOrange));
        // Pushes the action bar down by the status bar height, so it needs mActionBar from
        // initActionBar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.actionbar_back) {
            finish();
        }
    }

    private void loadProjects() {
        // The loading layout fills the list while it has no rows; loadProjectsResult replaces it
        // with the empty layout when nothing comes back.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        map.put("projectName", mSearchEdit.getText().toString().trim());
        OkHttpManager.startGet(RequestUrl.ProjectService.HOME_PROJECTS, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // Code 0 marks success; the project array sits in the records field of the
                    // body.
                    if (result.code == 0) {
                        String body = JsonUtils.getString(result.body, "records");
                        List<Project> projects = new Gson().fromJson(body, new TypeToken<ArrayList<Project>>() {
                        }.getType());
                        loadProjectsResult(projects);
                    } else {
                        // A server error code is shown and handled like a network failure.
                        ToastUtils.showLong(result.message);
                        loadMoreFailed();
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed records JSON goes to handleException instead of updating the list.
                    handleException(e);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
                loadMoreFailed();
            }
        });
    }

    /**
     * Only a load-more (page above 1) is undone: the page number steps back so the next scroll
     * asks for the same page, and the module shows its failure state.
     */
    private void loadMoreFailed() {
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Applies one parsed page to the list; a null page counts as empty.
     */
    public void loadProjectsResult(List<Project> projects) {
        if (projects == null) projects = new ArrayList<>();

        // Later pages are appended; page 1 replaces whatever the adapter holds.
        if (currentPage > 1) {
            mAdapter.addData(projects);
        } else {
            mAdapter.setNewData(projects);
        }

        // A page with fewer than 10 items is taken as the last. Example: a full first page of 10,
        // then page 2 with 4, gives more than 10 items, so loadMoreEnd(false) keeps the end footer
        // visible; if page 1 alone returns 4, the count stays at 10 or below and loadMoreEnd(true)
        // hides it. A full page of 10 calls loadMoreComplete so scrolling can fetch the next.
        if (projects.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Only when no rows are left at all does the empty layout replace the loading one.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds only Project items, so the cast holds; the detail screen gets the
        // project id under this extra key.
        Project project = (Project) adapter.getItem(position);
        Intent projectDetailIntent = new Intent(SearchActivity.this, ProjectDetailActivity.class);
        projectDetailIntent.putExtra("com.renromex.tutuba.extra.project.id", project.getId());
        startActivity(projectDetailIntent);
    }

    @Override
    public void onLoadMore() {
        // Advances first so loadProjects asks for the next page and loadProjectsResult appends it;
        // loadMoreFailed reverses this on failure.
        currentPage++;
        loadProjects();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending project request, keyed by its URL, before the activity is torn down.
        OkHttpManager.cancel(RequestUrl.ProjectService.HOME_PROJECTS);
        super.onDestroy();
    }

    /**
     * Binds one Project to an item_project row; implementing LoadMoreModule is what gives the
     * adapter its getLoadMoreModule.
     */
    private class ProjectAdapter extends BaseQuickAdapter<Project, BaseViewHolder> implements LoadMoreModule {

        public ProjectAdapter(int layoutResId, List<Project> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Project item) {
            helper.setText(R.id.project_name, item.getProjectName());
            helper.setText(R.id.project_company, item.getName());
            helper.setText(R.id.project_craft, "工艺要求：" + item.getCraftDescription());
            helper.setText(R.id.project_scale, "规模大小：" + item.getScaleBudget() + "㎡");
            helper.setText(R.id.project_workers, "劳动力需求：" + item.getWorkers());
            helper.setText(R.id.project_workers_need, "岗位空缺：" + item.getVacancy() + "人");

            // Type "1" shows project_qiye; any other value, null included, shows project_geren.
            helper.setImageResource(R.id.project_type, TextUtils.equals(item.getType(), "1") ? R.drawable.project_qiye : R.drawable.project_geren);
            // The status slot shows how long ago the project was created, in grey on a transparent
            // background.
            helper.setText(R.id.apply_status, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));
            helper.setTextColor(R.id.apply_status, Color.parseColor("#999999"));
            helper.setBackgroundResource(R.id.apply_status, android.R.color.transparent);
            ImageView imageView = helper.getView(R.id.project_image);
            Glide.with(SearchActivity.this).load(item.getCoverImg()).into(imageView);

            List<String> labels = new ArrayList<>();

            // A use mode matching neither CONTRACT nor SPOT gets both labels, and the task ambient
            // below works the same way. Example: an unknown useMode with taskAmbient EXTERIOR
            // yields the CONTRACT, SPOT and EXTERIOR descriptions, then one wage label.
            if (item.getUseMode() == UseMode.CONTRACT.getValue()) {
                labels.add(UseMode.CONTRACT.getDesc());
            } else if (item.getUseMode() == UseMode.SPOT.getValue()) {
                labels.add(UseMode.SPOT.getDesc());
            } else {
                labels.add(UseMode.CONTRACT.getDesc());
                labels.add(UseMode.SPOT.getDesc());
            }

            if (item.getTaskAmbient() == TaskAmbient.EXTERIOR.getValue()) {
                labels.add(TaskAmbient.EXTERIOR.getDesc());
            } else if (item.getTaskAmbient() == TaskAmbient.INTERIOR.getValue()) {
                labels.add(TaskAmbient.INTERIOR.getDesc());
            } else {
                labels.add(TaskAmbient.EXTERIOR.getDesc());
                labels.add(TaskAmbient.INTERIOR.getDesc());
            }

            // Wage payment has no both case: anything other than PROGRESS shows REALTIME.
            if (item.getWagePayment() == WagePayment.PROGRESS.getValue()) {
                labels.add(WagePayment.PROGRESS.getDesc());
            } else {
                labels.add(WagePayment.REALTIME.getDesc());
            }

            LinearLayout labelLayout = helper.getView(R.id.labels);
            // Removes chips left over from the row's previous binding before adding new ones.
            labelLayout.removeAllViews();
            for (String label : labels) {
                TextView textView = new TextView(getContext());
                textView.setText(label);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
                textView.setBackgroundResource(R.drawable.stroke_red);
                // Padding and margin are raw pixels, not dp.
                textView.setPadding(16, 0, 16, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 16;
                labelLayout.addView(textView, params);
            }
        }
    }
}
