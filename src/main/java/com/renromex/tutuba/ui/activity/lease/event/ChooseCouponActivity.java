/*
 * Shows the coupons the user can apply and returns the tapped one to the caller. Launch extras
 * decide which list is fetched (coupon_is_postpone) and which coupon is pre-marked as selected
 * (coupon_data). onCreate sets up the action bar and list before starting the request, so the
 * callback finds the adapter ready. The callback either fills the adapter, marking the previously
 * chosen coupon, or switches the loading view to its empty state. A tapped row is sent back under
 * the same coupon_data key with RESULT_OK.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityChooseCouponBinding;
import com.renromex.tutuba.model.Coupon;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ChooseCouponActivity extends AppCompatActivity {

    private ActivityChooseCouponBinding mBinding;
    private ChooseCouponAdapter mAdapter;
    //判断是延时优惠券还是使用优惠券
    private boolean mIsPostpone = false;
    //选中的优惠券
    private Coupon mCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_choose_coupon);
        // This may be null when the caller has no coupon chosen, in which case nothing is
        // pre-marked.
        mCoupon = getIntent().getParcelableExtra("coupon_data");
        mIsPostpone = getIntent().getBooleanExtra("coupon_is_postpone", false);
        initAction();
        initRecycler();
        getData();
    }

    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle("可用优惠券");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        ActionItem item = new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish());
        actionBar.setHomeAction(item);
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // requireNonNull makes a missing divider drawable fail here during setup rather than later
        // when drawing.
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space)));
        mBinding.recyclerView.addItemDecoration(itemDecoration);
        // The adapter starts with no data, and the list is supplied once the request succeeds.
        mAdapter = new ChooseCouponAdapter(null);
        mBinding.recyclerView.setAdapter(mAdapter);
        // Tapping a row finishes the screen with that coupon; the row's select button has its own
        // click listener in the adapter, so tapping it does not trigger this.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("coupon_data", ((Coupon) adapter.getItem(position)));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void getData() {
        mBinding.loadingView.showLoading();
        // For the postpone list only the first page of up to 200 coupons is requested, while the
        // use-coupon list is requested without parameters.
        if (mIsPostpone) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNo", "1");
            map.put("pageSize", "200");
            OkHttpManager.startGet(RequestUrl.DeviceService.POSTPONE_COUPON_LIST, map, getCallBack());
        } else {
            OkHttpManager.startGet(RequestUrl.DeviceService.USE_COUPON, null, getCallBack());
        }
    }

    private OkHttpCallBack getCallBack() {
        return new OkHttpCallBack() {
            @Override
            public void onSuccess(@NonNull OkHttpResult result) {
                mBinding.loadingView.hideView();
                // A code of 0 means success; any other code shows the server message and the empty
                // state.
                if (result.code == 0) {
                    List<Coupon> list;
                    if (mIsPostpone) {
                        // The postpone response wraps the coupons in a paged object, so the array
                        // is read from its records field; the use-coupon body is the array itself.
                        String json = JsonUtils.getString(result.body, "records");
                        Type responseType = new TypeToken<ArrayList<Coupon>>() {
                        }.getType();
                        list = GsonUtils.getGson().fromJson(json, responseType);
                    } else {
                        Type responseType = new TypeToken<ArrayList<Coupon>>() {
                        }.getType();
                        list = GsonUtils.getGson().fromJson(result.body, responseType);
                    }
                    if (list != null && !list.isEmpty()) {
                        // The first coupon whose id matches the incoming one is marked selected,
                        // so the adapter records it as its selection when that row is bound.
                        if (mCoupon != null) {
                            for (Coupon coupon : list) {
                                if (coupon.getCouponId() == mCoupon.getCouponId()) {
                                    coupon.setSelect(true);
                                    break;
                                }
                            }
                        }
                        mAdapter.setList(list);
                    } else {
                        mBinding.loadingView.showEmpty();
                    }
                } else {
                    ToastUtils.showShort(result.message);
                    mBinding.loadingView.showEmpty();
                }
            }

            @Override
            public void onError(String message) {
                // Request failures show the message and switch straight to the empty state.
                ToastUtils.showShort(message);
                mBinding.loadingView.showEmpty();
            }
        };
    }

}
