/*
 * Lists the level-1 team members of the worker whose ID arrived in the launch intent, one page at
 * a time. initRecycler sets up an adapter with a loading view and a load-more listener.
 * loadDataForUi requests page 1, and each onLoadMore raises currentPage and requests the next
 * page. loadMembersResult replaces the data for page 1 and appends it for later pages, then tells
 * the load-more module whether more pages may follow. loadFailed steps the page counter back so
 * the failed page is asked for again.
 */
package com.renromex.tutuba.ui.activity.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.SpreadMember;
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经纪人 - 一级团队
 */
public class BrokerFirstLevelTeamActivity extends BaseActivity implements OnLoadMoreListener {

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private TeamAdapter mAdapter;
    /**
     * 1-based page number sent as pageNo; raised before each further request and lowered again
     * when that request fails.
     */
    private int currentPage = 1;
    private String userId;

    @Override
    public void initVariables() {
        // Same extra key that SearchUserActivity returns its chosen user under; String.valueOf in
        // loadData turns a missing extra into the text null.
        userId = getIntent().getStringExtra("com.renromex.tutuba.extra.user.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("一级团队");
        mActionBar.setActionBarTitleColor(R.color.white);
        mActionBar.setActionBarBackgroundResource(R.color.colorPrimary);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new TeamAdapter(R.layout.spread_team_list_item, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // TeamAdapter implements LoadMoreModule, which is what gives getLoadMoreModule a module to
        // attach the listener to.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        // 绘制分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorPrimary));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        // level is fixed at 1 for every page of this screen.
        params.put("level", "1");
        params.put("workerId", String.valueOf(userId));

        OkHttpManager.startGet(RequestUrl.UserService.BROKER_FIRST_LEVEL_TEAM, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // The member array comes from the body's records field and is parsed
                        // separately from totalSize.
                        String spreadMembers = JsonUtils.getString(result.body, "records");
                        int count = JsonUtils.getInt(result.body, "totalSize");
                        List<SpreadMember> members = new Gson().fromJson(spreadMembers, new TypeToken<ArrayList<SpreadMember>>() {
                        }.getType());
                        loadMembersResult(count, members);
                    } else {
                        ToastUtils.showLong(result.message);
                        loadFailed();
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
                loadFailed();
            }
        });
    }

    public void loadMembersResult(int count, List<SpreadMember> members) {
        // Page 1 replaces the adapter's data, so a reload never duplicates rows; later pages are
        // appended.
        if (currentPage > 1) {
            mAdapter.addData(members);
        } else {
            mAdapter.setNewData(members);
        }

        // A page shorter than ten ends paging. If page 1 has 10 members, loadMoreComplete is
        // called. A next page of 4 then calls loadMoreEnd with false, because the list already
        // holds more than ten items. A lone first page of 6 passes true, which hides the end
        // footer.
        if (members.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Checked after adding, so the empty layout replaces the loading view only when no page
        // has delivered any member.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    private void loadFailed() {
        // A failed further page is stepped back so a retry asks for the same page again.
        if (currentPage > 1) {
            currentPage -= 1;
            // loadMoreFail shows the failure footer, and tapping it calls onLoadMore again. If
            // page 3 fails, the counter drops to 2 and the retry raises it back to 3.
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onLoadMore() {
        // Raised before loadData so the request asks for the next page, e.g. 1 becomes 2.
        currentPage += 1;
        loadData();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recycler;
    }


    private class TeamAdapter extends BaseQuickAdapter<SpreadMember, BaseViewHolder> implements LoadMoreModule {

        public TeamAdapter(int layoutResId, @Nullable List<SpreadMember> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, SpreadMember item) {
            holder.setText(R.id.name, item.getNickName());
            // createTime is shown exactly as the server sent it, with no date formatting.
            holder.setText(R.id.time, item.getCreateTime());

            ImageView portrait = holder.getView(R.id.portrait);
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // The time suffix gives every bind a new URL so Glide never reuses a cached avatar;
            // getContext is the adapter's own context.
            Glide.with(getContext()).load(item.getAvatarUrl() + "?" + System.currentTimeMillis()).apply(options).into(portrait);
        }
    }
}
