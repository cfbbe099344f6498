/*
 * Shows one paged list of business-school courses, and the title passed in the starting intent
 * decides where the list comes from. The enroll, collect and history titles each map to their own
 * endpoint, and any other title is treated as a category fetched by type id. loadDataForUi picks
 * the endpoint into url and calls loadCourses, which sends pageNo and pageSize. loadCourses then
 * hands the parsed records to loadBusinessSchoolResult, or to onLoadCoursesFailed on failure.
 * currentPage is the shared cursor: onLoadMore advances it before a request and a failure steps it
 * back, while tapping a row opens the course screen with the course id.
 */
package com.renromex.tutuba.ui.activity.school;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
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
 * 商学院 - 课程列表界面
 */
public class BusinessSchoolCourseListActivity extends BaseActivity implements
        OnItemClickListener, OnLoadMoreListener {

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private BusinessSchoolCourseAdapter mAdapter;

    private String title;
    private String typeId;
    /**
     * Endpoint chosen once in loadDataForUi and reused by every later page request, so load-more
     * keeps asking the same list.
     */
    private String url;
    /**
     * Page most recently requested, starting at 1; a result for page 1 replaces the list, and a
     * result for any higher page is appended.
     */
    private int currentPage = 1;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recycler;
    }

    @Override
    public void initVariables() {
        // Either extra may be absent. A null title matches none of the list types, so it ends up
        // on the by-type endpoint.
        title = getIntent().getStringExtra("com.renromex.tutuba.extra.catagory.title");
        typeId = getIntent().getStringExtra("com.renromex.tutuba.extra.catagory.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(title);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_back_black_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }));

        // Only the management title gets the add button, which opens the edit screen; every other
        // title gets just the back action.
        if(!TextUtils.equals(title, BusinessSchoolCourseListType.ENROLL_LIST.getValue())) {
            if(TextUtils.equals(title, BusinessSchoolCourseListType.MANAGE_LIST.getValue())) {
                mActionBar.addAction(new ActionItem(Action.ActionMode.Image,
                        R.drawable.action_add_red_selector,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(BusinessSchoolCourseListActivity.this, BusinessSchoolCourseEditActivity.class));
                            }
                        }));
            }
        }
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);

        mAdapter = new BusinessSchoolCourseAdapter(R.layout.business_school_course_list_item, null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The loading layout stands in until the first response. Then loadBusinessSchoolResult or
        // onLoadCoursesFailed swaps it for the empty layout if nothing arrived.
        mAdapter.setEmptyView(R.layout.layout_loading_view);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {

        // TextUtils.equals accepts nulls, so an absent title falls through to the category
        // endpoint below.
        if(TextUtils.equals(title, BusinessSchoolCourseListType.ENROLL_LIST.getValue())) {
            url = RequestUrl.BusinessSchoolService.COURSE_ENROLLED;
        }else if(TextUtils.equals(title, BusinessSchoolCourseListType.COLLECT_LIST.getValue())) {
            url = RequestUrl.BusinessSchoolService.COURSE_COLLECT;
        }else if(TextUtils.equals(title, BusinessSchoolCourseListType.HISTORY_LIST.getValue())) {
            url = RequestUrl.BusinessSchoolService.COURSE_HISTORY;
        }else {
            url = RequestUrl.BusinessSchoolService.COURSE_BYTYPE;
        }

        loadCourses();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        // Reads mActionBar, so it depends on initActionBar having run first.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * 加载课程
     */
    private void loadCourses() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        // typeId is sent only when non-empty, so the fixed lists ask without a category filter.
        if(!TextUtils.isEmpty(typeId)) {
            map.put("typeId", typeId);
        }

        OkHttpManager.startGet(url, map, new OkHttpCallBack() {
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

    private void onLoadCoursesFailed() {
        // Undoing the increment made by onLoadMore makes the next load-more retry the same page.
        // For example, if page 3 fails, currentPage drops back to 2 and the retry asks for 3
        // again. A failed first page shows the empty layout only when nothing is listed yet.
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    private void loadBusinessSchoolResult(List<BusinessSchoolCourse> list) {
        if(currentPage > 1) {
            mAdapter.addData(list);
        }else {
            mAdapter.setNewData(list);
        }

        // A page of fewer than 10 records is treated as the last. The argument is true while the
        // adapter reports at most 10 items, e.g. a first page of 4. It is false once more have
        // loaded, e.g. 10 and then 3.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        if(mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter data, so the cast item is the course shown in the tapped
        // row.
        BusinessSchoolCourse item = (BusinessSchoolCourse) adapter.getItem(position);
        startActivity(new Intent(this,
                BusinessSchoolCourseActivity.class).putExtra("com.renromex.tutuba.extra.course.id", item.getId()));
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        loadCourses();
    }
}
