/*
 * Shows a partner's red packet history as a paged list filtered by period. The header total comes
 * from the partner_red_packet_value intent extra. A drop-down of five rows sets mType from 1 to 5;
 * picking a row resets mPageNo to 1 and reloads, and the load-more hook raises mPageNo and fetches
 * the next page. getData sends page, page size and type together, and setData chooses between
 * replacing and appending by reading mPageNo, so the counter must be set before each request.
 */
package com.renromex.tutuba.ui.activity.partner;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityPartnerRedPacketLogBinding;
import com.renromex.tutuba.model.RedPacketLog;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerRedPacketLogActivity extends AppCompatActivity implements OnLoadMoreListener {

    private ActivityPartnerRedPacketLogBinding mBinding;
    private PartnerRedPacketLogAdapter mAdapter;
    private PopupWindow mPop;
    private boolean mIsPopShow = false;
    /**
     * Period code sent as the type parameter; 5 matches the six_month_tv row preselected when the
     * drop-down is built.
     */
    private int mType = 5;
    /**
     * 1-based number of the page being requested; setData reads it to tell a fresh list from an
     * appended page.
     */
    private int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_partner_red_packet_log);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.titleLay);
        // Shown as received; no request in this class writes to this field.
        mBinding.earningsValueTv.setText(getIntent().getStringExtra("partner_red_packet_value"));
        initRecycler();
        initLis();
        // The first request uses page 1 and type 5.
        getData();
    }

    public void initRecycler(){
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(PartnerRedPacketLogActivity.this));
        MyDividerItem dividerItem = new MyDividerItem(this, RecyclerView.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(this,
                R.drawable.recycler_item_divider_h));
        mBinding.recyclerView.addItemDecoration(dividerItem);
        mAdapter = new PartnerRedPacketLogAdapter(R.layout.item_partner_red_packet_log_view,null);
        // Load-more calls back into onLoadMore below.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(PartnerRedPacketLogActivity.this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void initLis(){
        mBinding.backIv.setOnClickListener((l)-> finish());
        // Toggle: opens or closes the drop-down and swaps the button label, then flips mIsPopShow
        // in either branch.
        mBinding.screenTv.setOnClickListener((l)->{
            if(mIsPopShow){
                mBinding.screenTv.setText(R.string.screen);
                if(mPop != null){
                    if(mPop.isShowing()){
                        mPop.dismiss();
                    }
                }
            }else {
                mBinding.screenTv.setText(R.string.screen_close);
                showModePop(mBinding.titleLay);
            }
            mIsPopShow = !mIsPopShow;
        });
    }

    /**
     * The popup and its row listeners are built on the first call and reused; later calls only
     * show it again if it is hidden.
     */
    private void showModePop(View v){
        if(mPop == null){
            View view = getLayoutInflater().inflate(R.layout.pop_partner_earnings_view, null);
            mPop = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,false);
            mPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            TextView item1 = view.findViewById(R.id.this_year_tv);
            TextView item2 = view.findViewById(R.id.week_tv);
            TextView item3 = view.findViewById(R.id.month_tv);
            TextView item4 = view.findViewById(R.id.three_month_tv);
            TextView item5 = view.findViewById(R.id.six_month_tv);
            // Marking the six_month_tv row at the start agrees with the starting mType of 5.
            resetPopItem(item1,item2,item3,item4,item5);
            item5.setSelected(true);
            item5.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,
                    getDrawable(R.drawable.icon_orange_tick),null);
            item1.setOnClickListener((l)->{
                mType = 1;
                resetPopItem(item1,item2,item3,item4,item5);
                selectPopItem(item1);
            });
            item2.setOnClickListener((l)->{
                mType = 2;
                resetPopItem(item1,item2,item3,item4,item5);
                selectPopItem(item2);
            });
            item3.setOnClickListener((l)->{
                mType = 3;
                resetPopItem(item1,item2,item3,item4,item5);
                selectPopItem(item3);
            });
            item4.setOnClickListener((l)->{
                mType = 4;
                resetPopItem(item1,item2,item3,item4,item5);
                selectPopItem(item4);
            });
            item5.setOnClickListener((l)->{
                mType = 5;
                resetPopItem(item1,item2,item3,item4,item5);
                selectPopItem(item5);
            });
        }
        if(!mPop.isShowing()){
            mPop.showAsDropDown(v);
        }
    }

    /**
     * Resetting mPageNo first makes setData replace the list rather than append the new period's
     * rows to the old ones.
     */
    private void selectPopItem(TextView v){
        mPageNo = 1;
        v.setSelected(true);
        v.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,
                getDrawable(R.drawable.icon_orange_tick),null);
        // The title takes the row text plus a yuan suffix.
        mBinding.earningsTitleTv.setText(v.getText() +" (元)");
        mBinding.screenTv.setText(R.string.screen);
        // Cleared here because the popup is dismissed directly, without going through the button
        // that normally flips the flag.
        mIsPopShow = false;
        if(mPop != null){
            if(mPop.isShowing()){
                mPop.dismiss();
            }
        }
        // Reloads page 1 for the new mType.
        getData();
    }

    private void resetPopItem(TextView item1,TextView item2,TextView item3,TextView item4,TextView item5){
        item1.setSelected(false);
        item2.setSelected(false);
        item3.setSelected(false);
        item4.setSelected(false);
        item5.setSelected(false);
        item1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
        item2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
        item3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
        item4.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
        item5.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
    }

    private void getData(){
        Map<String,String> params = new HashMap<>();
        params.put("pageNo",String.valueOf(mPageNo));
        params.put("pageSize",String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("type",String.valueOf(mType));
        OkHttpManager.startGet(RequestUrl.DeviceService.PARTNER_RED_PACKET_LOG, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if(result.code == 0){
                    // The loading state is hidden only for replies with code 0.
                    mBinding.emptyView.hide();
                    if(result.code == 0){
                        String records = JsonUtils.getString(result.body,"records");
                        Type listType = new TypeToken<ArrayList<RedPacketLog>>(){}.getType();
                        // Parses only the records field as a list of RedPacketLog; setData turns a
                        // null result into an empty list.
                        List<RedPacketLog> list = GsonUtils.getGson().fromJson(records,listType);
                        setData(list);
                    }else {
                        ToastUtils.showShort(result.message);
                    }
                }else {
                    ToastUtils.showShort(result.message);
                    // A failed reply on a later page rolls back the page counter through
                    // onLoadFail.
                    onLoadFail();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
                onLoadFail();
            }
        });
    }

    /**
     * A null page is treated as empty. Later pages append and page 1 replaces; the empty view
     * appears only when the adapter holds no rows at all afterwards.
     */
    public void setData(List<RedPacketLog> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (mPageNo > 1) {
            mAdapter.addData(list);
        } else {
            mAdapter.setNewData(list);
        }
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无数据",
                    R.drawable.icon_lease_empty,null);
        }
        // A page shorter than 10 means no more data, and the argument is the module's flag for
        // hiding the end-of-list view. For example, a first page of 4 rows keeps the count at or
        // below 10, so true is passed; after two full pages plus 4 rows the count is above 10, so
        // false is passed. A full page of 10 marks the load complete and leaves load-more
        // available.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // The counter advances first so getData requests the next page; onLoadFail undoes this if
        // the request fails.
        mPageNo++;
        getData();
    }

    /**
     * Only later pages roll back: a failed page 1 keeps mPageNo at 1 and reports no load-more
     * failure, while a failed page 4 leaves mPageNo at 3, so a retry asks for 4 again.
     */
    private void onLoadFail(){
        if(mPageNo > 1){
            mPageNo--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        // A popup still showing would stay attached to the window being destroyed, so it is
        // dismissed before super.onDestroy.
        if(mPop != null && mPop.isShowing()){
            mPop.dismiss();
        }
        super.onDestroy();
    }
}
