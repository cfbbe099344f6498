/*
 * Searches courses by name and shows the matches in a paged list. The search view is built in code
 * inside the action bar. Submitting a non-empty query stores it in searchContent, resets
 * currentPage to 1 and calls loadCourses, so load-more pages keep sending the same name. Each
 * request shows a loading dialog, and results go through loadBusinessSchoolResult, which replaces
 * the list on page 1 and appends on later pages. Tapping a row opens the course screen with the
 * course id.
 */
package com.renromex.tutuba.ui.activity.school;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商学院 - 搜索课程
 */
public class BusinessSchoolCourseSearchActivity extends BaseActivity implements
        OnItemClickListener, OnLoadMoreListener {

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private BusinessSchoolCourseAdapter mAdapter;
    private SearchView mSearchView;

    private int currentPage = 1;
    /**
     * The query most recently submitted. It starts empty and is sent as courseName with every page
     * request.
     */
    private String searchContent = "";

    @Override
    public int loadResourceIdForUi() {
        return R.layout.business_school_course_search;
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_back_black_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }));

        LinearLayout view = mActionBar.getActionViews();
        // Expanded at creation so the text field shows at once without tapping the search icon; it
        // is added to the action bar's action views at the end.
        mSearchView = new SearchView(this);
        //设置默认展开状态
        mSearchView.onActionViewExpanded();
        //设置提示文字
        mSearchView.setQueryHint("输入课程名称查找");
        //设置点击搜索的监听
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //触发点击搜索后的回调
                searchContent = query;
                // searchContent takes the query even when it is blank, but only a non-empty query
                // starts a request. Returning false leaves the default submit handling to the
                // SearchView.
                if(!TextUtils.isEmpty(searchContent)){
                    currentPage = 1;
                    loadCourses();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //搜索文字发生变化时的回调
                return false;
            }
        });
        view.addView(mSearchView);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);

        mAdapter = new BusinessSchoolCourseAdapter(R.layout.business_school_course_list_item, null);
        mAdapter.setOnItemClickListener(this);
        // Unlike the other course lists, no loading layout is set here, because loadCourses is
        // only called from a search submit or from load-more.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 加载课程
     */
    private void loadCourses() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        map.put("courseName", searchContent);

        // The loading callback shows a dialog for every page, load-more pages included.
        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.COURSE_SEARCH, map, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在加载");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String records = JsonUtils.getString(result.body, "records");
                    List<BusinessSchoolCourse> list = new Gson().fromJson(records,
                            new TypeToken<ArrayList<BusinessSchoolCourse>>() {
                            }.getType());
                    loadBusinessSchoolResult(list);
                } else {
                    ToastUtils.showLong(result.message);
                    onLoadCoursesFailed();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
                onLoadCoursesFailed();
            }
        });
    }

    private void loadBusinessSchoolResult(List<BusinessSchoolCourse> list) {
        if(currentPage > 1) {
            mAdapter.addData(list);
        }else {
            mAdapter.setNewData(list);
        }

        // Fewer than 10 results ends paging. The flag is true while the adapter reports at most 10
        // items, e.g. a search returning 3, and false once earlier pages have passed 10. An empty
        // result swaps in the empty layout.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        if(mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    private void onLoadCoursesFailed() {
        // Only rolls back the page that a failed load-more advanced, so the retry asks for that
        // page again. A failed first page leaves the list and the empty view as they were.
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter data, giving the course in the tapped row; its id is what
        // the course screen opens with.
        BusinessSchoolCourse item = (BusinessSchoolCourse) adapter.getItem(position);
        startActivity(new Intent(this,
                BusinessSchoolCourseActivity.class).putExtra("com.renromex.tutuba.extra.course.id", item.getId()));
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; onLoadCoursesFailed undoes it if the page fails.
        currentPage++;
        loadCourses();
    }
}
