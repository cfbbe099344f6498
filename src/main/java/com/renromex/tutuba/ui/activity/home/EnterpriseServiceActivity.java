/*
 * Shows two enterprise-service tabs in a ViewPager below a custom action bar whose home button
 * finishes the activity. onCreate sets up the bar, then fills mFragments, then builds the pager.
 * The pager must come after the list is filled, because the adapter receives that list together
 * with a title array in the same order. Changing tabs hides the soft keyboard, and each activity
 * result is passed on to every fragment in the list.
 */
package com.renromex.tutuba.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityEnterpriseServiceBinding;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.lease.adapter.TabFragmentAdapter;
import com.renromex.tutuba.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseServiceActivity extends AppCompatActivity {
    private ActivityEnterpriseServiceBinding mBinding;
    /**
     * Order matters: index 0 is the OA fragment and index 1 is the device fragment, matching the
     * two titles in initPager. The same list is the forwarding target in onActivityResult.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_enterprise_service);

        initAction();
        initFragment();
        initPager();
    }

    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;

        actionBar.setActionBarTitle("企业服务");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));
    }

    private void initFragment() {
        EnterpriseServiceOaFragment serviceFragment = new EnterpriseServiceOaFragment();
        EnterpriseServiceDeviceFragment deviceFragment = new EnterpriseServiceDeviceFragment();

        mFragments.add(serviceFragment);
        mFragments.add(deviceFragment);
    }

    private void initPager() {
        String[] fragmentTitle = new String[]{"智慧工程SaaS系统", "涂装服务中心加盟"};
        // There are only two pages, so a limit of 2 keeps both fragments alive. Swiping between
        // tabs never destroys either one, and text typed into a form is not lost.
        mBinding.viewPager.setOffscreenPageLimit(2);
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(this, mFragments, fragmentTitle, getSupportFragmentManager());
        mBinding.viewPager.setAdapter(tabFragmentAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each tab has its own input fields. Hiding the keyboard on every page change
                // stops it from staying open over a page the user has just left.
                KeyboardUtils.hideSoftInput(EnterpriseServiceActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result goes to every fragment, and each fragment filters it itself. The OA tab acts
        // only on request code PictureConfig.CHOOSE_REQUEST.
        if (mFragments != null) {
            for (Fragment fragment : mFragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
