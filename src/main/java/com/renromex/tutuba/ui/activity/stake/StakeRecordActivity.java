/*
 * Shows a paged history of draw results in a RecyclerView. loadDataForUi fetches page 1, and each
 * onLoadMore call from the adapter's load-more module raises currentPage and fetches the next
 * page. loadResult replaces the list for page 1 and appends for later pages. currentPage is shared
 * between the request callbacks and the paging callback, so a failed request for a later page
 * rolls it back and the next load-more retries that page. Each row is a StakeRecord parsed with
 * Gson from the response and bound by the private StakeAdapter.
 */
package com.renromex.tutuba.ui.activity.stake;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StakeRecordActivity extends BaseActivity implements OnLoadMoreListener{

    /**
     * 1-based page number sent as pageNo. Only onLoadMore raises it, and only a failed request for
     * a later page lowers it.
     */
    private int currentPage = 1;
    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private StakeAdapter mAdapter;

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("开奖历史");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(android.R.color.transparent);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new StakeAdapter(R.layout.stake_list_item, null);
        // The loading layout acts as the empty view until the first page arrives. loadResult swaps
        // in the empty-state layout if nothing came back.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(divider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recycler;
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.FortuneService.STAKE_RECORD, params, new OkHttpCallBack() {

            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // Code 0 marks success. The page's items are read from the body's "records"
                    // field and parsed into a list of StakeRecord.
                    if (result.code == 0) {
                        String records = JsonUtils.getString(result.body, "records");
                        List<StakeRecord> tempList = new Gson().fromJson(records, new TypeToken<ArrayList<StakeRecord>>(){}.getType());
                        loadResult(tempList);

                    } else {
                        ToastUtils.showLong(result.message);
                        // Page 1 keeps its number. A later page is rolled back and the footer is
                        // put in its failed state. For example, a failed request for page 3 sets
                        // currentPage to 2, so the next onLoadMore asks for page 3 again.
                        if (currentPage > 1) {
                            currentPage -= 1;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Only a JSON parse failure is caught here. It goes to handleException, and
                    // currentPage is not rolled back on this path.
                    handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                if (currentPage > 1) {
                    currentPage -= 1;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

        });
    }

    public void loadResult(List<StakeRecord> datas) {
        // Page 1 replaces the whole list, which also removes the loading empty view's role. Later
        // pages append to what is already shown.
        if (currentPage > 1) {
            mAdapter.addData(datas);
        } else {
            mAdapter.setNewData(datas);
        }

        // A page with fewer than 10 items is taken as the last one. The flag given to loadMoreEnd
        // is true only when getItemCount is 10 or less, so a short list ends with the end footer
        // hidden while a longer one shows it. For example, 12 earlier items plus 4 new ones passes
        // false.
        if (datas.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // The loading view is replaced by the empty-state layout only when no items at all have
        // been received.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * Gson target for one draw record. Its fields map by name onto the JSON keys id, lotteryResult
     * and lotteryTime.
     */
    class StakeRecord {
        public String id;
        public String lotteryResult;
        public String lotteryTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLotteryResult() {
            return lotteryResult;
        }

        public void setLotteryResult(String lotteryResult) {
            this.lotteryResult = lotteryResult;
        }

        public String getLotteryTime() {
            return lotteryTime;
        }

        public void setLotteryTime(String lotteryTime) {
            this.lotteryTime = lotteryTime;
        }
    }

    private class StakeAdapter extends BaseQuickAdapter<StakeRecord, BaseViewHolder> implements LoadMoreModule {

        public StakeAdapter(int layout, List<StakeRecord> data) {
            super(layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StakeRecord item) {
            // id is shown as the period number and lotteryResult as the result text. lotteryTime
            // is turned by TimeUtils into a span relative to now.
            helper.setText(R.id.number, "第" + item.getId() + "期");
            helper.setText(R.id.result, "开奖结果：" + item.getLotteryResult());
            helper.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getLotteryTime()));
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request is sent. loadData's failure paths lower it again.
        currentPage += 1;
        loadData();
    }
}
