/*
 * Shows a paged list of repair records and supports load-more. mPageNo is shared by every request.
 * Load-more raises it, a failed load-more lowers it again, and a refresh sets it back to 1, which
 * makes the next result replace the list. A PayResultEvent with status 0 on the EventBus also
 * triggers a refresh. The activity registers for events in onCreate and unregisters in onDestroy.
 * Tapping a row's repair-log view opens the detail screen with the record's id and the record
 * itself.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.databinding.ActivityRepairLeaseDeviceBinding;
import com.renromex.tutuba.event.PayResultEvent;
import com.renromex.tutuba.model.DeviceRepair;
import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.lease.adapter.RepairDeviceAdapter;
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseOperationPresenter;
import com.renromex.tutuba.ui.activity.lease.presenter.OperationPresenterListener;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairLeaseDeviceActivity extends AppCompatActivity implements OnLoadMoreListener {
    private ActivityRepairLeaseDeviceBinding mBinding;
    private RepairDeviceAdapter mAdapter;
    /**
     * Page numbers start at 1.
     */
    private int mPageNo = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_repair_lease_device);
        mBinding.actionBar.setActionBarTitle(getString(R.string.repair_device));
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(
                new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                        view -> finish()
                ));
        initRecycler();
        getRepairDeviceData();
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyDividerItem decoration = new MyDividerItem(this, RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mBinding.recyclerView.addItemDecoration(decoration);
        mAdapter = new RepairDeviceAdapter(R.layout.item_repair_lease_device_view,null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);

        // Only the repair-log view reacts to taps; other child views are ignored.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DeviceRepair repair = mAdapter.getItem(position);
            if (view.getId() == R.id.repair_log_tv){
                startActivity(new Intent(RepairLeaseDeviceActivity.this , RepairDeviceDetailActivity.class)
                        .putExtra("repair_id" , repair.getMendId())
                        .putExtra("repair_data" , repair)
                );
            }
        });
    }

    private void getRepairDeviceData(){
        // mPageNo is the page asked for, and also decides whether the result replaces the list or is
        // appended to it.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(mPageNo));
        // The page size comes from the shared server constant, while setRepairData below checks a
        // literal 10.
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_DEVICE_REPAIR_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0){
                    // A null body gives a null list, which setRepairData turns into an empty one.
                    List<DeviceRepair> repairList = GsonUtils.getGson().fromJson(result.body, new TypeToken<ArrayList<DeviceRepair>>() {}.getType());
                    setRepairData(repairList);
                }else{
                    ToastUtils.showShort(result.message);
                    onLoadFailed();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                onLoadFailed();
            }
        });
    }

    /**
     * Puts the page number back so the next load-more asks for the same page again. For example,
     * if page 3 fails, mPageNo returns to 2 and the next onLoadMore asks for 3 again. If the first
     * page fails, the list is left as it was.
     */
    private void onLoadFailed() {
        if (mPageNo > 1) {
            mPageNo -= 1;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    public void setRepairData(List<DeviceRepair> repairList) {
        if (repairList == null) {
            repairList = new ArrayList<>();
        }

        if (mPageNo > 1) {
            // Pages after the first are added to the end of the list; page 1 replaces everything.
            mAdapter.addData(repairList);
        } else {
            mAdapter.setNewData(repairList);
        }

        // The empty view is shown when the list is empty and hidden otherwise.
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无租用设备", R.drawable.icon_lease_empty, null);
        } else {
            mBinding.emptyView.hide();
        }
        // Fewer than 10 rows ends paging. The argument is true while the adapter counts 10 or
        // fewer items and false above that. For example, a first page of 7 gives
        // loadMoreEnd(true), while a second page of 4 after 10 rows gives 14 items and
        // loadMoreEnd(false).
        if (repairList.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true );
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }


    /**
     * 设置设备使用状态
     *
     * @param order
     */
    private void sureDeviceStatus(LeaseOrder order) {
        // Confirms the device's in-use status by the order's device id. Success hides the empty
        // view and reloads from page 1, while failure only hides the empty view.
        LeaseOperationPresenter.newInstance().sureDeviceUsingSatus(order.getDeviceId(), new OperationPresenterListener() {
            @Override
            public void operationSucceed() {
                mBinding.emptyView.hide();
                refreshLeaseList();
            }

            @Override
            public void operationFailed(int code, String errorMsg) {
                mBinding.emptyView.hide();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent event) {
        LogUtils.d("event.status = " + event.getStatus());
        if (event.getStatus() == 0){
            refreshLeaseList();
        }
    }

    @Override
    public void finish() {
        // Returns RESULT_OK every time, so the calling screen can refresh.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is destroyed, so EventBus holds no reference to it
        // afterwards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void refreshLeaseList(){
        // Resetting to 1 makes setRepairData replace the list instead of adding to it.
        mPageNo = 1;
        getRepairDeviceData();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request; onLoadFailed undoes this if the request
        // fails.
        mPageNo += 1;
        getRepairDeviceData();
    }
}
