/*
 * Fills the second earnings tab with a paged list of team records. onCreateView sets up the
 * RecyclerView and adapter and sends the first request; the load-more hook raises mPageNo and
 * requests the next page, and a shared callback merges each result into mData. setIsFromEvent must
 * be called before the view is created, because getData reads the flag to choose between two
 * server lists. mPageNo is the only paging state: page 1 replaces the list, later pages append,
 * and a later page that errors rolls the counter back.
 */
package com.renromex.tutuba.ui.activity.partner;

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
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentPartnerEarningsNotBinding;
import com.renromex.tutuba.model.PartnerTeam;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerEarningsNotFragment extends Fragment implements OnLoadMoreListener {

    private FragmentPartnerEarningsNotBinding mBinding;
    private PartnerEarningsNotAdapter mAdapter;
    /**
     * Holds every page loaded so far; it is handed to the adapter again after each page.
     */
    private List<PartnerTeam> mData = new ArrayList<>();
    /**
     * 1-based number of the page most recently requested; onLoadMore raises it before the request
     * and onError lowers it again when a later page fails.
     */
    private int mPageNo = 1;
    private boolean mIsFromEvent = false;

    /**
     * Returns this so the call can be chained onto construction, as the activity does.
     */
    public PartnerEarningsNotFragment setIsFromEvent(boolean isFromEvent) {
        mIsFromEvent = isFromEvent;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_partner_earnings_not,
                container, false);
        initRecycler();
        // Sends the first request as soon as the view exists, using mPageNo's current value.
        getData();
        return mBinding.getRoot();
    }

    private void initRecycler(){
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        MyDividerItem dividerItem = new MyDividerItem(requireContext(), RecyclerView.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.recycler_item_divider_h));
        mBinding.recyclerView.addItemDecoration(dividerItem);
        // Starts with no data; rows arrive through setList once the first page returns.
        mAdapter = new PartnerEarningsNotAdapter(R.layout.item_partner_earnings_not_view,null);
        // Registers this fragment's onLoadMore, which the module calls near the end of the list
        // while load-more is enabled.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void getData(){
        Map<String,String> params = new HashMap<>();
        params.put("pageNo",String.valueOf(mPageNo));
        params.put("pageSize",String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        // Both endpoints take the same paging parameters and share one callback, so both must
        // return records in the PartnerTeam shape.
        if(mIsFromEvent){
            OkHttpManager.startGet(RequestUrl.DeviceService.EVENT_DIVIDE_INTO_NOT, params, getCallback());
        }else {
            OkHttpManager.startGet(RequestUrl.DeviceService.USER_PARTNER_DEVICE_LIST, params, getCallback());
        }
    }

    private OkHttpCallBack getCallback(){
        return new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // The loading state is cleared on every reply, before the code decides whether to
                // show the empty state.
                mBinding.emptyView.hide();
                if(result.code == 0){
                    // Only the records field of the body is parsed, as a JSON array of
                    // PartnerTeam; Gson returns null for null input, and the null check below
                    // covers that case.
                    String records = JsonUtils.getString(result.body,"records");
                    Type listType = new TypeToken<ArrayList<PartnerTeam>>(){}.getType();
                    List<PartnerTeam> list = GsonUtils.getGson().fromJson(records,listType);
                    // Page 1 replaces the accumulated rows, so reloading the first page does not
                    // duplicate them.
                    if(mPageNo == 1){
                        mData.clear();
                    }
                    if(list != null){
                        mData.addAll(list);
                    }
                    // The whole accumulated list is set each time, rather than only the new page
                    // being appended.
                    mAdapter.setList(mData);
                    if(mAdapter.getItemCount() <= 0){
                        mBinding.emptyView.showEmptyView();
                    }
                    // Load-more stays on only when a page comes back with exactly 10 items; e.g. a
                    // page of 7, or no list at all, ends paging, while a page of 10 allows another
                    // request.
                    if(list == null || list.size() != 10){
                        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                    }else {
                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }
                }else {
                    // On a non-zero code the server message is shown, and only a first page falls
                    // back to the empty view.
                    ToastUtils.showShort(result.message);
                    if(mPageNo == 1){
                        mBinding.emptyView.showEmptyView();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                mBinding.emptyView.hide();
                ToastUtils.showShort(msg);
                if(mPageNo == 1){
                    mBinding.emptyView.showEmptyView();
                }else {
                    // Undoes the increment from onLoadMore so a retry asks for the same page: a
                    // failed page 3 leaves mPageNo at 2, and the next load-more requests 3 again.
                    mPageNo--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        };
    }

    @Override
    public void onLoadMore() {
        // The counter moves first so that getData sends the next page number.
        mPageNo++;
        getData();
    }
}
