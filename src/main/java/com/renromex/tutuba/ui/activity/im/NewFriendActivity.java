/*
 * Shows incoming friend requests in a paged list, with a separate list of recommended users below
 * it. loadDataForUi starts both GET requests at once, and each callback fills its own
 * RecyclerView. showEmpty is called from both paths and decides the layout from the current
 * request data and the visibility of the recommendation title. Buttons in the rows of the two
 * inner adapters send POSTs: accepting a request opens a private chat and closes the screen, and
 * adding a recommended user reloads the recommendations. currentPage is shared by onLoadMore,
 * loadData, loadFailed and loadResult to track paging.
 */
package com.renromex.tutuba.ui.activity.im;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.renromex.tutuba.utils.ScreenUtils;
import com.renromex.tutuba.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnLoadMoreListener so the load-more module of FriendAdapter calls onLoadMore when the
 * user scrolls to the end of the request list.
 */
public class NewFriendActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * title
     */
    private ActionBar mActionBar;
    /**
     * 标题
     */
    private TextView mTitleTv;
    /**
     * 列表
     */
    private RecyclerView mRecycler;
    /**
     * 新的朋友请求
     */
    private FriendAdapter mAdapter;
    /**
     * 当前加载页面
     */
    private int currentPage = 1;

    /**
     * 推荐
     */
    private int mRecommendPage = 1;

    /**
     * Receives a fresh RecommendAdapter on each successful recommendation load instead of updating
     * one adapter in place.
     */
    private RecyclerView mRecommendRecycler;

    /**
     * Its visibility also acts as the flag that showEmpty reads to tell whether recommendations
     * are on screen.
     */
    private TextView mRecommendTv;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.im_newfriend;
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("新的朋友");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewFriendActivity.this.finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mTitleTv = findViewById(com.renromex.helmetclient.R.id.title_tv);
        mRecommendTv = findViewById(R.id.recommend_title_tv);
        mRecommendRecycler = findViewById(R.id.recommend_recycler);
        // Starts with null data; the loading layout serves as the empty view until the first page
        // arrives and showEmpty may replace it.
        mAdapter = new FriendAdapter(R.layout.im_newfriend_item, null);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // Paging runs through this listener, and onLoadMore raises currentPage before each fetch.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // One decoration instance is added to both lists, so they draw the same horizontal
        // divider.
        final DividerItemDecoration decoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(decoration);
        mRecommendRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecommendRecycler.addItemDecoration(decoration);
        // Only the request list gets its adapter here; the recommendation list gets one when its
        // data loads.
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        // Both requests run concurrently and may finish in either order; showEmpty runs after each
        // result, so the later one settles the layout.
        loadRecommendData();
        loadData();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this,true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * 加载列表
     */
    private void loadData(){
        final Map<String,String> map = new HashMap<>();
        // pageNo is 1-based: it starts at 1 and onLoadMore raises it.
        map.put("pageNo",String.valueOf(currentPage));
        map.put("pageSize",String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.UserService.FRIEND_REQ_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if(result.code ==0){
                    // Only the "records" field of the body is parsed into Friend objects; the
                    // TypeToken keeps the generic list type for Gson.
                    String records = JsonUtils.getString(result.body, "records");
                    Type type = new TypeToken<ArrayList<Friend>>() {}.getType();
                    List<Friend> list = new Gson().fromJson(records, type);
                    loadResult(list);
                }
                else {
                    ToastUtils.showLong(result.message);
                    // loadFailed rolls the page counter back so that a retry asks for the same
                    // page.
                    loadFailed();
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
                loadFailed();
            }
        });
    }

    private void loadFailed(){
        // On page 1 no load-more is in progress, so the counter stays at 1 and the load-more state
        // is left as it is.
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    public void loadResult(List<Friend> list){
        mTitleTv.setVisibility(View.VISIBLE);
        mRecycler.setVisibility(View.VISIBLE);
        // Later pages are appended, while page 1 replaces whatever the adapter held.
        if (currentPage > 1) {
            mAdapter.addData(list);
        } else {
            mAdapter.setNewData(list);
        }
        // A page shorter than 10 rows counts as the last one. For example, 7 rows ends paging,
        // while 10 rows calls loadMoreComplete so that scrolling can trigger onLoadMore again. The
        // flag passed to loadMoreEnd is true while the adapter holds at most 10 items.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmpty();
    }

    /**
     * 显示空界面
     */
    private void showEmpty(){
        // With no requests, there are two cases. If recommendations are hidden, the empty layout
        // is shown, stretched to the screen height minus 200 px. If they are visible, the request
        // list and its title are hidden so the recommendations take the screen.
        if(mAdapter.getData() ==null || mAdapter.getData().isEmpty()) {
            if (mRecommendTv.getVisibility() == View.GONE){
                mAdapter.setEmptyView(R.layout.layout_empty_view);
                FrameLayout mEmptyView = mAdapter.getEmptyLayout();
                ViewGroup.LayoutParams lp = mEmptyView.getLayoutParams();
                // For example, a screen 1920 px tall gives an empty view 1720 px high.
                lp.height = ScreenUtils.getScreenHeight() - 200;
                mEmptyView.setLayoutParams(lp);
            }
            else {
                mRecycler.setVisibility(View.GONE);
                mTitleTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 为你推荐
     */
    private void loadRecommendData(){
        final HashMap<String, String> map = new HashMap<>();
        map.put("pageNo",String.valueOf(mRecommendPage));
        // Recommendations are fetched in a fixed page of 5, and mRecommendPage stays at 1, so each
        // load replaces the list with the first page.
        map.put("pageSize","5");
        OkHttpManager.startGet(RequestUrl.UserService.RECOMMEND_USER_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if(result.code ==0){
                    String records = JsonUtils.getString(result.body, "records");
                    Type type = new TypeToken<ArrayList<Friend>>() {}.getType();
                    List<Friend> list = new Gson().fromJson(records, type);
                    // An empty or missing list, a non-zero code or a network error each hide the
                    // whole recommendation section.
                    if(list ==null || list.isEmpty()){
                        mRecommendTv.setVisibility(View.GONE);
                        mRecommendRecycler.setVisibility(View.GONE);
                    }
                    else {
                        mRecommendTv.setVisibility(View.VISIBLE);
                        mRecommendRecycler.setVisibility(View.VISIBLE);
                        // A new adapter replaces the previous one, so a reload after add redraws
                        // the list from the fresh data.
                        mRecommendRecycler.setAdapter(new RecommendAdapter(list));
                        // Runs only when recommendations are shown, letting showEmpty hide an
                        // empty request section now that recommendations fill the screen.
                        showEmpty();
                    }
                }
                else {
                    mRecommendTv.setVisibility(View.GONE);
                    mRecommendRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                mRecommendTv.setVisibility(View.GONE);
                mRecommendRecycler.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; loadFailed lowers it again if the page fails.
        currentPage ++;
        loadData();
    }

    /**
     * 处理好友请求（通过或拒绝）
     * @param friend 请求方
     * @param state 处理结果
     */
    private void agree(Friend friend,final String state){
        final Map<String,String> map = new HashMap<>();
        // The request is identified by the requester's user id, sent with the chosen state value.
        map.put("beUserId",friend.getUserId());
        map.put("state",state);
        OkHttpManager.startPost(RequestUrl.UserService.FRIEND_REQ_EDIT, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // Only acceptance changes local data. The row is marked PASS and redrawn as
                    // agreed, then a text message is sent to the new friend through MessageUtils.
                    if(TextUtils.equals(state,FriendReqStatus.PASS.getValue())){
                        friend.setState(FriendReqStatus.PASS.getValue());
                        mAdapter.notifyDataSetChanged();
                        MessageUtils.sendPrivateInformationNotificationMessage(friend.getUserId(), "我们已经是好友了", new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            // Once the message is sent, a private conversation with the friend
                            // opens and this screen finishes; if sending fails, the callback does
                            // nothing and the screen stays open.
                            @Override
                            public void onSuccess(Message message) {
                                //跳转到会话
                                RongIM.getInstance().startConversation(NewFriendActivity.this, Conversation.ConversationType.PRIVATE, friend.getUserId(), friend.getNickName(), null);
                                //当前界面销毁
                                NewFriendActivity.this.finish();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }
                else ToastUtils.showLong(result.message);
            }
            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
            }
        });
    }

    /**
     * 添加到好友
     * @param friend 好友对象
     */
    private void add(final Friend friend){
        final Map<String,String> map = new HashMap<>();
        // Only the target user id is sent; on success the recommendation list is reloaded, so the
        // row redraws from the new data.
        map.put("beUserId",friend.getUserId());
        OkHttpManager.startPost(RequestUrl.UserService.ADD_RECOMMEND_USER, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    loadRecommendData();
                }
                else ToastUtils.showLong(result.message);
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
            }
        });
    }

    /**
     * 适配器
     */
    private class FriendAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> implements LoadMoreModule {

        public FriendAdapter(int layoutResId, List<Friend> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one request row and also wires its buttons, so a click always acts on the item
         * bound at that moment.
         */
        @Override
        protected void convert(BaseViewHolder holder, final Friend item) {
            holder.setText(R.id.name,item.getNickName());

            ImageView mIcon = holder.getView(R.id.avatar);
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // Appending the current time as a query string gives each bind a distinct URL, so
            // Glide fetches the avatar again instead of reusing its cached copy.
            Glide.with(getContext()).load(item.getAvatarUrl()+"?"+System.currentTimeMillis()).apply(options).into(mIcon);

            // PASS and REJECT each hide both buttons and show a fixed status label; any other
            // state, including null, shows the pass and reject buttons.
            if(TextUtils.equals(item.getState(), FriendReqStatus.PASS.getValue())){
                holder.setGone(R.id.pass,true);
                holder.setGone(R.id.reject,true);
                holder.setGone(R.id.status,false);
                holder.setText(R.id.status, "已同意");
            } else if(TextUtils.equals(item.getState(), FriendReqStatus.REJECT.getValue())){
                holder.setGone(R.id.pass,true);
                holder.setGone(R.id.reject,true);
                holder.setGone(R.id.status,false);
                holder.setText(R.id.status, "已拒绝");
            }
            else {
                holder.setGone(R.id.pass,false);
                holder.setGone(R.id.reject,false);
                holder.setGone(R.id.status,true);
                holder.setText(R.id.status, "");
            }

            // Listeners are set again on every bind because rows are recycled; each one captures
            // the item currently bound.
            holder.getView(R.id.pass).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewFriendActivity.this.agree(item, FriendReqStatus.PASS.getValue());
                }
            });

            holder.getView(R.id.reject).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewFriendActivity.this.agree(item, FriendReqStatus.REJECT.getValue());
                }
            });
        }
    }

    /**
     * 为你推荐
     */
    private class RecommendAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> implements LoadMoreModule {
        public RecommendAdapter(List<Friend> data) {
            super(R.layout.item_recommend_user, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final Friend item) {
            holder.setText(R.id.name,item.getNickName());

            ImageView mIcon = holder.getView(R.id.avatar);
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            Glide.with(getContext()).load(item.getAvatarUrl()+"?"+System.currentTimeMillis()).apply(options).into(mIcon);

            // A state of "2" shows the status label in place of the add button; any other state
            // shows the button.
            if("2".equals(item.getState())){
                holder.setGone(R.id.add,true);
                holder.setGone(R.id.status,false);
                holder.setText(R.id.status,"已添加");
            }
            else {
                holder.setGone(R.id.status,true);
                holder.setGone(R.id.add,false);
                // The listener is attached only in this branch; in the other branch the button is
                // gone, so a stale listener from a recycled row cannot be clicked.
                holder.getView(R.id.add).setOnClickListener(v -> {
                    NewFriendActivity.this.add(item);
                });
            }
        }
    }

}
