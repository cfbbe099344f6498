/*
 * Shows one level of the user's promotion team as a paged list and lets level-one members be sent
 * a friend request. The level comes from the arguments set by newInstance. loadData requests page
 * currentPage for that level, parses the records array into SpreadMember objects and hands them to
 * loadMembersResult. That method fills TeamAdapter, settles the load-more footer and posts a
 * SpreadEvent carrying the level and the server's total count. Reaching the end of the list calls
 * onLoadMore, which advances currentPage before the next request, so currentPage and the adapter
 * rows are state shared by the request callbacks and the paging logic.
 */
package com.renromex.tutuba.ui.activity.spread;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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

public class PartnerTeamFragment extends BaseFragment implements OnLoadMoreListener {
    private RecyclerView mRecycler;
    /**
     * Team depth sent to the server; a value of 1 also allows the friend-request button in each
     * row.
     */
    private int level;
    /**
     * One-based index of the last requested page; while it is 1 a result replaces the list instead
     * of appending to it.
     */
    private int currentPage = 1;
    private TeamAdapter mAdapter;

    /**
     * The level goes into the arguments bundle so initVariables can restore it, and
     * loadMembersResult reads it again when posting its event.
     */
    public static PartnerTeamFragment newInstance(int level) {
        PartnerTeamFragment fragment = new PartnerTeamFragment();
        Bundle args = new Bundle();
        args.putInt("com.renromex.tutuba.extra.level", level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.fragment_partner_team;
    }

    @Override
    public void initVariables() {
        // Without arguments, level keeps its default of 0.
        if (getArguments() != null) {
            level = getArguments().getInt("com.renromex.tutuba.extra.level");
        }
    }

    @Override
    public void initRecycler() {
        mRecycler = getView().findViewById(R.id.recycler);
        mAdapter = new TeamAdapter(R.layout.spread_team_list_item, null);
        // The loading layout shows until the first result arrives; loadMembersResult swaps it for
        // the empty layout when no rows come back.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // pageNo counts from 1. currentPage advances in onLoadMore and steps back if that load
        // fails, so every request after the first asks for the next page.
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("level", String.valueOf(level));
        OkHttpManager.startGet(RequestUrl.UserService.SPREAD_TEAM, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // A code of 0 marks success; any other code shows the server's message
                    // instead.
                    if (result.code == 0) {
                        String records = JsonUtils.getString(result.body, "records");
                        int totalSize = JsonUtils.getInt(result.body, "totalSize");
                        // The records string is deserialized through a TypeToken because a generic
                        // list type cannot be passed as a plain class.
                        List<SpreadMember> members = new Gson().fromJson(records, new TypeToken<ArrayList<SpreadMember>>() {
                        }.getType());
                        loadMembersResult(totalSize, members);
                    } else {
                        ToastUtils.showLong(result.message);
                        // Only a load-more page is rolled back: stepping currentPage down means
                        // the next onLoadMore, which adds one, asks for the same page again. A
                        // failed first page leaves currentPage at 1.
                        if (currentPage > 1) {
                            currentPage -= 1;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                // Transport errors get the same rollback as a non-zero result code.
                if (currentPage > 1) {
                    currentPage -= 1;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    public void loadMembersResult(int totalSize, List<SpreadMember> members) {
        // A page above 1 appends its rows; page 1 replaces whatever rows were shown.
        if (currentPage > 1) {
            mAdapter.addData(members);
        } else {
            mAdapter.setNewData(members);
        }
        // Fewer than 10 rows is taken as the last page. loadMoreEnd gets true, which hides the end
        // footer, when the adapter count is at most 10. A lone first page of 7 rows gives true. A
        // third page of 4 rows after 20 gives false, so the end footer stays visible.
        if (members.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
        // Posted after every successful page, appended ones included, with the level read back
        // from the arguments and the server's totalSize.
        EventBus.getDefault().post(new SpreadEvent(getArguments().getInt("com.renromex.tutuba.extra.level"), totalSize));
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so that loadData asks for the next page; both failure paths
        // step it back.
        currentPage += 1;
        loadData();
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the getLoadMoreModule used for paging
     * above.
     */
    private class TeamAdapter extends BaseQuickAdapter<SpreadMember, BaseViewHolder> implements LoadMoreModule {
        public TeamAdapter(int layoutResId, List<SpreadMember> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final SpreadMember item) {
            holder.setText(R.id.name, item.getNickName());
            holder.setText(R.id.time, item.getCreateTime());
            // %.2f prints the money value with two decimals, so 3.5 becomes 贡献收益: 3.50 元.
            holder.setText(R.id.amount, String.format("贡献收益: %.2f 元", Double.valueOf(item.getMoney())));
            ImageView portrait = holder.getView(R.id.portrait);
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // The current time appended as a query string gives every bind a different URL, so
            // Glide keys each load anew instead of reusing a cached portrait.
            Glide.with(getActivity())
                    .load(item.getAvatarUrl() + "?" + System.currentTimeMillis())
                    .apply(options)
                    .into(portrait);
            // The send button shows only at level 1 and only when the member has no friendUserId;
            // every other case hides it.
            if (level != 1) {
                holder.setGone(R.id.sns_friend_request_send, true);
            } else {
                holder.setGone(R.id.sns_friend_request_send, !TextUtils.isEmpty(item.getFriendUserId()));
            }
            holder.getView(R.id.sns_friend_request_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request text is this row member's nickname followed by a fixed phrase.
                    friendAddReq(item.getUserId(), item.getNickName() + "请求添加您为好友");
                }
            });
        }
    }

    /**
     * Posts a friend request for beUserId, showing a dialog with a sending message while it runs
     * and reporting the outcome only by toast.
     */
    private void friendAddReq(String beUserId, String beDesc) {
        Map<String, String> params = new HashMap<>();
        params.put("beDesc", beDesc);
        params.put("beUserId", beUserId);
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
