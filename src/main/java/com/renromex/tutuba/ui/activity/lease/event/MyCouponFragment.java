/*
 * Shows one page of the user's coupons, where the type picks the endpoint: 0 for available, 1 for
 * used, 2 for expired. Results arrive 10 per page into mDatas, a list shared with the adapter.
 * Pull-to-refresh resets to page 1 and load-more moves to the next page, with a transport error
 * undoing the page step. The send button stores the coupon and opens a user search, and the chosen
 * user id is then posted with that coupon before the list reloads. The use button opens the lease
 * screen or the leased-device screen and reloads the list when that screen returns RESULT_OK.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.app.Activity;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.view.dialog.DialogUtil;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentMyCouponBinding;
import com.renromex.tutuba.model.Coupon;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.common.SearchUserActivity;
import com.renromex.tutuba.ui.activity.lease.LeaseActivity;
import com.renromex.tutuba.ui.activity.lease.LeasedDeviceActivity;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MyCouponFragment extends Fragment implements OnRefreshLoadMoreListener {

    FragmentMyCouponBinding mBinding;
    private int mType;
    private MyCouponAdapter mAdapter;
    private List<Coupon> mDatas = new ArrayList<>();
    /**
     * This holds the 1-based page of the latest request; page 1 clears mDatas before new results
     * are added.
     */
    private int mPageNo = 1;
    /**
     * This is the coupon whose transfer button was pressed last, read by sendCoupon once the user
     * search returns.
     */
    private Coupon mCoupon;

    /**
     * The type lives in this field and the saved instance state, not in the fragment arguments. It
     * must be set before the view is created. Returns this so it can be chained after the constructor.
     */
    public MyCouponFragment setType(int type) {
        mType = type;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A recreated fragment does not get setType again, so the type is read back from the
            // saved state. The current value is the fallback.
            mType = savedInstanceState.getInt("type", mType);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", mType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_coupon, container, false);
        initRecycler();
        // Starts again from page 1, so a recreated view replaces the list rather than appending.
        mPageNo = 1;
        getData();
        return mBinding.getRoot();
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        DividerItemDecoration divider = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(requireContext(),R.drawable.recycler_item_divider_transparent_space)));
        mBinding.recyclerView.addItemDecoration(divider);
        // The adapter is built on the same mDatas list that the callbacks clear and fill.
        mAdapter = new MyCouponAdapter(requireContext(), mDatas);
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOptionClickListener(new MyCouponAdapter.ItemOptionClickListener() {
            @Override
            public void send(Coupon coupon) {
                mCoupon = coupon;
                // Request code 10055 leads to sendCoupon in onActivityResult.
                startActivityForResult(new Intent(requireContext(), SearchUserActivity.class), 10055);
            }

            @Override
            public void use(Coupon coupon) {
                // Type "1" opens the lease screen and type "2" opens the leased-device screen.
                // Both use 10054, so a RESULT_OK from either one reloads from page 1.
                if ("1".equals(coupon.getCouponType())) {
                    Intent intent = new Intent(requireContext(),LeaseActivity.class);
                    startActivityForResult(intent, 10054);
                } else if ("2".equals(coupon.getCouponType())) {
                    Intent intent = new Intent(requireContext(),LeasedDeviceActivity.class);
                    startActivityForResult(intent, 10054);
                }
            }
        });
        mBinding.refreshLay.setOnRefreshLoadMoreListener(this);
    }

    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(mPageNo));
        // The page size of 10 has to match the full-page check in the success callback.
        params.put("pageSize", "10");
        // A type outside 0 to 2 sends no request.
        switch (mType) {
            case 0:
                OkHttpManager.startGet(RequestUrl.DeviceService.COUPON_AVAILABLE_LIST,
                        params, getCallback(mType));
                break;
            case 1:
                OkHttpManager.startGet(RequestUrl.DeviceService.COUPON_USED_LIST,
                        params, getCallback(mType));
                break;
            case 2:
                OkHttpManager.startGet(RequestUrl.DeviceService.COUPON_EXPIRED_LIST,
                        params, getCallback(mType));
                break;
        }
    }

    private OkHttpCallBack getCallback(int mType) {
        return new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                requestDone();
                if (result.code == 0) {
                    String receiveRecords = JsonUtils.getString(result.body, "records");
                    List<Coupon> records = GsonUtils.getGson().fromJson(
                            receiveRecords,
                            new TypeToken<ArrayList<Coupon>>() {
                            }.getType());
                    // A full page enables load-more and a shorter page ends it. For example, 23
                    // coupons come back as pages of 10, 10 and 3, and load-more is disabled after
                    // the third page.
                    mBinding.refreshLay.setEnableLoadMore(records.size() >= 10);
                    // Only page 1 clears the list, so a refresh replaces the contents while later
                    // pages append.
                    if (mPageNo == 1) mDatas.clear();
                    mDatas.addAll(records);
                    // An empty combined list shows the empty state and does not update the
                    // adapter.
                    if (mDatas.isEmpty()) {
                        mBinding.loadingView.showEmpty();
                    } else {
                        mAdapter.update(mDatas);
                    }
                } else {
                    // A non-zero code only shows the server message.
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String error) {
                requestDone();
                // This undoes the increment from onLoadMore, so the next load-more asks for the
                // same page again. Page 1 never drops below 1.
                if (mPageNo > 1) mPageNo -= 1;
                ToastUtils.showShort(error);
            }
        };
    }

    /**
     * This stops the loading view and both refresh indicators, whichever action started the
     * request.
     */
    private void requestDone() {
        mBinding.loadingView.hideView();
        mBinding.refreshLay.finishRefresh();
        mBinding.refreshLay.finishLoadMore();
    }

    /**
     * userId comes from the user search result, and the coupon id comes from mCoupon, stored when
     * its transfer button was pressed.
     */
    private void sendCoupon(String userId) {
        DialogUtil.Companion.showProgressDialog(requireContext(), "");
        Map<String, String> params = new HashMap<>();
        params.put("sendUserId", userId);
        params.put("sourceCouponId", String.valueOf(mCoupon.getCouponId()));
        OkHttpManager.startPost(RequestUrl.DeviceService.SEND_COUPON, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                DialogUtil.Companion.dismissProgressDialog();
                if (result.code == 0) {
                    ToastUtils.showShort("转赠成功");
                    // After a successful transfer the list reloads from page 1, so the sent coupon
                    // shows its new state.
                    mPageNo = 1;
                    getData();
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String error) {
                DialogUtil.Companion.dismissProgressDialog();
                ToastUtils.showShort(error);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, and onError rolls it back.
        mPageNo += 1;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPageNo = 1;
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10055:
                    if (data != null) {
                        // This key is the one under which the search screen returns the chosen
                        // user's id.
                        String sendUserId = data.getStringExtra("com.renromex.tutuba.extra.user.id");
                        sendCoupon(sendUserId);
                    }
                    break;
                case 10054:
                    mPageNo = 1;
                    getData();
                    break;
            }
        }
    }
}
