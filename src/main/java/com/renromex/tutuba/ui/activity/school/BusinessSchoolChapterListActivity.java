/*
 * Shows the chapters of one course in a list and lets the user add, edit or delete them. The
 * course arrives as an intent extra, and its id drives the chapter list request, whose JSON body
 * Gson parses into the adapter. The action bar add button and each row's edit button open
 * BusinessSchoolChapterEditActivity for a result, with request codes 1000 and 1001. A RESULT_OK
 * for either code reloads the whole list. Delete sends a request and, on success, removes the row
 * locally without reloading.
 */
package com.renromex.tutuba.ui.activity.school;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessSchoolChapterListActivity extends BaseActivity implements OnItemClickListener {

    private ActionBar mActionBar;

    private RecyclerView mRecycler;
    private ChapterAdapter mAdapter;

    private BusinessSchoolCourse course;

    @Override
    public void initVariables() {
        course = (BusinessSchoolCourse) getIntent().getSerializableExtra("com.renromex.tutuba.extra.course");
    }

    @Override
    public void initActionBar() {

        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.business_school_chapter_manage);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        // Only the course is passed, so the edit screen opens in add mode and its result comes
        // back under code 1000.
        mActionBar.addAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_add_red_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessSchoolChapterListActivity.this, BusinessSchoolChapterEditActivity.class);
                intent.putExtra("com.renromex.tutuba.extra.course", course);
                startActivityForResult(intent, 1000);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1000: chapter added, 1001: chapter modified
            if (requestCode == 1000
                    || requestCode == 1001) {
                loadDataForUi();
            }
        }
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no data and a loading view. That view is swapped for the empty
        // layout only when the server returns no chapters, or when the last row is deleted.
        mAdapter = new ChapterAdapter(R.layout.business_school_chapter_item, null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setEmptyView(R.layout.layout_loading_view);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recycler;
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void loadDataForUi() {
        // Without a course no request is made, and the loading view stays on screen.
        if (course != null) {
            loadChapters(course.getId());
        }
    }

    private void loadChapters(String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId + "");
        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.CHAPTER_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {//操作成功
                    // The body is parsed as a JSON array of chapters. A non-empty list replaces
                    // all adapter data, and a null or empty one only changes the empty view.
                    List<BusinessSchoolChapter> data = new Gson().fromJson(result.body, new TypeToken<ArrayList<BusinessSchoolChapter>>() {
                    }.getType());
                    if (data != null && !data.isEmpty()) {
                        mAdapter.setNewData(data);
                    } else {
                        mAdapter.setEmptyView(R.layout.layout_empty_view);
                    }
                } else {
                    // A non-zero code shows the server message and leaves the list unchanged.
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    private class ChapterAdapter extends BaseQuickAdapter<BusinessSchoolChapter, BaseViewHolder> {

        public ChapterAdapter(int layoutResId, List<BusinessSchoolChapter> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BusinessSchoolChapter item) {

            helper.setText(R.id.chapter_title, item.getChapterName());

            // Listeners are set on every bind and capture this row's item, so a recycled view
            // always acts on the chapter it currently shows.
            helper.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BusinessSchoolChapterListActivity.this, BusinessSchoolChapterEditActivity.class);
                    intent.putExtra("com.renromex.tutuba.extra.course", course);
                    // Passing the chapter puts the edit screen into edit mode, and its result
                    // comes back under code 1001.
                    intent.putExtra("com.renromex.tutuba.extra.chapter", item);
                    startActivityForResult(intent, 1001);

                    // Closes this row's swipe menu so it is not left open when the user returns.
                    EasySwipeMenuLayout swipeView = helper.getView(R.id.swipe);
                    swipeView.resetStatus();
                }
            });

            helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request starts with no confirmation, and the swipe menu closes at once,
                    // before the server answers.
                    delete(item);
                    EasySwipeMenuLayout swipeView = helper.getView(R.id.swipe);
                    swipeView.resetStatus();
                }
            });
        }
    }

    /**
     * Sends the course and chapter ids to the delete endpoint and updates the adapter locally on
     * success instead of fetching the list again.
     */
    private void delete(final BusinessSchoolChapter item) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", course.getId());
        params.put("chapterId", item.getId());
        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.CHAPTER_DELETE, params, new OkHttpLoadingCallBack() {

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
                if (result.code == 0) {
                    ToastUtils.showLong("删除成功");
                    // The captured item object is removed from the adapter's list. If the list is
                    // now empty the empty layout is set, and the full refresh then redraws every
                    // row.
                    mAdapter.getData().remove(item);
                    if (mAdapter.getData().isEmpty()) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }
}
