/*
 * Activity for a job seeker's profile page: a header, three tabs (recommendation info, past
 * appraisals, past cases) and an add-friend button. onCreate reads the user id, job id and nation
 * from the Intent, builds the tab fragments and the pager, and starts an asynchronous GET for the
 * job detail. On success, setJob fills the header and passes the same detail to JobDetailFragment.
 * The add button is hidden when the seeker is the signed-in user. Otherwise it opens
 * FriendInfoActivity for a result, and any result is passed on to every tab fragment.
 */
package com.renromex.tutuba.ui.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityJobSeekerDetailBinding;
import com.renromex.tutuba.model.JobDetail;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.im.Friend;
import com.renromex.tutuba.ui.activity.im.FriendInfoActivity;
import com.renromex.tutuba.ui.activity.lease.adapter.TabFragmentAdapter;
import com.renromex.tutuba.ui.activity.more.user.UserAppraiseFragment;
import com.renromex.tutuba.ui.activity.work.worker.WorkerProjectHistoryFragment;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobSeekerDetailActivity extends AppCompatActivity {

    private ActivityJobSeekerDetailBinding mBinding;

    private JobDetailFragment mJobFragment;

    /**
     * Titles line up by index with the fragments added in initFragment, so the two must stay in
     * the same order.
     */
    private String[] mTitles = {"推荐信息", "历史评价", "历史案例"};
    private List<Fragment> mFragments = new ArrayList<>();

    private int mJobId, mUserId;

    private String mNation;

    private JobDetail mJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_job_seeker_detail);

        mBinding.actionBar.setActionBarTitle("推荐详情");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> {
            finish();
        }));

        Intent intent = getIntent();
        // A missing id extra defaults to 0, and a missing nation leaves mNation null.
        mUserId = intent.getIntExtra("com.renromex.tutuba.extra.user.id", 0);
        mJobId = intent.getIntExtra("job_id", 0);
        mNation = intent.getStringExtra("worker_user_nation");

        // The fragments must exist before the pager adapter receives the list, and mJobFragment
        // must exist before the reply to getJobData calls setJob.
        initFragment();
        initPager();
        getJobData();
        // The seeker's id is compared as a string with the user id stored in shared preferences.
        if (TextUtils.equals(String.valueOf(mUserId), SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id"))) {
            mBinding.addTv.setVisibility(View.GONE);
        } else {
            mBinding.addTv.setVisibility(View.VISIBLE);
            mBinding.addTv.setOnClickListener(v -> {
                // The button does nothing until the job detail has loaded.
                if (null == mJob) return;

                Friend friend = new Friend();
                friend.setNickName(mJob.getUserName());
                friend.setUserId(String.valueOf(mUserId));
                friend.setAvatarUrl(mJob.getAvatarUrl());

                Intent intent1 = new Intent(this, FriendInfoActivity.class);
                intent1.putExtra("friend", friend);
                intent1.putExtra("isFriend", mJob.isFriendState());
                // The result comes back through onActivityResult, which passes it on to the tab
                // fragments.
                startActivityForResult(intent1, 1041);
            });
        }
    }

    private void initFragment() {
        mJobFragment = new JobDetailFragment().setJobId(mJobId);
        mFragments.add(mJobFragment);
        mFragments.add(UserAppraiseFragment.newInstance(String.valueOf(mUserId)));
        mFragments.add(WorkerProjectHistoryFragment.newInstance(String.valueOf(mUserId)));
    }

    private void initPager() {
        // A limit of 3 covers all three tabs, so none of them is torn down when the user swipes
        // away and back.
        mBinding.viewPager.setOffscreenPageLimit(3);
        TabFragmentAdapter adapter = new TabFragmentAdapter(this, mFragments, mTitles, getSupportFragmentManager());
        mBinding.viewPager.setAdapter(adapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
    }

    private void getJobData() {
        final Map<String, String> params = new HashMap<>();
        params.put("postId", String.valueOf(mJobId));

        OkHttpManager.startGet(RequestUrl.ProjectService.JOB_DETAIL_ID, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // A code of 0 means success, and the body is parsed as a JobDetail. Any other code
                // shows the server's message instead.
                if (result.code == 0) {
                    JobDetail job = GsonUtils.GsonToBean(result.body, JobDetail.class);
                    JobSeekerDetailActivity.this.setJob(job);
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void setJob(JobDetail job) {
        // A null parse result is ignored, leaving the header empty and mJob null. A reply that
        // lands after the user left the page is dropped too.
        if (null == job || isDestroyed()) return;

        this.mJob = job;

        Glide.with(this).load(job.getAvatarUrl()).into(mBinding.headIv);
        mBinding.nameTv.setText(job.getUserName());
        mBinding.ageTv.setText(job.getAge() + "岁");
        mBinding.sexTv.setText(job.getGender());
        // The nation "未知" is shown as it is. Any other nation gets the suffix 族 appended.
        mBinding.nationTv.setText("未知".equals(mNation) ? mNation : mNation + "族");
        mBinding.workTimeTv.setText("工作" + job.getWorkingYears() + "年");

        // The team row appears only when the team number is positive. For example, a team number
        // of 0 hides both the row and its divider line.
        if (job.getTeamNumber() > 0) {
            mBinding.teamLine.setVisibility(View.VISIBLE);
            mBinding.teamTv.setVisibility(View.VISIBLE);
            mBinding.teamTv.setText("班组" + job.getTeamNumber() + "人");
        } else {
            mBinding.teamLine.setVisibility(View.GONE);
            mBinding.teamTv.setVisibility(View.GONE);
        }

        // The fragment writes into its own binding, so its view must already have been created
        // when this runs.
        mJobFragment.setJob(job);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to all three fragments whatever the request code, and each
        // fragment decides whether it applies.
        if (mFragments != null) {
            for (Fragment fragment : mFragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
