/*
 * Shows returned devices on four tabs, one ReturnedFragment per status from 0 to 3, with titles
 * taken from a string array. Picking a tab switches the pager without animation and sets the
 * chosen fragment's user-visible hint to true. Activity results are passed on to every fragment.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityReturnedDeviceBinding;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.common.PagerFragmentAdapter;
import com.renromex.tutuba.ui.activity.lease.fragment.ReturnedFragment;

import java.util.ArrayList;
import java.util.List;

public class ReturnedDeviceActivity extends AppCompatActivity {
    private ActivityReturnedDeviceBinding mBinding;

    private List<Fragment> mFragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_returned_device);
        mBinding.actionBar.setActionBarTitle("归还的设备");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.cf5f5f5);
        mBinding.actionBar.setHomeAction(
                new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                        view -> finish()
                ));

        initFragment();
    }

    private void initFragment() {
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        String[] titles = getResources().getStringArray(R.array.returned_items);
        // Each status value equals the fragment's page index, and the order must match the titles
        // array.
        mFragments.add(new ReturnedFragment().setStatus(0));
        mFragments.add(new ReturnedFragment().setStatus(1));
        mFragments.add(new ReturnedFragment().setStatus(2));
        mFragments.add(new ReturnedFragment().setStatus(3));
        // With four pages, a limit of three keeps all of them in memory.
        mBinding.viewPager.setOffscreenPageLimit(3);
        mBinding.viewPager.setAdapter(new PagerFragmentAdapter(mFragments , titles ,getSupportFragmentManager()));
        initLis();
    }

    private void initLis(){
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mBinding.viewPager.setCurrentItem(tab.getPosition(),false);
                // Sets the hint to true on every selection; nothing here ever sets it back to
                // false.
                mFragments.get(tab.getPosition()).setUserVisibleHint(true);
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment gets every result and must check requestCode itself.
        for (Fragment fragment : mFragments) {
            fragment.onActivityResult(requestCode , resultCode , data);
        }
    }
}
