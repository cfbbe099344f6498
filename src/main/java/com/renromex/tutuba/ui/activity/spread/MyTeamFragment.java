/*
 * Lists one level of team members a page at a time and lets the user send a friend request to a
 * member. The level comes from the arguments and is sent with each page request. currentPage
 * tracks the page being loaded: the load-more callback increments it, and a failed request
 * decrements it. Each successful page is shown in TeamAdapter. Each success also posts the
 * server's total count as a SpreadEvent, which the hosting team activity shows in its tab title.
 */
package com.renromex.tutuba.ui.activity.spread;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
import com.renromex.tutuba.event.SpreadEvent;
import com.renromex.tutuba.model.SpreadMember;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyTeamFragment extends BaseFragment implements OnLoadMoreListener {

    private RecyclerView mRecycler;
    private TeamAdapter mAdapter;

    /**
     * One-based page number sent as pageNo; page 1 replaces the list and later pages append.
     */
    private int currentPage = 1;
    /**
     * Stays 0 if the fragment has no arguments. Besides the request, it decides whether rows show
     * the friend-request button.
     */
    private int level;

    public static MyTeamFragment newInstance(int level) {

        MyTeamFragment team = new MyTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.renromex.tutuba.extra.level", level);
        team.setArguments(bundle);
        return team;
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.fragment_recycler;
    }

    @Override
    public void initVariables() {

        if (getArguments() != null) {
            level = getArguments().getInt("com.renromex.tutuba.extra.level");
        }
    }

    @Override
    public void initRecycler() {

        mRecycler = getView().findViewById(R.id.recycler);
        // Starts with no data, so the loading layout set as the empty view shows until the first
        // reply.
        mAdapter = new TeamAdapter(R.layout.spread_team_list_item, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {

        loadData();
    }

    private void loadData() {

        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("level", String.valueOf(level));

        OkHttpManager.startGet(RequestUrl.UserService.SPREAD_TEAM, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {

                // Only Gson syntax errors are caught here; they go to handleException, not to
                // onError, so no page rollback happens for them.
                try {
                    if (result.code == 0) {
                        String records = JsonUtils.getString(result.body, "records");
                        int totalSize = JsonUtils.getInt(result.body, "totalSize");
                        List<SpreadMember> entities = new Gson().fromJson(records, new TypeToken<ArrayList<SpreadMember>>() {
                        }.getType());
                        loadMembersResult(totalSize, entities);
                    } else onError(result.message);
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String message) {

                ToastUtils.showLong(message);
                // A failed later page undoes the increment from onLoadMore. For example, if page 3
                // fails, currentPage returns to 2, and the next load-more asks for page 3 again. A
                // failed first page swaps the loading view for the empty view.
                if (currentPage > 1) {
                    currentPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                } else {
                    mAdapter.setEmptyView(R.layout.layout_empty_view);
                }
            }
        });
    }

    public void loadMembersResult(int totalSize, List<SpreadMember> entities) {

        // This method assumes entities is not null, since its size is read below.
        if (currentPage > 1) {
            mAdapter.addData(entities);
        } else {
            mAdapter.setNewData(entities);
        }

        // A page with fewer than 10 rows ends paging. The argument to loadMoreEnd is true while
        // the adapter holds at most 10 items, so a short first list, such as 7 rows, ends without
        // the longer-list path. A full page of 10 or more rows completes normally and allows
        // another load.
        if (entities.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Replaces the loading view when the server returned no members at all.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }

        // Level is read again from the arguments, so a fragment without them would fail here.
        // totalSize is the server's full count, not the number of rows loaded.
        EventBus.getDefault().post(new SpreadEvent(getArguments().getInt("com.renromex.tutuba.extra.level"), totalSize));
    }

    @Override
    public void onLoadMore() {

        // The page is advanced before requesting; onError winds it back on failure.
        currentPage++;
        loadData();
    }

    /**
     * Sends a friend request to the given user, with a loading dialog shown for the duration of
     * the request; the result only produces a toast.
     */
    private void friendAddReq(String userId, String desc) {

        Map<String, String> params = new HashMap<>();
        params.put("beDesc", desc);
        params.put("beUserId", userId);

        OkHttpManager.startPost(RequestUrl.UserService.FRIEND_ADD_REQ, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {

                showLoadingDialog("正在发送请求");
            }

            @Override
            public void dismissLoading() {

                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {

                if (result.code == 0) {
                    ToastUtils.showLong("加好友请求发送成功，请等待对方确认");
                } else ToastUtils.showLong(result.message);
            }

            @Override
            public void onError(String errorMsg) {

                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Binds one SpreadMember per row. It reads the fragment's level and calls its friendAddReq.
     */
    private class TeamAdapter extends BaseQuickAdapter<SpreadMember, BaseViewHolder> implements LoadMoreModule {

        TeamAdapter(int layoutResId, @Nullable List<SpreadMember> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, SpreadMember entity) {

            // An isPartner value of exactly "1" adds the partner suffix; any other value,
            // including null, adds nothing.
            holder.setText(R.id.name, entity.getNickName() + (TextUtils.equals("1", entity.getIsPartner()) ? " (合伙人)" : ""));
            holder.setText(R.id.time, entity.getCreateTime());
            // The money string is parsed as a double and shown with two decimals, so "12.5"
            // becomes "贡献收益: 12.50 元".
            holder.setText(R.id.amount, String.format("贡献收益: %.2f 元", Double.valueOf(entity.getMoney())));

            ImageView imageView = holder.getView(R.id.portrait);
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(12));
            Glide.with(getActivity()).load(entity.getAvatarUrl() + "?" + System.currentTimeMillis()).apply(options).into(imageView);

            // The request button appears only on level 1 lists, and then only for members without
            // a friendUserId.
            if (level != 1) {
                holder.setGone(R.id.sns_friend_request_send, true);
            } else {
                holder.setGone(R.id.sns_friend_request_send, !TextUtils.isEmpty(entity.getFriendUserId()));
            }
            // The listener is set again on every bind, so a recycled row always sends for the
            // member it currently shows.
            holder.getView(R.id.sns_friend_request_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    friendAddReq(entity.getUserId(), entity.getNickName() + "请求添加您为好友");
                }
            });
        }
    }
}
