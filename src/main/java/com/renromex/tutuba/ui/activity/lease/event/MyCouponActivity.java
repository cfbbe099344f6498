/*
 * Hosts three MyCouponFragment pages in a tabbed ViewPager, typed 0, 1 and 2, which the fragment
 * maps to the available, used and expired coupon lists. The tab titles come from the
 * my_coupon_items string array, so the array's order has to match the types by position. Every
 * activity result is passed on to all three fragments, and closing the screen always reports
 * RESULT_OK to the caller.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityMyCouponBinding;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.common.PagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends AppCompatActivity {

    ActivityMyCouponBinding mBinding;
    private int mType;
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_coupon);
        initAction();
        initFragment();
    }

    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle("我的礼券");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> {
            finish();
        }));
    }

    private void initFragment() {
        // The TabLayout is linked before the adapter exists; it picks up the pages once the
        // adapter is attached below.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        String[] pages = getResources().getStringArray(R.array.my_coupon_items);
        // List index equals tab position, and the type chosen here selects the endpoint in
        // MyCouponFragment.getData.
        mFragments.add(new MyCouponFragment().setType(0));
        mFragments.add(new MyCouponFragment().setType(1));
        mFragments.add(new MyCouponFragment().setType(2));
        // With three pages, a limit of 2 keeps every fragment alive, so each list loads once and
        // is not recreated when the user switches tabs.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.viewPager.setAdapter(new PagerFragmentAdapter(mFragments, pages, getSupportFragmentManager()));
        initLis();
    }

    private void initLis() {
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Passing false jumps straight to the page without a scroll animation.
                mBinding.viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void finish() {
        // Every way of closing, including the back arrow, returns RESULT_OK to whichever screen
        // opened this one.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment filters on the request code and RESULT_OK itself. A 10054 result therefore
        // makes all three lists reload from page 1.
        for (Fragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
