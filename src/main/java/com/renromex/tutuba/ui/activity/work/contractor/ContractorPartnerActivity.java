/*
 * Shows two ContractorPartnerFragment pages for the project id passed in the launching intent, one
 * created with type 1 and one with type 2, under tabs titled from mTitles. The tab layout is bound
 * to the view pager, which takes its pages from the fragments list through PagerAdapter.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.widget.NoScrollViewPager;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

import java.util.ArrayList;

public class ContractorPartnerActivity extends BaseActivity{
    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    private String[] mTitles = new String[]{"在岗", "离岗"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ActionBar mActionBar;
    private String projectId;

    @Override
    public void initVariables() {
        // projectId has to be read before initViews builds the fragments, or both pages receive
        // null.
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        super.initViews();

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager =  findViewById(R.id.view_pager);

        fragments = new ArrayList<>();
        // The second argument is the only difference between the two pages, and its order follows
        // mTitles: type 1 sits under the first title, type 2 under the second.
        fragments.add(ContractorPartnerFragment.newInstance(projectId, 1));
        fragments.add(ContractorPartnerFragment.newInstance(projectId, 2));
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // A limit of one keeps the page next to the shown one alive, so with two pages neither is
        // destroyed when the tabs are switched.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);

        mActionBar.setActionBarTitle("我的涂哥");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContractorPartnerActivity.this.finish();
            }
        }));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {

    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.contractor_partner;
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * The page count comes from the fragments list while titles come from mTitles by the same
         * index, so the two must stay the same length.
         */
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
