/*
 * Form for creating or editing a delivery address. If the Intent carries a "selected_address"
 * Address, the form is filled from it, the four area levels are rebuilt from its ids and names,
 * and saving posts EDIT_ADDRESS with its addressId; without it, saving posts ADD_ADDRESS. Tapping
 * the area row first loads root areas into a lazily created ChooseAddressCityDialog. When that
 * dialog is dismissed, its four selections are copied back into the area fields and the area label
 * is redrawn. Save checks the inputs in order, builds a form map, and on server code 0 returns
 * RESULT_OK and finishes.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityAddShippingAddressBinding;
import com.renromex.tutuba.model.Address;
import com.renromex.tutuba.model.AddressArea;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.dialog.ChooseAddressCityDialog;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增/编辑配送地址
 */

public class AddShippingAddressActivity extends AppCompatActivity {
    /**
     * Selected area levels: province, city, district/region and street. They are set by setAddress
     * or by the dialog's dismiss listener. A null dbean blocks saving; sbean is optional.
     */
    private AddressArea pbean;
    private AddressArea cbean;
    private AddressArea dbean;
    private AddressArea sbean;

    private ActivityAddShippingAddressBinding mBinding;
    private Address mAddress;
    /**
     * Created on the first successful area fetch and reused afterwards, so later taps reopen it
     * without fetching again.
     */
    private ChooseAddressCityDialog mCityDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_shipping_address);

        // Null when the screen is opened to add a new address.
        mAddress = getIntent().getParcelableExtra("selected_address");

        initAction();

        initLis();

        if (mAddress != null) {
            setAddress();
        }
    }

    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle(getString(R.string.add_shipping_address));
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));
        actionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.save, view -> saveAddress()));
        // The save action is the first added action view. Recoloring it assumes a LinearLayout
        // whose first child is a TextView.
        LinearLayout save = (LinearLayout) actionBar.getActionView(0);
        TextView saveTv = (TextView) save.getChildAt(0);
        saveTv.setTextColor(getResources().getColor(R.color.colorOrange));
    }

    private void initLis() {
        mBinding.chooseCityLay.setOnClickListener(v -> {
            if (mCityDialog == null) {
                // parentId 0 requests the root area list. The second argument is passed to the
                // dialog unchanged.
                getAreaData(0, 1);
            } else {
                mCityDialog.show();
            }
        });
    }

    private void setAddress() {
        mBinding.nameEt.setText(mAddress.getConsigneeName());
        mBinding.phoneEt.setText(mAddress.getPhoneNumber());
        // Strips the area-name part that saveAddress puts in front of the detail text. For
        // example, province "P", city "C", region "R", no street and addressInfo "PCR12 Main St"
        // give "12 Main St". A null street becomes "" so that "null" is not added to the search
        // string.
        mBinding.addressEt.setText(mAddress.getAddressInfo().replace(mAddress.getProvinceName() + mAddress.getCityName() + mAddress.getRegionName() + (mAddress.getStreetName() == null ? "" : mAddress.getStreetName()), ""));
        // Builds the label as one line per non-empty level. If every level is empty, the prompt
        // text is shown instead.
        StringBuilder cityStr = new StringBuilder();
        if (!TextUtils.isEmpty(mAddress.getProvinceName())) {
            cityStr.append(mAddress.getProvinceName());
        }
        if (!TextUtils.isEmpty(mAddress.getCityName())) {
            cityStr.append("\n");
            cityStr.append(mAddress.getCityName());
        }
        if (!TextUtils.isEmpty(mAddress.getRegionName())) {
            cityStr.append("\n");
            cityStr.append(mAddress.getRegionName());
        }
        if (!TextUtils.isEmpty(mAddress.getStreetName())) {
            cityStr.append("\n");
            cityStr.append(mAddress.getStreetName());
        }
        if (TextUtils.isEmpty(cityStr.toString())) {
            mBinding.chooseDescTv.setText(R.string.please_select_province_city_district);
        } else {
            mBinding.addressTv.setText(cityStr.toString());
            mBinding.chooseDescTv.setText("");
        }
        // "1" means default, the same encoding saveAddress writes.
        mBinding.switchView.setChecked(mAddress.getDefaultFlag().equals("1"));

        // Rebuilding the beans lets an edited address be saved without reopening the picker. The
        // address's latitude and longitude go onto the district and, when present, the street.
        pbean = new AddressArea();
        pbean.setId(mAddress.getProvinceId());
        pbean.setAreaName(mAddress.getProvinceName());

        cbean = new AddressArea();
        cbean.setId(mAddress.getCityId());
        cbean.setAreaName(mAddress.getCityName());

        dbean = new AddressArea();
        dbean.setId(mAddress.getRegionId());
        dbean.setAreaName(mAddress.getRegionName());
        dbean.setLatitude(mAddress.getLatitude());
        dbean.setLongitude(mAddress.getLongitude());

        // The street is restored only with a positive id and a non-empty name. Otherwise sbean
        // stays null and saving uses the district's coordinates.
        if (mAddress.getStreetId() > 0 && !TextUtils.isEmpty(mAddress.getStreetName())) {
            sbean = new AddressArea();
            sbean.setId(mAddress.getStreetId());
            sbean.setAreaName(mAddress.getStreetName());
            sbean.setLatitude(mAddress.getLatitude());
            sbean.setLongitude(mAddress.getLongitude());
        }
    }

    /**
     * The loader is hidden on both success and error. A code-0 result is parsed into areas and
     * handed to the dialog; a non-zero code toasts the server message; bad JSON toasts a parse
     * error.
     */
    public void getAreaData(int pid, int area) {
        mBinding.load.setVisibility(View.VISIBLE);
        Map<String, String> prams = new HashMap<>();
        prams.put("parentId", String.valueOf(pid));
        OkHttpManager.startGet(RequestUrl.DeviceService.CHINA_AREA, prams, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    mBinding.load.setVisibility(View.GONE);
                    if (result.code == 0) {
                        List<AddressArea> list = GsonUtils.getGson().fromJson(result.body, new TypeToken<ArrayList<AddressArea>>() {
                        }.getType());
                        showCityDialog(list, area);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException ex) {
                    ToastUtils.showLong("服务器返回数据解析异常");
                }
            }

            @Override
            public void onError(String errorMsg) {
                mBinding.load.setVisibility(View.GONE);
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Shows the dialog only when the activity is not finishing and the dialog is not already
     * visible. The new list is passed to the dialog in either case.
     */
    private void showCityDialog(List<AddressArea> list, int area) {
        if (mCityDialog == null) {
            mCityDialog = new ChooseAddressCityDialog(this);
            // Overwrites all four levels with the dialog's current values, nulls included, so
            // prefilled edit values are replaced.
            mCityDialog.setOnDismissListener(dialog -> {
                pbean = mCityDialog.getpBean();
                cbean = mCityDialog.getcBean();
                dbean = mCityDialog.getdBean();
                sbean = mCityDialog.getsBean();
                StringBuilder cityStr = new StringBuilder();
                if (pbean != null) {
                    cityStr.append(pbean.getAreaName());
                }
                if (cbean != null) {
                    cityStr.append("\n");
                    cityStr.append(cbean.getAreaName());
                }
                if (dbean != null) {
                    cityStr.append("\n");
                    cityStr.append(dbean.getAreaName());
                }
                if (sbean != null) {
                    cityStr.append("\n");
                    cityStr.append(sbean.getAreaName());
                }
                if (TextUtils.isEmpty(cityStr.toString())) {
                    mBinding.chooseDescTv.setText(R.string.please_select_province_city_district);
                } else {
                    mBinding.addressTv.setText(cityStr.toString());
                    mBinding.chooseDescTv.setText("");
                }
            });
        }
        if (!isFinishing()) {
            if (!mCityDialog.isShowing()) {
                mCityDialog.show();
            }
        }
        mCityDialog.setAddressDatas(list, area);
    }

    /**
     * Checks name, phone, area (dbean) and detail text in that order, and the first failure stops
     * with a toast. pbean and cbean are read without null checks, so they are expected to be set
     * whenever dbean is.
     */
    private void saveAddress() {
        String userName = mBinding.nameEt.getText().toString().trim();
        String userPhone = mBinding.phoneEt.getText().toString().trim();
        String detailAddress = mBinding.addressEt.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(R.string.please_fill_your_name);
        } else if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showShort(R.string.please_fill_your_phone);
        } else if (dbean == null) {
            ToastUtils.showShort(R.string.please_select_province_city_district);
        } else if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showShort(R.string.please_fill_detailed_address);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("consigneeName", userName);
            map.put("phoneNumber", userPhone);
            // The switch state is sent as "1" or "0".
            map.put("defaultFlag", mBinding.switchView.isChecked() ? "1" : "0");
            map.put("provinceId", pbean.getId() + "");
            map.put("provinceName", pbean.getAreaName());
            map.put("cityId", cbean.getId() + "");
            map.put("cityName", cbean.getAreaName());
            map.put("regionId", String.valueOf(dbean.getId()));
            map.put("regionName", dbean.getAreaName());
            // With a street, addressInfo ends in the street name followed by the detail, and the
            // coordinates come from the street. streetName is sent only when it is non-empty.
            // Without a street, the district's coordinates are used.
            if (sbean != null) {
                // For example, P + C + R + street S + "12 Main St" gives "PCRS12 Main St", which
                // setAddress later strips back to the detail text.
                map.put("addressInfo", pbean.getAreaName() + cbean.getAreaName() + dbean.getAreaName() + sbean.getAreaName() + detailAddress);
                map.put("streetId", String.valueOf(sbean.getId()));
                if (!TextUtils.isEmpty(sbean.getAreaName())) {
                    map.put("streetName", sbean.getAreaName());
                }
                map.put("latitude", String.valueOf(sbean.getLatitude()));
                map.put("longitude", String.valueOf(sbean.getLongitude()));
            } else {
                map.put("addressInfo", pbean.getAreaName() + cbean.getAreaName() + dbean.getAreaName() + detailAddress);
                map.put("latitude", String.valueOf(dbean.getLatitude()));
                map.put("longitude", String.valueOf(dbean.getLongitude()));
            }
            // Editing adds the addressId and posts to EDIT_ADDRESS. Code 0 returns RESULT_OK and
            // closes the screen; other codes show the server message in a long toast, and network
            // errors show a short toast.
            if (mAddress != null) {
                map.put("addressId", String.valueOf(mAddress.getAddressId()));
                OkHttpManager.startPost(RequestUrl.DeviceService.EDIT_ADDRESS, map, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        try {
                            if (result.code == 0) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showLong(result.message);
                            }
                        } catch (JsonSyntaxException ex) {
                            ToastUtils.showLong("服务器返回数据解析异常");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
            } else {
                // A new address has no addressId and posts to ADD_ADDRESS, with the same result
                // handling as editing.
                OkHttpManager.startPost(RequestUrl.DeviceService.ADD_ADDRESS, map, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        try {
                            if (result.code == 0) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showLong(result.message);
                            }
                        } catch (JsonSyntaxException ex) {
                            ToastUtils.showLong("服务器返回数据解析异常");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
            }
        }
    }
}
