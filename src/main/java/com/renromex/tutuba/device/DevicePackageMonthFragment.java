/*
 * Shows purchasable service packages for one device, lets the user pick a package and a quantity,
 * and opens the payment screen. The package list comes from the FIXED_LIST request; buildView
 * turns each package into a tappable tile in the container and selects the first one. Each
 * selection calls loadItemData, which fills the recycler with that package's detail items and
 * attaches a fresh quantity footer. The fields current, lastView and footer carry the selection
 * between these callbacks, and pay reads current and the footer's count to build the order.
 */
package com.renromex.tutuba.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.FormatUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicePackageMonthFragment extends BaseFragment {

    /**
     * Device number from the fragment arguments; it is sent as deviceNumber in the payment
     * parameters and stays null when no arguments were set.
     */
    private String deviceNum;
    private TextView total;
    private RecyclerView mRecycler;
    private LinearLayout mContainer;
    private ItemAdapter mAdapter;
    private TextView footerPrice;
    /**
     * Package currently selected; set to the first package after the list loads and replaced on
     * every tile tap, before its details are requested.
     */
    private DevicePackageFixed current;
    /**
     * Tile drawn with the selected style, kept so the next tap can restore its unselected
     * background and text colours.
     */
    private View lastView;
    /**
     * Quantity footer of the last successful detail load; null until then, which keeps pay from
     * doing anything.
     */
    private View footer;

    /**
     * Creating the fragment through this method is what puts the device number into the arguments
     * that initVariables reads back under the same key.
     */
    public static DevicePackageMonthFragment newInstance(String deviceNum) {
        DevicePackageMonthFragment fragment = new DevicePackageMonthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.renromex.tutuba.extra.device.num", deviceNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceNum = bundle.getString("com.renromex.tutuba.extra.device.num");
            LogUtils.d("deviceNum = " + deviceNum);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        total = getView().findViewById(R.id.total);
        mContainer = getView().findViewById(R.id.container);
    }

    /**
     * The adapter starts with no data; loadItemData supplies the detail rows and the footer once a
     * package's details arrive.
     */
    @Override
    public void initRecycler() {
        mRecycler = getView().findViewById(R.id.recycler);
        mAdapter = new ItemAdapter(R.layout.device_package_fixed_item2, null);
        DividerItemDecoration vertical = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        vertical.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(vertical);
        mRecycler.setAdapter(mAdapter);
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

    /**
     * Needs both a selected package and a loaded footer, so taps on the pay button before the
     * first detail response are ignored.
     */
    private void pay() {
        if (current != null && footer != null) {
            // The quantity is parsed from the footer's text, the same value the add and reduce
            // buttons keep updated.
            int count = Integer.valueOf(((TextView)footer.findViewById(R.id.content)).getText().toString());
            // For example, a package priced 30 with quantity 3 gives a total of 90, which is also
            // what the total label shows.
            double totalPrice = current.getTotalPrice() * count;
            Map<String, Object> params = new HashMap<>();
            params.put("serviceId", current.getServiceId());
            params.put("deviceNumber", deviceNum);
            params.put("totalPrice", totalPrice);
            // The count goes into the JSON as a string while totalPrice stays a number;
            // PayActivity gets the JSON, the total and the FIXED_PAY url in one PayData extra.
            params.put("countValue", String.valueOf(count));
            PayData data = new PayData();
            data.setData(new Gson().toJson(params));
            data.setTotal(totalPrice);
            data.setUrl(RequestUrl.SafeHelmetService.FIXED_PAY);
            LogUtils.d("params = " + params);
            startActivity(new Intent(getActivity(), PayActivity.class).putExtra("com.renromex.tutuba.extra.pay.data", data));
        }
    }

    @Override
    public void loadDataForUi() {
        loadFixed();
    }

    private void loadFixed() {
        // Fetches all packages without parameters; a non-zero result code or a network error only
        // shows a toast and leaves the container empty.
        OkHttpManager.startGet(RequestUrl.SafeHelmetService.FIXED_LIST, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    List<DevicePackageFixed> data = new Gson().fromJson(result.body, new TypeToken<ArrayList<DevicePackageFixed>>(){}.getType());
                    buildView(data);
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
     * An empty or null list returns early, so nothing is selected and no details are loaded.
     */
    private void buildView(List<DevicePackageFixed> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (DevicePackageFixed bean: data) {
            View item = inflater.inflate(R.layout.device_package_fixed_item1, null);
            TextView title = item.findViewById(R.id.package_title);
            title.setText(bean.getServiceName());
            TextView price = item.findViewById(R.id.package_price);
            price.setText(FormatUtils.format(bean.getTotalPrice()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the previous tile's plain style, highlights this one, records it as
                    // selected and reloads the details; tapping the already selected tile reloads
                    // it too.
                    if (lastView != null) {
                        lastView.setBackgroundResource(R.drawable.rc_white_graystroke_background);
                        TextView lastTitle = lastView.findViewById(R.id.package_title);
                        TextView lastPrice = lastView.findViewById(R.id.package_price);
                        lastTitle.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
                        lastPrice.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
                    }
                    item.setBackgroundResource(R.drawable.rc_red_background);
                    title.setTextColor(ColorUtils.getColor(R.color.white));
                    price.setTextColor(ColorUtils.getColor(R.color.white));
                    lastView = item;
                    current = bean;
                    loadItemData(bean);
                }
            });
            // Only the first tile added to an empty container is drawn as selected and stored in
            // lastView; every later tile gets a 16 dp left margin to space the row.
            if (mContainer.getChildCount() == 0) {
                item.setBackgroundResource(R.drawable.rc_red_background);
                title.setTextColor(ColorUtils.getColor(R.color.white));
                price.setTextColor(ColorUtils.getColor(R.color.white));
                lastView = item;
                mContainer.addView(item);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DpUtils.dp2px(getActivity(), 16);
                mContainer.addView(item, layoutParams);
            }
        }

        // The first package becomes the selection to match the highlighted first tile, and its
        // details are loaded right away.
        current = data.get(0);
        loadItemData(current);
    }

    /**
     * Requests the detail items for one package by its serviceId, showing a loading dialog for the
     * duration of the request.
     */
    private void loadItemData(final DevicePackageFixed bean) {
        Map<String, String> params = new HashMap<>();
        params.put("serviceId", bean.getServiceId());
        OkHttpManager.startGet(RequestUrl.SafeHelmetService.FIXED_ITEM, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在加载");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    List<DevicePackageCustomize> data = new Gson().fromJson(result.body, new TypeToken<ArrayList<DevicePackageCustomize>>(){}.getType());
                    mAdapter.setNewData(data);
                    // The total starts at one unit of the package price, matching the footer's
                    // unit price below.
                    total.setText("¥" + FormatUtils.format(bean.getTotalPrice()));

                    // A new footer is inflated on every successful load, so switching packages
                    // discards the quantity chosen for the previous one and pay then reads the new
                    // footer.
                    footer = LayoutInflater.from(getActivity()).inflate(R.layout.device_package_fixed_footer, null);
                    footer.findViewById(R.id.reduce).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView content = footer.findViewById(R.id.content);
                            int count = Integer.valueOf(content.getText().toString());
                            // The quantity never drops below 1; at 1 the tap is ignored and the
                            // total stays unchanged.
                            if (count > 1) {
                                --count;
                                content.setText(String.valueOf(count));
                                // Uses current rather than bean; both callers set current to this
                                // package before starting the request.
                                total.setText("¥" + FormatUtils.format(current.getTotalPrice() * count));
                            }
                        }
                    });
                    // No upper limit is checked; each tap adds one and recomputes the total, e.g.
                    // price 30 at quantity 4 shows ¥ followed by the formatted 120.
                    footer.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView content = footer.findViewById(R.id.content);
                            int count = Integer.valueOf(content.getText().toString());
                            ++count;
                            content.setText(String.valueOf(count));
                            total.setText("¥" + FormatUtils.format(current.getTotalPrice() * count));
                        }
                    });
                    footerPrice = footer.findViewById(R.id.package_price);
                    footerPrice.setText("¥" + FormatUtils.format(bean.getTotalPrice()));
                    // Clearing the old footer first keeps exactly one quantity footer under the
                    // list.
                    mAdapter.removeAllFooterView();
                    mAdapter.addFooterView(footer);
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

    @Override
    public int loadResourceIdForUi() {
        return R.layout.device_package_fixed;
    }

    /**
     * Binds each detail item's name and value into the two text views of the row layout.
     */
    private class ItemAdapter extends BaseQuickAdapter<DevicePackageCustomize, BaseViewHolder> {
        public ItemAdapter(int layoutResId, List<DevicePackageCustomize> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DevicePackageCustomize item) {
            helper.setText(R.id.item_title, item.getItemName());
            helper.setText(R.id.item_value, item.getItemValue());
        }
    }
}
