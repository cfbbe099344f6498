/*
 * Shows a partner's earnings screen: a total fetched from the server for a chosen period, above
 * two tabs held in a ViewPager. onCreate reads the is_from_lease_event extra, requests the total,
 * then builds the two fragments and binds them to the tab strip, so the flag and the starting
 * period must be set before initFragment runs. A period is picked from a drop-down PopupWindow of
 * five rows. Each row writes a code from 1 to 5 into mType, which is sent as the type parameter of
 * the total request and passed to the first tab. mIsPopShow tracks whether the drop-down is open;
 * the filter button flips it and a selection clears it.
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
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityPartnerEarningsBinding;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.lease.adapter.TabFragmentAdapter;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerEarningsLogActivity extends AppCompatActivity {

    private ActivityPartnerEarningsBinding mBinding;
    /**
     * Tab fragments in page order; index 0 must stay the PartnerEarningsGetFragment because
     * selectPopItem casts it.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private PopupWindow mPop;
    /**
     * Records whether the drop-down is meant to be open; both the filter button's label and what
     * the next click does follow it.
     */
    private boolean mIsPopShow = false;
    private boolean mIsFromEvent = false;
    /**
     * Period code sent to the server and to the first tab, 1 to 5 from the drop-down rows; 5
     * matches the six_month_tv row that is preselected when the drop-down is first built.
     */
    private int mType = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_partner_earnings);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.titleLay);
        // Defaults to false when the extra is absent; it is passed only to the second tab, where
        // it picks which list that tab loads.
        mIsFromEvent = getIntent().getBooleanExtra("is_from_lease_event",false);
        // This first request goes out with the starting mType of 5, before any period has been
        // picked.
        getTotalAmount();
        initFragment();
        initPager();
    }

    private void initFragment(){
        PartnerEarningsGetFragment fragment1 = new PartnerEarningsGetFragment().setType(mType);
        PartnerEarningsNotFragment fragment2 = new PartnerEarningsNotFragment().setIsFromEvent(mIsFromEvent);
        mFragments.add(fragment1);
        mFragments.add(fragment2);
    }

    private void initPager(){
        String[] titles = getResources().getStringArray(R.array.partner_earnings_items);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild them and reload their lists.
        mBinding.viewPager.setOffscreenPageLimit(2);
        TabFragmentAdapter mAdapter = new TabFragmentAdapter(PartnerEarningsLogActivity.this,
                mFragments, titles, getSupportFragmentManager());
        mBinding.viewPager.setAdapter(mAdapter);
        // Tab labels come from the titles taken in order from the string array, so the array needs
        // an entry for each of the two fragments.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        initLis();
    }

    private void initLis(){
        mBinding.backIv.setOnClickListener((l)-> finish());
        // The button toggles: one click opens the drop-down and relabels the button to close, the
        // next dismisses it; the flag is flipped after either branch.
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
     * Builds the drop-down on the first call and reuses it afterwards; each row listener closes
     * over all five rows, so every click clears them all before marking one.
     */
    private void showModePop(View v){
        if(mPop == null){
            View view = getLayoutInflater().inflate(R.layout.pop_partner_earnings_view, null);
            // Created with focusable set to false; the code closes it itself through the button, a
            // selection or onDestroy, keeping mIsPopShow in step.
            mPop = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,false);
            mPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            TextView item1 = view.findViewById(R.id.this_year_tv);
            TextView item2 = view.findViewById(R.id.week_tv);
            TextView item3 = view.findViewById(R.id.month_tv);
            TextView item4 = view.findViewById(R.id.three_month_tv);
            TextView item5 = view.findViewById(R.id.six_month_tv);
            // The starting state marks the six_month_tv row, which agrees with the initial mType
            // of 5.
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
            // Anchored below the title bar, which onCreate gave a top margin equal to the status
            // bar height.
            mPop.showAsDropDown(v);
        }
    }

    /**
     * Runs after resetPopItem has cleared every row, so only the clicked row ends up with the
     * tick. It copies the row text into the title with a yuan suffix, e.g. a row reading X becomes
     * "X (元)". It closes the drop-down itself, so mIsPopShow is reset here rather than by the
     * button.
     */
    private void selectPopItem(TextView v){
        v.setSelected(true);
        v.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,
                getDrawable(R.drawable.icon_orange_tick),null);
        mBinding.earningsTitleTv.setText(v.getText() +" (元)");
        mBinding.screenTv.setText(R.string.screen);
        mIsPopShow = false;
        if(mPop != null){
            if(mPop.isShowing()){
                mPop.dismiss();
            }
        }
        // The total and the first tab are loaded again for the period picked.
        getTotalAmount();
        ((PartnerEarningsGetFragment) mFragments.get(0)).setType(mType);
    }

    /**
     * Unselects all five rows and removes their end drawables, which takes the tick off whichever
     * row had it.
     */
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

    /**
     * Fetches the total of the period in mType. On code 0 the body string is shown unchanged. Any other code, or
     * an error, leaves the field as it was.
     */
    private void getTotalAmount(){
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(mType));
        OkHttpManager.startGet(RequestUrl.DeviceService.PARTNER_RED_PACKET_VALUE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if(result.code == 0){
                    mBinding.earningsValueTv.setText(result.body);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would stay attached to its window,
        // so it is closed before super.onDestroy.
        if(mPop != null && mPop.isShowing()){
            mPop.dismiss();
        }
        super.onDestroy();
    }

}
