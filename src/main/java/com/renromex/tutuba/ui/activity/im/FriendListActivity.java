/*
 * Contact list screen: it fetches friends from the server, sorts them, groups them under letter
 * header rows and shows them in a RecyclerView with a side letter bar for jumping. Every fetch
 * goes through loadFriends, using the shared currentPage and content fields, and is started by the
 * first data load, by a search submit or by load-more. Results pass through loadResult and
 * converFriend, which turns them into header rows (type 1) and friend rows (type 2) before handing
 * them to the adapter. A tap on a friend row opens FriendInfoActivity as a friend. A long press
 * offers deletion, which posts to the server, removes the row and any header left empty, and posts
 * a DelFriendEvent.
 */
package com.renromex.tutuba.ui.activity.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.event.DelFriendEvent;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.im.group.GroupListActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.CharacterParser;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.RegexUtils;
import com.renromex.tutuba.utils.ToastUtils;

import io.rong.imkit.mention.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FriendListActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener, OnLoadMoreListener {
    private ActionBar mActionBar;
    private SearchView mSearchView;
    private SideBar mSideBar;
    private TextView mChatDialog;
    private RecyclerView mRecycler;
    private FriendAdapter mAdapter;
    /**
     * Page sent with each request; it starts at 1, is reset to 1 on each search submit and is
     * incremented by onLoadMore.
     */
    private int currentPage = 1;
    /**
     * Last submitted search text; it stays null until the first submit, so the first load is sent
     * without a mobile filter.
     */
    private String content;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.im_friend_list;
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("通讯录");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        // The extra action in the action bar opens FriendAddActivity.
        mActionBar.addAction(new ActionItem(Action.ActionMode.Image, R.drawable.roster_list_view_more_btn_nomal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendListActivity.this, FriendAddActivity.class);
                startActivity(intent);
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();

        mSearchView = findViewById(R.id.search_view);
        mSideBar = findViewById(R.id.side_bar);
        mChatDialog = findViewById(R.id.side_chat_dialog);
        mSideBar.setTextView(mChatDialog);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is kept so that later load-more requests use the same filter, and the
                // page goes back to 1 for the new search.
                content = query;
                currentPage = 1;
                loadFriends();
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // A touched letter is mapped by getChatPosition to the first friend row under that letter;
        // the null check covers touches before the adapter exists.
        mSideBar.setOnTouchingLetterChangedListener((s) -> {
            if (mAdapter != null) {
                mRecycler.scrollToPosition(mAdapter.getChatPosition(s));
            }
        });
        // 群组列表
        findViewById(R.id.group_lay).setOnClickListener(v -> {
            Intent intent = new Intent(this, GroupListActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no data until loadResult fills it.
        mAdapter = new FriendAdapter(null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadFriends();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only type 2 rows carry a Friend, so taps on letter header rows do nothing.
        MultiItemBean<Friend> multiItem = (MultiItemBean<Friend>) adapter.getItem(position);
        if (multiItem != null) {
            if (multiItem.getItemType() == 2) {
                Friend friend = multiItem.getData();
                Intent intent = new Intent(FriendListActivity.this, FriendInfoActivity.class);
                intent.putExtra("friend", friend);
                intent.putExtra("isFriend", true);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemBean<Friend> multiItem = (MultiItemBean<Friend>) adapter.getItem(position);
        if (multiItem != null) {
            if (multiItem.getItemType() == 2) {
                showPopupMenu(view, multiItem);
            }
        }
        // Returning true consumes every long press, including those on header rows that open no
        // menu.
        return true;
    }

    private void showPopupMenu(View view, MultiItemBean<Friend> friend) {
        // 这里的view代表popupMenu需要依附的view
        PopupMenu popupMenu = new PopupMenu(this, view);
        // 获取布局文件
        popupMenu.getMenuInflater().inflate(R.menu.delete, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.delete) {
                    // Only the delete item of the inflated menu starts a deletion.
                    deleteFriend(friend);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    private void deleteFriend(MultiItemBean<Friend> friend) {
        Map<String, String> map = new HashMap<>();
        // The friend's user id is the only parameter of the delete request.
        map.put("friendUserId", friend.getData().getUserId());
        OkHttpManager.startPost(RequestUrl.UserService.FRIEND_DELETE, map, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在删除");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    ToastUtils.showLong("删除成功");
                    // The friend row is removed, and its letter header too when no friends
                    // remain under it.
                    int index = mAdapter.getData().indexOf(friend);
                    mAdapter.getData().remove(friend);
                    // Example: rows [A-header, Amy, B-header, Bob]. Deleting Amy gives index 1;
                    // after removal, row 0 is a header and row 1 is the B header, so the A header
                    // is removed. Deleting Bob gives index 3, which equals the new size 3, so the
                    // B header at row 2 is removed. If the row was not found, index is -1 and the
                    // check is skipped.
                    if (index > 0 && mAdapter.getData().get(index - 1).getItemType() == 1
                            && (index >= mAdapter.getData().size() || mAdapter.getData().get(index).getItemType() == 1)) {
                        mAdapter.getData().remove(index - 1);
                    }
                    // The whole list is redrawn because one or two rows may have been removed.
                    mAdapter.notifyDataSetChanged();
                    // EventBus subscribers receive the deleted friend's user id.
                    EventBus.getDefault().post(new DelFriendEvent(friend.getData().getUserId()));
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    private void loadFriends() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(currentPage));
        // A page size of 1000 requests nearly the whole list in one call.
        map.put("pageSize", String.valueOf(1000));
        if (!TextUtils.isEmpty(content)) {
            // Search text must be an exact mobile number; otherwise a toast is shown, no request
            // is sent and the current list stays as it is.
            if (!RegexUtils.isMobileExact(content)) {
                ToastUtils.showLong("您输入的手机号码不合法");
                return;
            }
            map.put("mobile", content);
        }
        OkHttpManager.startGet(RequestUrl.UserService.FRIEND_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The "records" field of the body is parsed by Gson into a Friend list, which
                    // may be null when that field is missing.
                    String listStr = JsonUtils.getString(result.body, "records");
                    Gson gson = new Gson();
                    List<Friend> list = gson.fromJson(listStr, new TypeToken<ArrayList<Friend>>() {
                    }.getType());
                    // loadResult replaces the adapter's data with this response rather than
                    // appending to it.
                    loadResult(list);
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

    /**
     * Adapter with two row types: 1 is a letter header and 2 is a friend; implementing
     * LoadMoreModule gives it the load-more support used in initRecycler.
     */
    private class FriendAdapter extends BaseMultiItemQuickAdapter<MultiItemBean<Friend>, BaseViewHolder> implements LoadMoreModule {
        public FriendAdapter(List<MultiItemBean<Friend>> data) {
            super(data);
            addItemType(1, R.layout.im_friend_list_title_view);
            addItemType(2, R.layout.im_friend_list_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MultiItemBean<Friend> friendMultiItemBean) {
            // The holder's view type equals the item type registered in the constructor, which
            // decides which layout is bound.
            int itemType = baseViewHolder.getItemViewType();
            switch (itemType) {
                case 1:
                    // Header rows show only their letter, since their data is null.
                    baseViewHolder.setText(R.id.chat_tv, friendMultiItemBean.getFirstChar());
                    break;

                case 2:
                    ImageView imageView = baseViewHolder.getView(R.id.avatar);
                    Glide.with(getContext())
                            .load(friendMultiItemBean.getData().getAvatarUrl())
                            .apply(RequestOptions.circleCropTransform())
                            .into(imageView);
                    baseViewHolder.setText(R.id.nickname, friendMultiItemBean.getData().getNickName());
                    break;
            }
        }

        /**
         * Returns the index just after the first row whose letter matches. Because a header always
         * comes before its friends, that index is the first friend under the letter. For rows
         * [#-header, Ann, A-header, Amy], "A" gives 3. A letter with no match gives 0, the top of
         * the list.
         */
        public int getChatPosition(String firstChar) {
            int size = getData().size();
            int chatPosition = 0;
            for (int i = 0; i < size; i++) {
                MultiItemBean<Friend> friend = getData().get(i);
                if (friend.getFirstChar().equals(firstChar)) {
                    chatPosition = i + 1;
                    break;
                }
            }

            return chatPosition;
        }
    }


    /**
     * Returns null for null or empty input. Otherwise the list is sorted in place with Friend's
     * own ordering, and a header row is added each time a friend's initial differs from the
     * previous friend's, so each run of equal initials gets one header.
     */
    private List<MultiItemBean<Friend>> converFriend(List<Friend> data) {
        List<MultiItemBean<Friend>> multiFriends = null;
        if (data != null && !data.isEmpty()) {
            Collections.sort(data);
            String lastFirstChar = "";
            String firstChar;
            multiFriends = new ArrayList<>();
            List<String> chatList =
                    Arrays.asList(SideBar.b);
            for (Friend item : data) {
                // The nickname's spelling from CharacterParser supplies the initial; an empty
                // spelling goes to "#".
                String spelling = CharacterParser.getInstance().getSpelling(item.getNickName());
                if (TextUtils.isEmpty(spelling)) {
                    firstChar = "#";
                } else {
                    // Only the first character is kept, after upper-casing, so "zhang" becomes
                    // "Z".
                    firstChar = spelling.toUpperCase().substring(0, 1);
                }
                // Initials not listed in SideBar.b fall back to "#" and share its header row.
                if (TextUtils.isEmpty(firstChar) || !chatList.contains(firstChar)) {
                    firstChar = "#";
                }

                if (!lastFirstChar.equals(firstChar)) {
                    lastFirstChar = firstChar;
                    // Header rows have null data, type 1 and the letter they introduce.
                    multiFriends.add(new MultiItemBean<>(null, lastFirstChar, 1));
                }

                // Friend rows carry the same letter as their header, which lets getChatPosition
                // match either one.
                multiFriends.add(new MultiItemBean<>(item, lastFirstChar, 2));

            }
        }
        return multiFriends;
    }

    /**
     * Applies one response to the adapter. A null result from converFriend, from a null or empty
     * list, clears the old rows and shows the empty view.
     */
    public void loadResult(List<Friend> result) {
        List<MultiItemBean<Friend>> friends = converFriend(result);
        if (friends != null) {
            mAdapter.setNewData(friends);
        } else {
            // The old rows are cleared and the empty view is set.
            mAdapter.setNewData(new ArrayList<>());
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }

        // After every load the load-more module is told that no further pages exist.
        mAdapter.getLoadMoreModule().loadMoreEnd(false);
    }

    @Override
    public void onLoadMore() {
        // The next page is requested with the current search filter.
        currentPage++;
        loadFriends();
    }
}
