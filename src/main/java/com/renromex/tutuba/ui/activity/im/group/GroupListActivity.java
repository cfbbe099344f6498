/*
 * Lists the groups the user belongs to in a RecyclerView. onCreate sets up the action bar and the
 * list, then issues one GET for the groups and parses the JSON body with Gson. setGroupData either
 * replaces the list or appends to it, depending on mPageNo. It then shows an empty view if the
 * adapter holds nothing, and tells the adapter's load-more module whether more pages may follow.
 * mPageNo starts at 1 and is never changed in this file, so each load replaces the list.
 */
package com.renromex.tutuba.ui.activity.im.group;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityGroupListBinding;
import com.renromex.tutuba.model.GroupBean;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.im.group.adapter.GroupListAdapter;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends AppCompatActivity {

    private GroupListAdapter mAdapter;
    private ActivityGroupListBinding mBinding;
    /**
     * Page counter; values above 1 make setGroupData append instead of replace.
     */
    private int mPageNo = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_list);
        initActionBar();
        initRecycler();
        loadGroupData();
    }

    public void initActionBar() {
        mBinding.actionBar.setActionBarTitle("群列表");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_back_black_selector, view -> finish()));
    }

    private void initRecycler() {
        // Starts with no data; setGroupData fills it once the request returns.
        mAdapter = new GroupListAdapter(R.layout.item_group_list_view, null);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.addItemDecoration(itemDecoration);
        mBinding.recycler.setAdapter(mAdapter);
    }

    private void loadGroupData() {

        // No query parameters are sent.
        OkHttpManager.startGet(RequestUrl.UserService.GROUP_LIST, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                // Code 0 means success; any other code only shows the server message, and the list
                // stays as it was.
                if (okHttpResult.code == 0) {
                    try {
                        List<GroupBean> groupList = GsonUtils.getGson().fromJson(okHttpResult.body, new TypeToken<ArrayList<GroupBean>>() {
                        }.getType());
                        setGroupData(groupList);
                    } catch (JsonSyntaxException exception) {
                        // A malformed body is treated as an empty result, so the empty view still
                        // appears.
                        setGroupData(null);
                    }

                } else {
                    ToastUtils.showShort(okHttpResult.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void setGroupData(List<GroupBean> groupList) {
        // Gson returns null for a null or empty body, so null is normalised here before use.
        if (groupList == null) groupList = new ArrayList<>();
        if (mPageNo > 1) {
            mAdapter.addData(groupList);
        } else {
            mAdapter.setNewData(groupList);
        }

        // The empty view is only ever shown here, never hidden.
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无加入群组", R.drawable.icon_lease_empty, null);
        }

        // With fewer than 10 results no further page is expected. For example, 7 groups on page 1
        // give loadMoreEnd(true), because the item count of 7 is at most 10, while 12 groups give
        // loadMoreComplete.
        if (groupList.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
