/*
 * Shows the annual package for one device and turns the chosen number of years into a payment
 * request. loadItemData fetches the unit price, service id and item list, fills the recycler and
 * adds a footer whose minus and plus buttons change the quantity and the shown total. pay reads
 * the quantity back from that footer, multiplies it by unitPrice and opens PayActivity with the
 * order as JSON. So pay does nothing until a load has succeeded and the footer exists; unitPrice,
 * serviceId and footer carry the state from the load to the buttons and to pay.
 */
package com.renromex.tutuba.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.utils.FormatUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包年套餐
 */
public class DevicePackageCustomizeFragment extends BaseFragment {
    private RecyclerView mRecycler;
    private ItemAdapter mAdapter;
    /**
     * Price for one year from the last successful load; stays 0 until such a load.
     */
    private double unitPrice;
    private TextView total, mUnitPrice;
    private String deviceNum;
    private View footer;
    private TextView footerPrice;
    /**
     * Service id from the last successful load, sent back unchanged in the payment parameters.
     */
    private String serviceId;

    /**
     * Passes the device number through the arguments bundle so that initVariables can read it
     * back, also when the fragment is recreated.
     */
    public static DevicePackageCustomizeFragment newInstance(String deviceNum) {
        DevicePackageCustomizeFragment fragment = new DevicePackageCustomizeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.renromex.tutuba.extra.device.num", deviceNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceNum = arguments.getString("com.renromex.tutuba.extra.device.num");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        total = getView().findViewById(R.id.total);
        // Shows zero until a successful load sets it to one year's price.
        total.setText("¥0.00");
        mUnitPrice = getView().findViewById(R.id.package_price);
    }

    @Override
    public void initListeners() {
        getView().findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    @Override
    public void initRecycler() {
        mRecycler = getView().findViewById(R.id.recycler);
        // Starts with no data; loadItemData fills it and adds the quantity footer.
        mAdapter = new ItemAdapter(R.layout.device_package_fixed_item2, null);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadItemData();
    }

    private void loadItemData() {
        Map<String, String> params = new HashMap<>();
        // Calls the annual list endpoint with no parameters and shows a loading dialog until it
        // answers.
        OkHttpManager.startGet(RequestUrl.SafeHelmetService.ANNUAL_LIST, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在加载");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    // In the body, "totalPrice" is the price for one year and is kept as
                    // unitPrice, and "serversItemVos" holds the item array shown in the list.
                    unitPrice = JsonUtils.getDouble(okHttpResult.body, "totalPrice");
                    serviceId = JsonUtils.getString(okHttpResult.body, "serviceId");
                    String items = JsonUtils.getString(okHttpResult.body, "serversItemVos");
                    List<DevicePackageCustomize> itemList = new Gson().fromJson(items, new TypeToken<ArrayList<DevicePackageCustomize>>() {
                    }.getType());
                    mAdapter.setNewData(itemList);
                    // Shows the raw double, so 199.0 becomes "199.0/年", while the total and footer
                    // prices go through FormatUtils.format.
                    mUnitPrice.setText(unitPrice + "/年");
                    // Each load resets the total to the price of one year, matching a quantity of
                    // 1.
                    total.setText("¥" + FormatUtils.format(unitPrice));
                    // A new footer is inflated on each load, and both button listeners look up the
                    // count view inside this footer.
                    footer = LayoutInflater.from(getActivity()).inflate(R.layout.device_package_fixed_footer, null);
                    footer.findViewById(R.id.reduce).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView content = footer.findViewById(R.id.content);
                            int value = Integer.valueOf(content.getText().toString());
                            // The quantity never goes below 1; at 1 the minus button does nothing.
                            if (value > 1) {
                                content.setText(String.valueOf(--value));
                                // The total is recomputed from unitPrice. For example, 199.0 with
                                // the count dropping from 3 to 2 gives 398.0 before formatting.
                                total.setText("¥" + FormatUtils.format(unitPrice * value));
                            }
                        }
                    });
                    footer.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView content = footer.findViewById(R.id.content);
                            int value = Integer.valueOf(content.getText().toString());
                            // The plus button has no upper limit and raises the count by one on
                            // each tap.
                            content.setText(String.valueOf(++value));
                            total.setText("¥" + FormatUtils.format(unitPrice * value));
                        }
                    });
                    footerPrice = footer.findViewById(R.id.package_price);
                    footerPrice.setText("¥" + FormatUtils.format(unitPrice));
                    // Removing old footers first keeps a single footer when the list loads again,
                    // so pay reads the count from the one on screen.
                    mAdapter.removeAllFooterView();
                    mAdapter.addFooterView(footer);
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    private void pay() {
        // Without a footer no load has succeeded, so there is no price, service id or quantity to
        // pay with, and the tap is ignored.
        if (footer != null) {
            // 购买数量
            int count = Integer.valueOf(((TextView) footer.findViewById(R.id.content)).getText().toString());
            // 合计金额
            double total = unitPrice * count;
            // 支付
            Map<String, Object> params = new HashMap<>();
            // For example, unitPrice 199.0 and count 3 give a total of 597.0. "totalPrice" goes
            // into the map as a number and "countValue" as the string "3". The local total is the
            // amount, not the total TextView field.
            params.put("serviceId", serviceId);
            params.put("deviceNumber", deviceNum);
            params.put("totalPrice", total);
            params.put("countValue", String.valueOf(count));
            PayData payData = new PayData();
            // PayData bundles the map serialized as JSON, the amount and the FIXED_PAY endpoint,
            // and is handed to PayActivity as an extra.
            payData.setData(new Gson().toJson(params));
            payData.setTotal(total);
            payData.setUrl(RequestUrl.SafeHelmetService.FIXED_PAY);
            LogUtils.d("params = " + params);
            startActivity(new Intent(getActivity(), PayActivity.class)
                    .putExtra("com.renromex.tutuba.extra.pay.data", payData));
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.device_package_customize;
    }

    private class ItemAdapter extends BaseQuickAdapter<DevicePackageCustomize, BaseViewHolder> {
        public ItemAdapter(int layoutResId, List<DevicePackageCustomize> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DevicePackageCustomize devicePackage) {
            // Each item row shows the name and value exactly as the server sent them.
            baseViewHolder.setText(R.id.item_title, devicePackage.getItemName());
            baseViewHolder.setText(R.id.item_value, devicePackage.getItemValue());
        }
    }
}
