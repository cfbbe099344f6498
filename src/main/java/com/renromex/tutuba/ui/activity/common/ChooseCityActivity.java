/*
 * Lets the user pick a city or a province and hands the pick back as the "city_result" extra.
 * CitySelectPicker supplies the province list and the city lists per province. The cities are also
 * flattened and tagged with the first letter of their spelling for the letter tabs, and a fixed
 * hot-city list is shown first. One ChooseAdapter serves every view, and mType decides whether a
 * tap opens a province's cities or finishes. The location line shows an address from the intent,
 * or else from Baidu location.
 */
package com.renromex.tutuba.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.baidu.location.BDLocationListener;
import com.renromex.tutuba.R;
import com.renromex.tutuba.baidumap.BaiduMapLocationServer;
import com.renromex.tutuba.databinding.ActivityChooseCityBinding;
import com.renromex.tutuba.model.OptionItem;
import com.renromex.tutuba.permission.PermissionManager;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.more.JsonBean;
import com.renromex.tutuba.ui.widget.CitySelectPicker;
import com.renromex.tutuba.utils.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseCityActivity extends AppCompatActivity {


    private ActivityChooseCityBinding binding;
    /**
     * City names for each province. setCityData uses a province's position in the province grid as
     * the index into this list.
     */
    private ArrayList<ArrayList<String>> mCity;
    private ArrayList<JsonBean> mProvince;
    private ArrayList<OptionItem> mPDatas;
    private ArrayList<OptionItem> mCityDatas;

    private CitySelectPicker mPicker;
    /**
     * Item passed in by the caller. It is pre-checked in every list and returned unchanged if the
     * user picks nothing.
     */
    private OptionItem mOptionItem;
    private int mType = 0;//0是热门城市，1是全部城市，2选择某个拼音对应的城市列表

    private ChooseAdapter mAdapter;

    private BaiduMapLocationServer mLocationServer;


    /**
     * Writes the address of each location fix into the location line. Only getLocation registers
     * it.
     */
    private BDLocationListener mLocationListener = location -> {
        binding.locationTv.setText(location.getAddrStr());
    };

    /**
     * The location server is started only inside the permission callback, not directly.
     */
    private void getLocation(){
        mLocationServer = new BaiduMapLocationServer(this);
        mLocationServer.registerListener(mLocationListener);
        PermissionManager.requestPermission_Location(ChooseCityActivity.this, (o, arg) -> {
            mLocationServer.start();
        },null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_city);

        String address = getIntent().getStringExtra("baiduAddress");
        // A non-empty address from the caller skips locating entirely, which also leaves
        // mLocationServer null for onDestroy.
        if (TextUtils.isEmpty(address)) {
            getLocation();
        } else {
            binding.locationTv.setText(address);
        }

        initAction();

        mOptionItem = getIntent().getParcelableExtra("city_result");

        mPicker = new CitySelectPicker();
        mProvince = mPicker.getProvince(this);
        mCity = mPicker.getCity(this);

        // Created with no data. setHotData below fills it, and getCount handles the null list
        // until then.
        mAdapter = new ChooseAdapter(this, null);
        mAdapter.setCheckedItem(mOptionItem);
        binding.gridView.setAdapter(mAdapter);

        setHotData();
        ParserCityData();
        initLis();
    }

    // 初始化ActionBar
    private void initAction() {
        binding.actionBar.setActionBarTitle(getString(R.string.lease_device_data));
        binding.actionBar.setActionBarTitleColor(R.color.black);
        binding.actionBar.setActionBarBackgroundResource(R.color.white);
        ActionItem homeAction = new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish());
        binding.actionBar.setHomeAction(homeAction);
    }

    /**
     * Builds mPDatas with ids 0 to n-1 in province order, so a tap position in the all-provinces
     * grid is also the index that setCityData uses on mCity. Cities from every province are
     * flattened, skipping names that contain 其他. Each is tagged with the upper-cased first letter
     * of its spelling, and the list is sorted by OptionItem's own ordering.
     */
    private void ParserCityData() {
        mPDatas = new ArrayList<>();
        int i = 0;
        for (JsonBean bean : mProvince) {
            mPDatas.add(new OptionItem(i, bean.getName(), false));
            i++;
        }

        int j = 0;
        mCityDatas = new ArrayList<>();
        for (ArrayList<String> p : mCity) {
            for (String city : p) {
                if (!city.contains("其他")) {
                    String firstChar = CharacterParser.getInstance().getSpelling(city).toUpperCase();
                    mCityDatas.add(new OptionItem(j, city, firstChar.substring(0, 1), false));
                    j++;
                }
            }
        }

        Collections.sort(mCityDatas);
    }

    private void initLis() {
        // In province mode a tap opens that province's cities. In the other modes the tap has
        // already set the choice in the adapter, so finishing returns it.
        mAdapter.setListItemClickListener((view, bean, position) -> {
            if (mType == 1) {
                setCityData(position);
            } else
                finish();
        });
        // Each tab hides the grid title first, and only the all and hot tabs show it again with
        // their own text. Letter tabs pass their group of initials to setChatData.
        binding.optionRg.setOnCheckedChangeListener((group, checkedId) -> {
            binding.gvTitleTv.setVisibility(View.INVISIBLE);
            switch (checkedId) {
                case R.id.abc_tv:
                    setChatData("ABC");
                    break;
                case R.id.all_tv:
                    mType = 1;
                    mAdapter.update(mPDatas);
                    binding.gvTitleTv.setVisibility(View.VISIBLE);
                    binding.gvTitleTv.setText(R.string.all_city);
                    break;
                case R.id.defg_tv:
                    setChatData("DEFG");
                    break;
                case R.id.hi_tv:
                    setChatData("HI");
                    break;
                case R.id.hot_tv:
                    setHotData();
                    binding.gvTitleTv.setVisibility(View.VISIBLE);
                    binding.gvTitleTv.setText(R.string.hot_city);
                    break;
                case R.id.jk_tv:
                    setChatData("JK");
                    break;
                case R.id.lmn_tv:
                    setChatData("LMN");
                    break;
                case R.id.opqr_tv:
                    setChatData("OPQR");
                    break;
                case R.id.stu_tv:
                    setChatData("STU");
                    break;
                case R.id.vwx_tv:
                    setChatData("VWX");
                    break;
                case R.id.yz_tv:
                    setChatData("YZ");
                    break;
            }

            // Scrolls the grid back to its first cell after any tab switch.
            binding.gridView.setSelection(0);

        });
    }

    /**
     * Fourteen fixed, unchecked entries with ids 0 to 13. update then applies the caller's preset
     * again if its name is among them.
     */
    private void setHotData() {
        mType = 0;
        List<OptionItem> hotData = new ArrayList<>();
        hotData.add(new OptionItem(0, "北京市", false));
        hotData.add(new OptionItem(1, "上海市", false));
        hotData.add(new OptionItem(2, "深圳市", false));
        hotData.add(new OptionItem(3, "长沙市", false));
        hotData.add(new OptionItem(4, "广州市", false));
        hotData.add(new OptionItem(5, "武汉市", false));
        hotData.add(new OptionItem(6, "杭州市", false));
        hotData.add(new OptionItem(7, "南京市", false));
        hotData.add(new OptionItem(8, "重庆市", false));
        hotData.add(new OptionItem(9, "成都市", false));
        hotData.add(new OptionItem(10, "沈阳市", false));
        hotData.add(new OptionItem(11, "天津市", false));
        hotData.add(new OptionItem(12, "西安市", false));
        hotData.add(new OptionItem(13, "大连市", false));
        mAdapter.update(hotData);
    }

    /**
     * Keeps this province's cities, leaving out names that contain 其他. With two or more cities the
     * grid switches to them in mode 2. With one or none the activity finishes, and because the tap
     * already checked the province item, the province is returned. Example: a province left with a
     * single city returns the province itself.
     */
    private void setCityData(int position) {
        List<OptionItem> mCityTemp = new ArrayList<>();
        int i = 0;
        for (String city : mCity.get(position)) {
            if (!city.contains("其他")) {
                mCityTemp.add(new OptionItem(i, city, false));
                i++;
            }
        }
        if (mCityTemp.size() > 1) {
            binding.gvTitleTv.setVisibility(View.INVISIBLE);
            mType = 2;
            mAdapter.update(mCityTemp);
        } else
            finish();
    }

    /**
     * A city matches when its initial appears in the tab's group; for example, initial "E" is in
     * "DEFG". The filtered list holds the same objects as mCityDatas, so isChecked flags set here
     * stay on those objects when the group is shown again.
     */
    private void setChatData(String firstCharson) {
        mType = 2;
        List<OptionItem> mCityTemp = new ArrayList<>();
        for (OptionItem bean : mCityDatas) {
            if (firstCharson.contains(bean.firstChat))
                mCityTemp.add(bean);
        }
        mAdapter.update(mCityTemp);
    }


    @Override
    public void finish() {
        // The adapter's choice takes priority, and the incoming item is sent only when nothing is
        // chosen. The back action also ends here, so the caller gets RESULT_OK on every exit.
        Intent intent = new Intent();
        if (mAdapter.getCheckedItem() == null && mOptionItem != null) {
            intent.putExtra("city_result", mOptionItem);
        } else {
            intent.putExtra("city_result", mAdapter.getCheckedItem());
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocationServer exists only if getLocation ran, so this check covers the case where the
        // caller supplied an address.
        if (mLocationServer != null && mLocationListener != null) {
            mLocationServer.unregisterListener(mLocationListener);
            mLocationServer.stop();
        }
    }

}
