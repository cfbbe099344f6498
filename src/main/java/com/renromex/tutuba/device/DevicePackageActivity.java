/*
 * Hosts two package-purchase pages for one device as tabs: a monthly page and the annual page
 * built by DevicePackageCustomizeFragment. initVariables reads the device number from the
 * launching intent, and initViews passes it to both fragments when it builds them, so
 * initVariables must run first. The tab titles come from the pager adapter, and mTitles is matched
 * by position with the fragment list.
 */
package com.renromex.tutuba.device;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

import java.util.ArrayList;

/**
 * 设备套餐
 */
public class DevicePackageActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ActionBar mActionBar;
    private String deviceNum;
    private ArrayList<Fragment> fragments;
    /**
     * Index 0 titles the monthly fragment and index 1 the customize fragment. This array must keep
     * the same order and length as fragments, or getPageTitle will give a wrong title or go out of
     * range.
     */
    private String[] mTitles = {"包月套餐", "包年套餐"};

    @Override
    public void initVariables() {
        // Null if the launching intent lacks this extra; either way the value is passed to both
        // fragments as it is.
        deviceNum = getIntent().getStringExtra("com.renromex.tutuba.extra.device.num");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("购买设备套餐");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.viewpager);
        fragments = new ArrayList<>();
        fragments.add(DevicePackageMonthFragment.newInstance(deviceNum));
        fragments.add(DevicePackageCustomizeFragment.newInstance(deviceNum));
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // With two pages and a limit of 1, the page next to the visible one is kept, so both
        // fragments stay created while the user swipes.
        mViewPager.setOffscreenPageLimit(1);
        // Must come after setAdapter, because the tabs are built from the adapter's page count and
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Uses mActionBar, so initActionBar must already have run.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.device_package;
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
