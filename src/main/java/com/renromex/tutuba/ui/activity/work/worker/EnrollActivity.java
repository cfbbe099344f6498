/*
 * Shows four tabs of enrollment records, each backed by its own EnrollFragment filtered by a
 * different audit status: all, passed, pending (UNTREATED) and rejected. initViews builds the
 * fragment list in the same order as mTitles, because the pager adapter pairs titles with
 * fragments by position, and it ties the tab layout to the pager. setImmerseStatusBar pads
 * mActionBar below the status bar, so it relies on initActionBar having assigned that field.
 */
package com.renromex.tutuba.ui.activity.work.worker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

import java.util.ArrayList;

public class EnrollActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ActionBar mActionBar;
    /**
     * Tab titles indexed by position; they must stay in step with the order in which initViews
     * adds fragments, or labels and filters disagree.
     */
    private String[] mTitles = new String[]{"全部", "已同意", "审核中", "已拒绝"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        // Rebuilt here, replacing the list made at field initialization, so calling initViews
        // again does not append a second set.
        fragments = new ArrayList<>();
        // An empty status means no filter, because EnrollFragment omits the "auditPass" parameter
        // when the string is empty. Status values are turned into strings by concatenation with
        // "".
        fragments.add(EnrollFragment.newInstance(""));
        fragments.add(EnrollFragment.newInstance(AuditStatus.PASS.getValue() + ""));
        fragments.add(EnrollFragment.newInstance(AuditStatus.UNTREATED.getValue() + ""));
        fragments.add(EnrollFragment.newInstance(AuditStatus.REJECT.getValue() + ""));
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // With four pages, a limit of 3 keeps every page within reach of the current one, so
        // switching tabs does not destroy a page once it has been created.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.worker_homepage_enroll);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Uses the action bar found in initActionBar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.enroll;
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

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
