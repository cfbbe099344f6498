/*
 * Lets the user manage their own courses as a paged list from the management endpoint, where each
 * row can be edited, deleted or opened. Paging works as in the other course lists: onLoadMore
 * advances currentPage and onLoadCoursesFailed rolls it back. currentPage is also reset to 1 when
 * the add or edit screen returns RESULT_OK, which reloads and replaces the list. Deleting asks the
 * server first and only then removes the row locally. The inner CourseAdapter binds each course
 * and wires its row buttons back to the activity's delete and to the edit screen, using request
 * codes 1000 and 1001.
 */
package com.renromex.tutuba.ui.activity.school;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.swipe.EasySwipeMenuLayout;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商学院 - 课程管理
 */
public class BusinessSchoolCourseManageActivity extends BaseActivity implements
        OnLoadMoreListener {

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private CourseAdapter mAdapter;

    /**
     * Page most recently requested; 1 means the next result replaces the list instead of being
     * appended to it.
     */
    private int currentPage = 1;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recycler;
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(BusinessSchoolCourseListType.MANAGE_LIST.getValue());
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
        // Request code 1000 marks a new course, so onActivityResult knows to reload when the edit
        // screen finishes with RESULT_OK.
        mActionBar.addAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_add_red_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(BusinessSchoolCourseManageActivity.this, BusinessSchoolCourseEditActivity.class), 1000);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from adding (1000) or editing (1001) triggers a reload. Resetting to
        // page 1 makes loadBusinessSchoolResult call setNewData, so the list restarts from the
        // first page instead of appending.
        if(resultCode == RESULT_OK){
            if(requestCode == 1000 || requestCode == 1001) {
                currentPage = 1;
                loadCourses();
            }
        }
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new CourseAdapter(R.layout.business_school_course_manage_item, null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The loading layout stays until the first response replaces it with data or with the
        // empty layout.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadCourses();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        // Needs mActionBar from initActionBar.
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
        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.COURSE_MANAGE, map, new OkHttpCallBack() {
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
        // Steps back the page that onLoadMore advanced, so a retry asks for the same page again.
        // On page 1 the empty layout is shown only when the list holds nothing.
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

        // Fewer than 10 records ends paging. The flag is true only while the adapter reports 10
        // items or fewer, e.g. a single short first page of 6. It is false once earlier pages have
        // pushed the count past 10.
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
    public void onLoadMore() {
        currentPage++;
        loadCourses();
    }

    /**
     * 删除课程
     */
    private void delete(BusinessSchoolCourse course) {
        // The course id is the only parameter sent; the row object itself is kept so it can be
        // removed after the server agrees.
        Map<String, String> map = new HashMap<>();
        map.put("courseId", course.getId());

        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.COURSE_DELETE, map,
                new OkHttpLoadingCallBack() {
                    @Override
                    public void showLoading() {
                        showLoadingDialog("正在删除");
                    }

                    @Override
                    public void dismissLoading() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(OkHttpResult result) {
                        // The row is removed from the adapter's list by object rather than by
                        // position, then the whole list is redrawn. Nothing is fetched again, and
                        // a server error only shows the message.
                        if (result.code == 0) {
                            ToastUtils.showLong("删除成功");
                            mAdapter.getData().remove(course);
                            mAdapter.notifyDataSetChanged();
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

    /**
     * Binds a course to a management row. Implementing LoadMoreModule gives it the load-more
     * support that initRecycler and the paging methods reach through getLoadMoreModule.
     */
    public class CourseAdapter extends BaseQuickAdapter<BusinessSchoolCourse, BaseViewHolder> implements LoadMoreModule {
        public CourseAdapter(int layoutResId, List<BusinessSchoolCourse> data) {
            super(layoutResId, data);
        }

        /**
         * Runs for each bound row. The click listeners are set again on every bind, so they
         * capture the course now shown and not one left over from a recycled row.
         */
        @Override
        protected void convert(BaseViewHolder helper, BusinessSchoolCourse item) {
            helper.setText(R.id.course_name, item.getCourseName());
            helper.setText(R.id.course_desc, item.getCourseIntroduction());
            helper.setText(R.id.course_time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));
            // State 0 is the only state that shows the gray view count; every other state shows
            // the review label in blue instead.
            if(item.getCourseState() == 0) {//正常展示观看人数
                helper.setText(R.id.course_view, item.getPageViewsNumber() + "人观看");
                helper.setTextColor(R.id.course_view, Color.GRAY);
            }else {//审核中不展示观看次数
                helper.setText(R.id.course_view, "审核中");
                helper.setTextColor(R.id.course_view, ColorUtils.getColor(R.color.colorBlue));
            }
            ImageView image = helper.getView(R.id.course_pic);
            // The current time is appended as a query string, so each bind gives Glide a different
            // URL. As a result, the picture is fetched again instead of being taken from a cache
            // entry for the plain address.
            Glide.with(getRecyclerView().getContext())
                    .load(item.getCoursePicture() + "?" + System.currentTimeMillis())
                    .into(image);

            // A course type of exactly "0" picks the first icon; any other value, including null,
            // picks the second.
            helper.setImageResource(R.id.course_type, TextUtils.equals("0", item.getCourseType()) ?
                    R.drawable.project_geren : R.drawable.project_qiye);

            // The whole course goes to the edit screen under request code 1001, and the swipe menu
            // is closed so the row does not stay open after returning.
            helper.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BusinessSchoolCourseManageActivity.this,
                            BusinessSchoolCourseEditActivity.class);
                    intent.putExtra("com.renromex.tutuba.extra.course", item);
                    startActivityForResult(intent, 1001);
                    ((EasySwipeMenuLayout)helper.getView(R.id.swipe)).resetStatus();
                }
            });

            // Starts the server delete for this course and closes the swipe menu straight away,
            // before the request finishes.
            helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete(item);
                    ((EasySwipeMenuLayout)helper.getView(R.id.swipe)).resetStatus();
                }
            });

            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only courses in state 0 open the course screen; taps on other rows do
                    // nothing.
                    if(item.getCourseState() == 0) {
                        startActivity(new Intent(BusinessSchoolCourseManageActivity.this,
                                BusinessSchoolCourseActivity.class).putExtra("com.renromex.tutuba.extra.course.id", item.getId()));
                    }
                }
            });
        }
    }

}
