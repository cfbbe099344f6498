/*
 * Shows a worker's wage details for a project on a two-page swipeable screen. The activity reads
 * the worker and project ids, the name and the avatar from its launch intent. It shows a header
 * with the avatar and name only when a worker id is present, and passes the project and worker ids
 * to a spot-work fragment and a task fragment through one shared Bundle. A FragmentPagerAdapter
 * serves those fragments from the fragments list, and two listeners keep the radio tabs and the
 * ViewPager page in step.
 */
package com.renromex.tutuba.ui.activity.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SalaryStatisticsActivity extends BaseActivity {

    private ViewPager mViewPager;
    private RadioGroup mTabGroup;
    private RadioButton mTabSpot;
    private RadioButton mTabTask;
    /**
     * Page titles, in the same order as the fragments added in loadDataForUi; getPageTitle indexes
     * this list with the pager position, so both lists must stay the same length.
     */
    private List<String> titles = new ArrayList<>(Arrays.asList("点工", "包工"));
    /**
     * Filled in loadDataForUi with the spot fragment at index 0 and the task fragment at index 1;
     * the adapter reads this list directly, so its order decides which page each tab opens.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PagerAdapter mAdapter;
    private ActionBar mActionBar;
    private String workerId;
    private String workerName;
    private String avatar;
    private String projectId;
    private ImageView mAvatar;
    private TextView mWorkerName;

    @Override
    public void initVariables() {
        // Any of these extras may be null; a null or empty worker id later hides the user header
        // and drops the worker filter from the fragments' requests.
        avatar = getIntent().getStringExtra("com.renromex.tutuba.extra.user.avatar");
        workerName = getIntent().getStringExtra("com.renromex.tutuba.extra.user.name");
        workerId = getIntent().getStringExtra("com.renromex.tutuba.extra.user.id");
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        super.initViews();
        mViewPager = findViewById(R.id.viewpager);
        mTabGroup = findViewById(R.id.tab_group);
        mTabSpot = findViewById(R.id.tab_spot);
        mTabTask = findViewById(R.id.tab_task);
        mAvatar = findViewById(R.id.avatar);
        mWorkerName = findViewById(R.id.worker_name);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("工资明细");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Pushes the action bar down by the status bar height so it is not drawn under the white
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void initListeners() {
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map to fixed page indices 0 and 1, matching the fragment order; any
                // other id is ignored.
                switch (checkedId) {
                    case R.id.tab_spot: {
                        mViewPager.setCurrentItem(0);
                        break;
                    }
                    case R.id.tab_task: {
                        mViewPager.setCurrentItem(1);
                        break;
                    }
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reverse direction of the tab listener: a swipe checks the matching radio button,
                // which in turn asks the pager for the page it is already on.
                switch (position) {
                    case 0: {
                        mTabSpot.setChecked(true);
                        break;
                    }
                    case 1: {
                        mTabTask.setChecked(true);
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void loadDataForUi() {
        // Without a worker id the fragments' requests carry only the project id, so the worker
        // header is hidden.
        if (TextUtils.isEmpty(workerId)) {
            findViewById(R.id.user_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.user_view).setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            // Center-crops the avatar and rounds its corners with a 12 pixel radius.
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // Appending the current time as a query string makes each load a distinct URL, so
            // Glide's cache keyed on the URL is not reused and a changed avatar shows up.
            Glide.with(this).load(avatar + "?" + System.currentTimeMillis()).apply(options).into(mAvatar);
            mWorkerName.setText(workerName);
        }
        // One Bundle instance is given to both fragments; each reads the ids back in its
        // initVariables.
        Bundle bundle = new Bundle();
        bundle.putString("com.renromex.tutuba.extra.project.id", projectId);
        bundle.putString("com.renromex.tutuba.extra.user.id", workerId);
        SalaryStatisticsSpotFragment spotFragment = new SalaryStatisticsSpotFragment();
        spotFragment.setArguments(bundle);
        SalaryStatisticsTaskFragment taskFragment = new SalaryStatisticsTaskFragment();
        taskFragment.setArguments(bundle);
        fragments.add(spotFragment);
        fragments.add(taskFragment);
        // FragmentPagerAdapter keeps created fragments in the fragment manager and calls getItem
        // only for pages it has not yet created.
        this.mAdapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_statistics;
    }

    class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
