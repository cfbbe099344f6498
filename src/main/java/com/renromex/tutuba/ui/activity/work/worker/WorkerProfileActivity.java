/*
 * Shows one worker's profile: a header with name and avatar, three tabbed fragments (personal
 * details, appraisals, project history), and an action-bar button chosen by the intent action. The
 * header is not filled from a request made here. Instead WorkerProfileFragment fetches the worker
 * and posts a WorkerProfileEvent, and onMessageEvent receives it on the main thread. It then sets
 * the name and avatar and, in the recruit flow, the invite button state. Inviting first runs
 * checkRisk, which may ask for confirmation before invite sends the request and marks the worker
 * as invited.
 */
package com.renromex.tutuba.ui.activity.work.worker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.event.WorkerProfileEvent;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.model.Worker;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.more.user.UserAppraiseFragment;
import com.renromex.tutuba.ui.activity.more.user.UserAppraisePublishActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 工友信息的Activity
 */
public class WorkerProfileActivity extends BaseActivity
{
    private ActionBar mActionBar;
    private String projectId;
    private String userId;
    private String action;
    private ImageView mPortrait;
    private TextView mName;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles, in the same order as the fragments added in initViews; the pager adapter reads
     * both lists by the same position.
     */
    private String mTitles[] = {"个人信息", "个人评价", "历史案例"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard matters because EventBus throws when the same subscriber registers twice; the
        // matching unregister in onDestroy stops the bus from keeping this finished activity.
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
     * Delivered on the main thread because it updates views; the event is posted by
     * WorkerProfileFragment after its worker request succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkerProfileEvent event) {
        loadWorker(event.getWorker());
    }

    private void loadWorker(Worker worker) {
        if (worker != null) {
            User user = worker.getUser();
            if (user != null) {
                mName.setText(user.getNickName());
                RequestOptions options = new RequestOptions();
                options.transforms(new CircleCrop());
                Glide.with(this).load(user.getAvatarUrl() + "?" + System.currentTimeMillis()).apply(options).into(mPortrait);
                // Only the recruit flow adds an invite button, so its state is refreshed only in
                // that case.
                if (TextUtils.equals(action, "android.intent.action.contractor.partner.recuit")) {
                    updateInviteStatus(worker.getAuditPass());
                }
            }
        }
    }

    /**
     * Maps the worker's audit state to the label and clickability of action view 0. States 2, 3
     * and 4 show invited, refused and joined-project and remove the click listener. Any other
     * value shows the invite prompt, and a click then starts checkRisk. If there is no action view
     * at index 0, nothing changes.
     */
    private void updateInviteStatus(int auditPass) {
        View view = mActionBar.getActionView(0);
        if (view != null) {
            final TextView status = view.findViewById(R.id.action_tt);
            status.setTextColor(getResources().getColor(R.color.colorPrimary));
            if (auditPass == 2) {
                status.setText("已邀请");
                view.setOnClickListener(null);
            } else if (auditPass == 3) {
                status.setText("已拒绝");
                view.setOnClickListener(null);
            } else if (auditPass == 4) {
                status.setText("已加入项目");
                view.setOnClickListener(null);
            } else {
                status.setText("邀请加入项目");
                view.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        checkRisk();
                    }
                });
            }
        }
    }

    @Override
    public void initVariables() {
        // initActionBar reads action to pick which button to add, so these fields must be set
        // before it runs.
        action = getIntent().getAction();
        userId = getIntent().getStringExtra("com.renromex.tutuba.extra.user.id");
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                WorkerProfileActivity.this.finish();
            }
        }));

        // Contractor viewing a team member: the added action opens the appraisal publisher for
        // this worker and project, and its label is then recolored through getActionView(0).
        if (TextUtils.equals(action, "android.intent.action.contractor.partner")) {
            mActionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.work_comment_publish_title, new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WorkerProfileActivity.this, UserAppraisePublishActivity.class);
                    intent.putExtra("com.renromex.tutuba.extra.user.id", userId);
                    intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
                    intent.setAction("android.intent.action.comment.worker");
                    startActivity(intent);
                }
            }));
            View actionView = mActionBar.getActionView(0);
            TextView textView = actionView.findViewById(R.id.action_tt);
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (TextUtils.equals(action, "android.intent.action.contractor.partner.recuit")) {
            // Recruit flow: the button is added with no listener; updateInviteStatus attaches one
            // once the worker's audit state arrives.
            mActionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.contractor_recuit_worker_profile, null));
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_layout);
        mPortrait = findViewById(R.id.worker_portrait);
        mName = findViewById(R.id.worker_name);
        // The order here must match mTitles: details, appraisals, history.
        fragments.add(WorkerProfileFragment.newInstance(projectId, userId));
        fragments.add(UserAppraiseFragment.newInstance(userId));
        fragments.add(WorkerProjectHistoryFragment.newInstance(userId));
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps all three pages alive from the first tab, so each fragment is created
        // and loads up front, including the one that posts the header event.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.worker_profile;
    }

    /**
     * Switches to the details tab; doHistory below switches to the history tab at index 2.
     */
    public void doProfile(View view) {
        mViewPager.setCurrentItem(0);
    }

    public void doHistory(View view) {
        mViewPager.setCurrentItem(2);
    }

    /**
     * On success the button is set to the invited state 2, which also removes its click listener;
     * a non-zero code or an error only shows a message.
     */
    public void invite() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("workerId", userId);
        OkHttpManager.startGet(RequestUrl.ProjectService.INVITE, params, new OkHttpLoadingCallBack()
        {
            @Override
            public void showLoading() {
                showLoadingDialog("正在邀请");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    updateInviteStatus(2);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * Asks the server whether this worker carries a risk. If isRisk is true, the returned tips
     * text is shown in a confirm dialog, and only its positive button goes on to invite. Otherwise
     * the invite is sent at once. A non-zero code or a network error only shows a toast.
     */
    private void checkRisk() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", userId);
        OkHttpManager.startGet(RequestUrl.ProjectService.RISH_TIP, params, new OkHttpCallBack()
        {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    boolean isRisk = JsonUtils.getBoolean(result.body, "isRisk");
                    String tips = JsonUtils.getString(result.body, "tips");
                    if (isRisk) {
                        showConfirm2(tips, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                invite();
                            }
                        }, null);
                    } else {
                        invite();
                    }
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * getItem returns the fragment instances built in initViews rather than creating new ones per
     * position.
     */
    private class PagerAdapter extends FragmentPagerAdapter
    {

        public PagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on there being no more fragments than titles, since positions index straight
            // into mTitles.
            return mTitles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
