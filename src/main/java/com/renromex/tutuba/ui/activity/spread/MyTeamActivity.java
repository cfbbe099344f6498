/*
 * Hosts the "my team" screen: three ViewPager tabs, an embedded page built from the stored user
 * id, then level-2 and level-3 member lists. The activity registers on EventBus in onCreate and
 * unregisters in onDestroy. While registered, SpreadEvents from the list fragments put member
 * totals into the matching tab titles. initViews builds the fragment list and wires the pager to
 * the tabs.
 */
package com.renromex.tutuba.ui.activity.spread;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.event.SpreadEvent;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.util.SPUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTeamActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private ActionBar mActionBar;

    /**
     * Title order must match the order fragments are added in initViews, since both lists are read
     * by the same position.
     */
    private String[] mTitles = {"发展团队", "一级团队", "二级团队"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Reads the outer fragments list and titles, so its page count is the fragment list size.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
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

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_spread_team;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check stops a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Level 2 updates tab 1 and level 3 updates tab 2. For example, SpreadEvent(2, 15) sets
     * "一级团队(15)". Other levels are ignored. The tab layout must already be set up when an event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SpreadEvent event) {

        if (event.level == 2) {
            mTabLayout.getTabAt(1).setText("一级团队(" + event.count + ")");
        } else if (event.level == 3) {
            mTabLayout.getTabAt(2).setText("二级团队(" + event.count + ")");
        }
    }

    @Override
    public void initActionBar() {

        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("我的团队");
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
    public void initViews() {
        super.initViews();

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        // The list is replaced here, so the adapter below sees only these three pages.
        fragments = new ArrayList<>();
        // The embedded page's address carries the user id read from shared preferences as its
        // pToken parameter.
        fragments.add(SpreadTeamFragment.newInstance("https://www.teamhome.example/wx_home/pToken?pToken=" + SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id")));
        fragments.add(MyTeamFragment.newInstance(2));
        fragments.add(MyTeamFragment.newInstance(3));
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 2 keeps every page alive from the start. Both member lists
        // therefore load, and report their counts, before their tabs are opened.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void setImmerseStatusBar() {

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Pushes the action bar below the status bar, since the status bar is drawn light over the
        // content.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }
}
