/*
 * Confirmation screen for claiming a reward. It shows the reward described by the launching
 * Intent's extras, then gets a delivery address, then hands a payment request to PayActivity. On
 * start, it loads the address list and preselects the entry flagged as default. The user can pick
 * another address through AddressListActivity (request 1014). Confirming requires an address. When
 * PayActivity returns RESULT_OK (request 1027), this screen finishes with RESULT_OK for its own
 * caller.
 */
package com.renromex.tutuba.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.common.BaseActivity;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityReceiveAwardBinding;
import com.renromex.tutuba.model.Address;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.lease.AddressListActivity;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.activity.pay.PayEvent;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveRewardActivity extends BaseActivity {

    private ActivityReceiveAwardBinding mBinding;

    /**
     * The chosen delivery address. It stays null until a default is found or one is picked, and
     * confirm is blocked while it is null.
     */
    private Address mAddress;

    private int mId;

    /**
     * Read once from the extras. It serves as the displayed delivery price, the "amount" in the
     * payment payload and the PayData total.
     */
    private float mSettlementPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_receive_award);

        Bundle bundle = getIntent().getExtras();

        Glide.with(this).load(bundle.getString("advert_reward_url")).into(mBinding.ivMaster);

        String specs = bundle.getString("advert_reward_specs");
        mBinding.tvSpecs.setText(Html.fromHtml(getString(R.string.reward_specs, specs)));

        mSettlementPrice = bundle.getFloat("advert_reward_Settlement_Price");
        // specs must be an integer string, because it is parsed with Integer.parseInt before being
        // formatted together with the price. Text that is not a number throws
        // NumberFormatException here.
        mBinding.tvTotal.setText(Html.fromHtml(getString(R.string.lease_now_total_text3, Integer.parseInt(specs), mSettlementPrice)));
        mBinding.tvDispatchingPrice.setText(Float.toString(mSettlementPrice));

        mBinding.tvProductName.setText(bundle.getString("advert_reward_name"));

        mId = bundle.getInt("advert_reward_id");

        initListener();

        // Runs after the listeners are set, so the user can already open the address picker while
        // the default address is loading.
        getAddressList();
    }

    private void initListener() {
        mBinding.tvDispatchingAddress.setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddressListActivity.class).putExtra("is_from_select_address", true), 1014));

        mBinding.tvConfirm.setOnClickListener(v -> {
            if (mAddress == null) {
                ToastUtils.showShort("请选择收货地址");
                return;
            }
            leaseNow();
        });

    }

    /**
     * Requests the address list with no parameters. Only the default entry is used. If none is
     * flagged, the response is malformed or the request fails, mAddress stays null and confirm
     * shows the prompt.
     */
    private void getAddressList() {
        OkHttpManager.startGet(RequestUrl.DeviceService.ADDRESS_LIST, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        List<Address> list = GsonUtils.getGson().fromJson(result.body, new TypeToken<ArrayList<Address>>() {
                        }.getType());
                        if (list != null && !list.isEmpty()) {
                            for (Address address : list) {
                                // The flag is compared as the string "1", and the first matching
                                // entry wins. Later defaults are skipped by the return.
                                if ("1".equals(address.getDefaultFlag())) {
                                    setAddress(address);
                                    return;
                                }
                            }
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    private void setAddress(Address address) {
        mBinding.tvDispatchingAddress.setText(address.getAddressInfo());
        mBinding.tvConsignee.setText(address.getConsigneeName());
        mBinding.tvPhone.setText(address.getPhoneNumber());
        // Assigned after the labels are filled. It is the value that confirm and leaseNow read.
        mAddress = address;
    }

    /**
     * Builds a JSON payload from the consignee name, address text, settlement price and reward id.
     * PayData carries that JSON, the same price as its total, and the EXTERNAL_ADVERT URL. The
     * phone number travels as a separate extra.
     */
    private void leaseNow() {
        PayData data = new PayData();
        Map<String, Object> map = new HashMap<>();
        map.put("name", mAddress.getConsigneeName());
        map.put("address", mAddress.getAddressInfo());
        map.put("amount", mSettlementPrice);
        map.put("id", mId);
        data.setData(new Gson().toJson(map));
        data.setTotal(mSettlementPrice);
        data.setUrl(RequestUrl.DeviceService.EXTERNAL_ADVERT);

        startActivityForResult(new Intent(this, PayActivity.class)
                .putExtra("com.renromex.tutuba.extra.pay.data", data)
                .putExtra("com.renromex.tutuba.extra.pay.event", PayEvent.ADVERT_PAY_VO)
                .putExtra("advert_phone", mAddress.getPhoneNumber()), 1027);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked address is accepted only on RESULT_OK with non-null data that carries a
        // "selected_address" parcelable. Otherwise the current selection stays.
        if (resultCode == RESULT_OK && requestCode == 1014 && data != null) {
            Address address = data.getParcelableExtra("selected_address");
            if (address != null) {
                setAddress(address);
            }
        }
        // A successful payment ends this screen and reports RESULT_OK to whoever launched it.
        if (resultCode == RESULT_OK && requestCode == 1027) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
