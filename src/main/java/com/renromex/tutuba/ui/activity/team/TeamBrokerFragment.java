/*
 * Shows a paged list of brokers and opens the first-level team screen of whichever broker is
 * tapped, passing its user id. onCreateView builds the list and requests page 1. Reaching the end
 * raises mPageNo and requests again through the same loadBrokers. Any failure on page 1 shows the
 * empty view; a failure on a later page undoes the page increment and marks load-more as failed.
 */
package com.renromex.tutuba.ui.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentTeamBrokerBinding;
import com.renromex.tutuba.model.Broker;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.home.BrokerFirstLevelTeamActivity;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代理团队
 */
public class TeamBrokerFragment extends Fragment implements OnLoadMoreListener {
    private FragmentTeamBrokerBinding mBinding;
    /**
     * 1-based page sent to the server. onLoadMore raises it, and it is lowered again when that
     * page fails, so a retry asks for the same page.
     */
    private int mPageNo = 1;
    private BrokerAdapter mBrokerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_team_broker, container, false);
        initRecycler();
        loadBrokers();
        return mBinding.getRoot();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        MyDividerItem myDividerItem = new MyDividerItem(getActivity(), LinearLayoutManager.VERTICAL);
        myDividerItem.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_gray_space));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerView.addItemDecoration(myDividerItem);
        mBrokerAdapter = new BrokerAdapter(R.layout.broker_list_item, null);
        // The tapped broker's user id is passed under the user id extra key.
        mBrokerAdapter.setOnItemClickListener((adapter, view, position) -> {
            Broker broker = (Broker) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), BrokerFirstLevelTeamActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.user.id", broker.getUserId());
            startActivity(intent);
        });
        mBinding.recyclerView.setAdapter(mBrokerAdapter);
        // Each load-more trigger goes to onLoadMore.
        mBrokerAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    /**
     * 加载代理商
     */
    private void loadBrokers() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(mPageNo));
        // Asks for 20 brokers per page.
        params.put("pageSize", "20");

        OkHttpManager.startGet(RequestUrl.UserService.BROKERS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // The loading view is hidden before the result is inspected, so every branch
                    // starts from a hidden view.
                    mBinding.loadingView.hideView();
                    if (result.code == 0) {
                        String allData = JsonUtils.getString(result.body, "records");
                        Gson gson = new Gson();
                        List<Broker> brokers = gson.fromJson(allData, new TypeToken<ArrayList<Broker>>() {
                        }.getType());

                        // An empty first page shows the empty view; an empty later page goes to
                        // loadBrokersResult, which ends loading.
                        if (mPageNo == 1 && (brokers == null || brokers.isEmpty())) {
                            mBinding.loadingView.showEmpty();
                        } else {
                            loadBrokersResult(brokers);
                        }
                    } else {
                        if (mPageNo == 1) {
                            mBinding.loadingView.showEmpty();
                        } else {
                            mPageNo--;
                            mBrokerAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException exception) {
                    // A body that fails to parse is handled like a server error, but with a
                    // generic toast.
                    if (mPageNo == 1) {
                        mBinding.loadingView.showEmpty();
                    } else {
                        mPageNo--;
                        mBrokerAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    ToastUtils.showShort("数据异常，请稍后重试！");
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                mBinding.loadingView.hideView();
                if (mPageNo == 1) {
                    mBinding.loadingView.showEmpty();
                } else {
                    mPageNo--;
                    mBrokerAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * 加载代理商成功
     */
    private void loadBrokersResult(List<Broker> brokers) {
        // A null list is replaced so the size check below treats it as an empty page.
        if (brokers == null) {
            brokers = new ArrayList<>();
        }

        // Later pages append; page 1 replaces whatever was shown before.
        if (mPageNo > 1) {
            mBrokerAdapter.addData(brokers);
        } else {
            mBrokerAdapter.setNewData(brokers);
        }

        // Fewer than 10 items ends load-more. The end footer is hidden when the adapter's item
        // count is 10 or less, as after a first page of 7, and shown for a longer list such as 20
        // then 5.
        if (brokers.size() < 10) {
            mBrokerAdapter.getLoadMoreModule().loadMoreEnd(mBrokerAdapter.getItemCount() <= 10);
        } else {
            mBrokerAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // Same request path as the first load, now with the next page number.
        mPageNo++;
        loadBrokers();
    }
}
