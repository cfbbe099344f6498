/*
 * Hosts a tabbed list of one project's tasks: five TaskFragment pages, one per status filter, in a
 * ViewPager linked to a TabLayout. Intent extras give the project id, role and an initial status.
 * The id and role go to every page, while the status only chooses which tab opens first. Page
 * order, the mTitles entries and the status checks in loadDataForUi must stay aligned by index.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.TaskStatus;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

import java.util.ArrayList;

public class TaskTabActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles are read by position in getPageTitle, and entry i labels fragments entry i, so
     * both must keep the same count and order.
     */
    private String[] mTitles = new String[]{"全部", "施工中",  "待验收", "待返工", "已完成"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String projectId;
    private String taskStatus;
    private String role;
    private ActionBar mActionBar;

    @Override
    public void initVariables() {
        role = getIntent().getStringExtra("com.renromex.tutuba.extra.role");
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        taskStatus = getIntent().getStringExtra("com.renromex.tutuba.extra.task.status");
    }

    @Override
    public void initViews() {
        super.initViews();
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_paper);
        // This replaces the list rather than appending to it, so the pager holds exactly these
        // five pages each time this runs.
        fragments = new ArrayList<>();
        // An empty status gives the unfiltered first page; the other four pages each get one
        // TaskStatus value.
        fragments.add(TaskFragment.newInstance(projectId, "", role));
        fragments.add(TaskFragment.newInstance(projectId, TaskStatus.UNDER.getValue(), role));
        fragments.add(TaskFragment.newInstance(projectId, TaskStatus.ACCEPT.getValue(), role));
        fragments.add(TaskFragment.newInstance(projectId, TaskStatus.BACK.getValue(), role));
        fragments.add(TaskFragment.newInstance(projectId, TaskStatus.FINISH.getValue(), role));

        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // With five pages, a limit of 4 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        // Tab labels come from PagerAdapter.getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("我的包工");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        }));
    }

    @Override
    public void loadDataForUi() {
        // This needs mViewPager from initViews. A null, empty or unknown status falls to the else
        // branch and opens page 0. For example, the ACCEPT value opens page 2.
        if (TextUtils.equals(taskStatus,TaskStatus.UNDER.getValue())) {
            mViewPager.setCurrentItem(1);
        } else if (TextUtils.equals(taskStatus,TaskStatus.ACCEPT.getValue())) {
            mViewPager.setCurrentItem(2);
        } else if (TextUtils.equals(taskStatus,TaskStatus.BACK.getValue())) {
            mViewPager.setCurrentItem(3);
        } else if (TextUtils.equals(taskStatus, TaskStatus.FINISH.getValue())) {
            mViewPager.setCurrentItem(4);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this,true);
        // This uses mActionBar, so initActionBar must have run first.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task;
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from fragments while titles index mTitles, so getPageTitle would
            // throw if fragments ever outgrew the five titles.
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
