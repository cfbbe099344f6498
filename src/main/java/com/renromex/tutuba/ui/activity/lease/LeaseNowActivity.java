/*
 * Builds a lease order for one released device and hands it to a payment screen. The device
 * details and the lease-duration options load from the server in two independent requests started
 * at creation, and either may finish first. The user picks device count, duration, accessory
 * counts, dispatch mode and delivery address. Price inputs live in fields, and each change redraws
 * the total through setBotTotal. Choosing an address other than the device's stored one starts a
 * driving-route search whose distance sets the delivery fee, and confirming waits for that search.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.baidumap.BaiduMapUtils;
import com.renromex.tutuba.databinding.ActivityLeaseNowBinding;
import com.renromex.tutuba.model.Address;
import com.renromex.tutuba.model.Deploy;
import com.renromex.tutuba.model.EquipmentPart;
import com.renromex.tutuba.model.LeaseDevice;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.lease.adapter.LeaseTimeAdapter;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.dialog.DispatchingModeDialog;
import com.renromex.tutuba.ui.widget.AmountView;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 立即租赁
 *
 */
public class LeaseNowActivity extends AppCompatActivity {

    /**
     * Layout binding, assigned in onCreate before any view is touched.
     */
    private ActivityLeaseNowBinding mBinding;

    /**
     * Release id from the "lease_release_id" extra, -1 when absent, and sent to the server as
     * releaseId.
     */
    private int mRelesaeId;
    /**
     * Device details from the server, null until getLeaseData succeeds; confirming and setAddress
     * stop with a toast while it is null.
     */
    private LeaseDevice mLeaseDevice;
    /**
     * Duration options; the getValues string of each one is parsed as an integer multiplier of the
     * monthly price.
     */
    private List<Deploy> mTypes;
    private DispatchingModeDialog mModeDialog;
    /**
     * Device count from the main amount view, starting at 1.
     */
    private int mAmount = 1;
    /**
     * Multiplier of the selected duration, 1 until options load; for example values "3", price 100
     * and count 2 give a rental of 600.00.
     */
    private int mDeployValue = 1;
    private OptionsPickerView mTimeDialog;
    private LeaseTimeAdapter mAdapter;
    /**
     * Selected duration; while null, the confirm button does nothing.
     */
    private Deploy mDeploy;
    /**
     * Monthly price and per-device deposit, both copied from the device in setLeaseData.
     */
    private double mPrice;
    private double mDeposit;
    /**
     * Accessory list shared with the accessory rows; each row writes its quantity back into its
     * element, and the list is sent with the order.
     */
    private List<EquipmentPart> mParts;
    /**
     * Dispatch mode: 0 means none chosen yet, 1 self pickup, 2 delivery by the lessor, set from
     * the mode dialog.
     */
    private int mSendType = 0;
    /**
     * Address picked on this screen; while null, delivery falls back to the device's stored
     * address.
     */
    private Address mAddress;

    // 路程相差米
    private int mSendDistance = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lease_now);
        // Read before initView so the later requests carry the id.
        mRelesaeId = getIntent().getIntExtra("lease_release_id", -1);
        // initView also starts the duration-options request, so both requests are in flight at
        // once.
        initView();
        getLeaseData();
    }

    private void initView() {
        mBinding.actionBar.setActionBarTitle(getString(R.string.lease_now));
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));

        // The strings carry markup, hence Html.fromHtml rather than plain text.
        mBinding.dispatchingModeTitleTv.setText(Html.fromHtml(getString(R.string.dispatching_mode2)));
        mBinding.dispatchingAddressTitleTv.setText(Html.fromHtml(getString(R.string.dispatching_address2)));

        loadDeviceType();
        initLis();
    }

    private void initLis() {
        // Recomputes rental as price × count × multiplier and deposit as deposit × count; for
        // example 100 × 2 × 3 gives 600.00.
        mBinding.amountView.setOnAmountChangeListener((view, amount) -> {
            mAmount = amount;
            mBinding.priceTv.setText(String.format("%.2f", mPrice * mAmount * mDeployValue));
            mBinding.totalLeaseTv.setText(getString(R.string.total_lease_deposit, mDeposit * mAmount));
            setBotTotal();
        });
        mBinding.dispatchingModeTv.setOnClickListener(view -> showModeDialog());
        // Opens the address list in selection mode; the chosen address comes back in
        // onActivityResult under request code 1014.
        mBinding.dispatchingAddressTv.setOnClickListener(view -> {
            startActivityForResult(new Intent(this, AddressListActivity.class)
                    .putExtra("is_from_select_address", true), 1014);
        });
        // Checks run in order: a duration must be set, a mode chosen, device data loaded, then the
        // delivery checks.
        mBinding.confirmBtn.setOnClickListener(view -> {
            if (mDeploy == null) {
                return;
            }
            if (mSendType == 0) {
                ToastUtils.showShort(getString(R.string.please_select_dispatching_mode));
                return;
            }
            if (mLeaseDevice == null) {
                ToastUtils.showShort("错误：111");
                return;
            }
            // Delivery needs either an address picked here or a positive stored address id on the
            // device.
            if (mSendType == 2 && mAddress == null && mLeaseDevice.getAddressId() <= 0) {
                ToastUtils.showShort("请选择收货地址");
                return;
            }
            // setAddress sets the distance to -1 while a route search is pending, so a differing
            // address cannot be submitted before its fee is known.
            if (mSendType == 2 && mAddress != null && mAddress.getAddressId() != mLeaseDevice.getAddressId() && mSendDistance < 0) {
                ToastUtils.showShort("正在计算配送距离，请稍候");
                return;
            }

            leaseNow();
        });
        mBinding.leaseTimeLay.setOnClickListener(view -> showTimeDialog());
    }

    /**
     * Loads the user's addresses and applies the first one whose defaultFlag is "1" through
     * setAddress; an empty list, no flagged entry, a parse error or a network error leaves the
     * screen unchanged.
     */
    private void getAddressList() {
        OkHttpManager.startGet(RequestUrl.DeviceService.ADDRESS_LIST, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        List<Address> addressList = GsonUtils.getGson().fromJson(result.body, new TypeToken<ArrayList<Address>>() {
                        }.getType());
                        if (addressList == null || addressList.isEmpty()) {
                            return;
                        }
                        for (Address address :
                                addressList) {
                            if ("1".equals(address.getDefaultFlag())) {
                                setAddress(address);
                                break;
                            }
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Requests the duration options under the key rent_month_code; on success it stores them and
     * selects the first option.
     */
    private void loadDeviceType() {
        Map<String, String> param = new HashMap<>();
        param.put("deployKey", "rent_month_code");
        OkHttpManager.startGet(RequestUrl.DeviceService.SYS_DEPLOY, param, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        mTypes = GsonUtils.getGson().fromJson(result.body, new TypeToken<ArrayList<Deploy>>() {
                        }.getType());
                        if (mTypes != null && !mTypes.isEmpty()) {
                            // The first option is applied here when the options arrive after the
                            // device data, or before it with the device price still 0.
                            updateLeaseValue(0);
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showLong("服务器返回数据解析异常");
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * Loads the device for the release id and passes it to setLeaseData; a null result is dropped
     * there.
     */
    private void getLeaseData() {
        Map<String, String> param = new HashMap<>();
        param.put("releaseId", String.valueOf(mRelesaeId));
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_LEASE_NOW, param, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        LeaseDevice device = GsonUtils.GsonToBean(result.body, LeaseDevice.class);
                        setLeaseData(device);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showLong("服务器返回数据解析异常");
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Copies prices, picture, stored address, distance and fee from the device into fields and
     * views.
     */
    private void setLeaseData(LeaseDevice device) {
        if (device == null) {
            return;
        }
        mLeaseDevice = device;
        mParts = device.getEquipmentPartsDeploys();
        setAccessoriesView();
        // The picture field is a JSON array string, and only its first URL is shown.
        if (!(device.getDevicePictureAddress() == null || device.getDevicePictureAddress().isEmpty())) {
            List<String> imgs = GsonUtils.getGson().fromJson(device.getDevicePictureAddress(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (imgs != null && !imgs.isEmpty()) {
                Glide.with(this).load(imgs.get(0)).into(mBinding.iv);
            }
        }

        mPrice = device.getMonthPrice();
        mDeposit = device.getDepositPrice();
        // Consignee and phone are shown only when the stored address name is non-empty.
        if (!TextUtils.isEmpty(device.getAddressName())) {
            mBinding.dispatchingAddressTv.setText(device.getAddressName());
            mBinding.consigneeTv.setText(device.getConsignee());
            mBinding.phoneTv.setText(device.getConsigneePhone());
        }
        // Shows the bare monthly price until a duration is applied below or by loadDeviceType.
        mBinding.priceTv.setText(String.format("%.2f", mPrice));
        mBinding.totalLeaseTv.setText(getString(R.string.total_lease_deposit, mDeposit));
        mBinding.leasePriceTv.setText(getString(R.string.lease_price, mPrice));
        if (TextUtils.isEmpty(device.getDeviceName())) {
            // 未选择
            mBinding.selectedTv.setVisibility(View.GONE);
        } else {
            // 已选择
            mBinding.selectedTv.setVisibility(View.VISIBLE);
            mBinding.selectedTv.setText(getString(R.string.lease_selected, device.getDeviceName()));
        }

        // Covers the case where the options request finished first, so the price picks up the
        // multiplier.
        if (mTypes != null && !mTypes.isEmpty()) {
            // 默认显示第一个
            updateLeaseValue(0);
        }

        // Distance and fee here are the server's values for the stored address.
        if (!TextUtils.isEmpty(mLeaseDevice.getDistance())) {
            mBinding.dispatchingKmTv.setText("约 " + mLeaseDevice.getDistance() + " 公里");
        }

        // A fee of zero or less leaves the fee text unchanged.
        if (mLeaseDevice.getDeliveryFee() > 0) {
            mBinding.dispatchingPriceTv.setText("约 " + mLeaseDevice.getDeliveryFee() + " 元");
        }
    }

    /**
     * Hides the section when there are no parts; otherwise it clears and rebuilds the rows so a
     * reload adds no duplicates.
     */
    private void setAccessoriesView() {
        if (mParts == null || mParts.isEmpty()) {
            mBinding.accessoriesContentLay.setVisibility(View.GONE);
            return;
        }

        mBinding.accessoriesContentLay.setVisibility(View.VISIBLE);
        mBinding.accessoriesLay.removeAllViews();
        for (EquipmentPart part :
                mParts) {
            mBinding.accessoriesLay.addView(getPartView(part));
        }
    }

    /**
     * Inflates one accessory row; the part's starting quantity is passed as the row's minimum, and
     * each change writes into the shared part object before the total is redrawn.
     */
    private View getPartView(EquipmentPart part) {
        View view = View.inflate(this, R.layout.accessories_content_view, null);
        TextView nameTv = view.findViewById(R.id.part_name_tv);
        TextView priceTv = view.findViewById(R.id.price_tv);
        AmountView amountView = view.findViewById(R.id.amount_view);
        amountView.setMinValue(part.getQuantityOfAccessories());
        amountView.setOnAmountChangeListener((amountView1, amount) -> {
            part.setQuantityOfAccessories(amount);
            setBotTotal();
        });

        nameTv.setText(part.getPartsName());
        priceTv.setText(String.format("单价: ¥ %.2f", part.getPrice()));
        return view;
    }

    /**
     * Total is rental plus deposit plus accessories; for example 100 × 2 × 3 + 2 × 50 + 1 × 20
     * gives 720.
     */
    private void setBotTotal() {
        double totalPrice = mPrice * mAmount * mDeployValue + mAmount * mDeposit;
        double totalAcc = getPartTotal();
        double total = totalPrice + totalAcc;
        mBinding.totalTv.setText(Html.fromHtml(getString(R.string.lease_now_total_text, mAmount, mAmount * mDeposit, total)));
    }

    /**
     * Sums quantity × unit price over the parts, returning 0 when the list is null.
     */
    private double getPartTotal() {
        if (mParts == null) {
            return 0;
        }

        double total = 0;
        for (EquipmentPart part :
                mParts) {
            total += part.getQuantityOfAccessories() * part.getPrice();
        }

        return total;
    }

    /**
     * Builds the picker once, and only after options have loaded; before that, tapping shows
     * nothing.
     */
    private void showTimeDialog() {
        // 时间选择器
        if (mTimeDialog == null && mTypes != null && !mTypes.isEmpty()) {
            mTimeDialog = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                // The picked index selects the option, and the price and total are recomputed from
                // it.
                updateLeaseValue(options1);
            })
                    .setDividerColor(Color.parseColor("#BBBBBB"))
                    .setBgColor(Color.parseColor("#F5F5F5"))
                    .setLineSpacingMultiplier(1.8f)
                    .setTextColorCenter(Color.parseColor("#333333"))
                    .setCancelColor(ColorUtils.getColor(R.color.colorOrange))
                    .setSubmitColor(ColorUtils.getColor(R.color.colorOrange))
                    .isCenterLabel(true)
                    .setLabels("", "", "")
                    .setTitleText("")
                    .setSelectOptions(0)
                    .build();

            if (mTypes != null && !mTypes.isEmpty()) {
                int size = mTypes.size();
                List<String> title = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    title.add(mTypes.get(i).getDeployName());
                }

                // The names are captured when the picker is built, so options reloaded later are
                // not reflected.
                mTimeDialog.setPicker(title);
            }
        }
        // Avoids showing a second time or on a finishing activity.
        if (mTimeDialog != null && !isFinishing() && !mTimeDialog.isShowing()) {
            mTimeDialog.show();
        }
    }

    /**
     * The listener is set again on each call, so it always writes to this activity's fields.
     */
    private void showModeDialog() {
        if (mModeDialog == null) {
            mModeDialog = new DispatchingModeDialog(this);
        }
        mModeDialog.setDispatchingModeListener(mode -> {
            switch (mode) {
                case 0:
                    // 自己去拿
                    mSendType = 1;
                    // Pickup hides the address block, so no delivery fields are sent.
                    mBinding.dispatchingModeTv.setText(R.string.take_their);
                    mBinding.addressLay.setVisibility(View.GONE);
                    break;
                case 1:
                    mSendType = 2;
                    // 租赁方送货
                    mBinding.dispatchingModeTv.setText(R.string.lessor_delivers);
                    mBinding.addressLay.setVisibility(View.VISIBLE);
                    break;
            }
        });
        if (!isFinishing() && !mModeDialog.isShowing()) {
            mModeDialog.show();
        }
    }

    /**
     * The option's values string must parse as an integer, and the index must lie within the
     * options list.
     */
    private void updateLeaseValue(int i) {
        mDeploy = mTypes.get(i);
        mBinding.leaseTimeTv.setText(mDeploy.getDeployName());
        mDeployValue = Integer.valueOf(mDeploy.getValues());
        mBinding.priceTv.setText(String.format("%.2f", mPrice * mAmount * mDeployValue));
        setBotTotal();
    }

    /**
     * Shows the address, then decides where the delivery distance and fee come from.
     */
    private void setAddress(Address item) {
        mBinding.dispatchingAddressTv.setText(item.getAddressInfo());
        mBinding.consigneeTv.setText(item.getConsigneeName());
        mBinding.phoneTv.setText(item.getPhoneNumber());

        if (mLeaseDevice == null) {
            ToastUtils.showShort("错误：111");
            return;
        }

        // A different address invalidates the distance (-1) and starts a route search from the
        // device's coordinates, which are parsed from strings, to the address.
        if (item.getAddressId() != mLeaseDevice.getAddressId()) {
            mSendDistance = -1;
            BaiduMapUtils.searchRoute(new LatLng(Double.valueOf(mLeaseDevice.getLatitude()), Double.valueOf(mLeaseDevice.getLongitude())),
                    new LatLng(item.getLatitude(), item.getLongitude()), new OnGetRoutePlanResultListener() {
                        @Override
                        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                        }

                        @Override
                        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                        }

                        @Override
                        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

                        }

                        @Override
                        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                            // With no route lines the distance stays -1, so confirming remains
                            // blocked for this address.
                            if (drivingRouteResult.getRouteLines() == null) {
                                return;
                            }

                            // Takes the first route's distance in metres; for example 2500 m at a
                            // send price of 4 shows 2.50 km and 10.00.
                            mSendDistance = drivingRouteResult.getRouteLines().get(0).getDistance();
                            mBinding.dispatchingKmTv.setText("约 " + String.format("%.2f", mSendDistance / 1000F) + " 公里");
                            mBinding.dispatchingPriceTv.setText("约 " + String.format("%.2f", mSendDistance / 1000F * mLeaseDevice.getSendPrice()) + " 元");
                            RoutePlanSearch.newInstance().destroy();
                        }

                        @Override
                        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                        }

                        @Override
                        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                        }
                    });
        } else {
            // Returning to the stored address after a different one restores the server's distance
            // and fee; this relies on mAddress still holding the previous choice.
            if (mAddress != null && mAddress.getAddressId() != mLeaseDevice.getAddressId()) {
                mBinding.dispatchingKmTv.setText("约 " + mLeaseDevice.getDistance() + " 公里");
                mBinding.dispatchingPriceTv.setText("约 " + mLeaseDevice.getDeliveryFee() + " 元");
            }
        }

        // Saved only after the comparisons above, which need the previous value.
        mAddress = item;
    }

    /**
     * Collects the order fields into a map, serialises it with Gson, and passes it with the total
     * and order URL to the payment screen, with coupons allowed.
     */
    private void leaseNow() {
        PayData data = new PayData();
        Map<String, Object> param = new HashMap<>();
        param.put("releaseId", mLeaseDevice.getReleaseId());
        param.put("deviceNumber", mAmount);
        // Money fields are sent as strings with two decimals, recomputed from the same fields the
        // screen shows.
        param.put("rentalFee", String.format("%.2f", mPrice * mAmount * mDeployValue));
        param.put("retalDuration", mDeploy == null ? "1" : mDeploy.getValues());
        param.put("depositFee", String.format("%.2f", mDeposit * mAmount));
        param.put("sendType", mSendType);
        // Delivery fields are added only for mode 2.
        if (mSendType == 2) {
            // A differing picked address uses the route distance and the fee computed from it;
            // otherwise the device's stored address, distance and fee are sent.
            if (mAddress != null && mAddress.getAddressId() != mLeaseDevice.getAddressId()) {
                param.put("addressId", mAddress.getAddressId());
                param.put("sendDistance", mSendDistance);
                param.put("sendFee", mSendDistance / 1000F * mLeaseDevice.getSendPrice());
            } else {
                param.put("addressId", mLeaseDevice.getAddressId());
                param.put("sendDistance", mLeaseDevice.getDistance());
                param.put("sendFee", mLeaseDevice.getDeliveryFee());
            }
        }
        // Same formula as setBotTotal, so the paid total matches the displayed one.
        double totalPrice = mPrice * mAmount * mDeployValue + mAmount * mDeposit;
        double totalAcc = getPartTotal();
        double total = totalPrice + totalAcc;
        // Carries the accessory quantities edited in the rows.
        param.put("equipmentPartsDeployVo", mParts);
        param.put("totalFee", String.format("%.2f", total));

        data.setData(new Gson().toJson(param));
        data.setTotal(total);
        data.setUrl(RequestUrl.DeviceService.LEASE_ORDER);
        startActivityForResult(new Intent(this, PayActivity.class)
                .putExtra("com.renromex.tutuba.extra.pay.data", data)
                .putExtra("has_coupon", true), 1027);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address selection result; a missing address is ignored.
        if (resultCode == RESULT_OK && requestCode == 1014 && data != null) {
            Address address = data.getParcelableExtra("selected_address");
            if (address != null) {
                setAddress(address);
            }
        }

        // A successful payment ends this screen and reports success to its caller.
        if (resultCode == RESULT_OK && requestCode == 1027) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
