/*
 * Fetches one worker's details for a project, fills the profile fields, and then shares the same
 * Worker with the hosting screen. newInstance stores the project and user ids in the arguments.
 * loadDataForUi reads them back and requests the worker info. loadWorkerResult binds the user
 * fields and posts a WorkerProfileEvent, which WorkerProfileActivity uses to fill its header.
 */
package com.renromex.tutuba.ui.activity.work.worker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renromex.tutuba.R;
import com.renromex.tutuba.event.WorkerProfileEvent;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.model.Worker;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 工友信息的Fragment
 */
public class WorkerProfileFragment extends BaseFragment
{
    private TextView mAge;
    private TextView mSex;
    private TextView mProvince;
    private TextView mSkill;
    private TextView mAddress;
    private TextView mPhone;
    private MaterialRatingBar mStar;

    public static WorkerProfileFragment newInstance(String projectId, String userId) {
        WorkerProfileFragment fragment = new WorkerProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.renromex.tutuba.extra.project.id", projectId);
        bundle.putString("com.renromex.tutuba.extra.user.id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // getView() must already return the inflated layout here, so this has to run after the
        // fragment's view is created.
        mAge = getView().findViewById(R.id.age);
        mSex = getView().findViewById(R.id.sex);
        mProvince = getView().findViewById(R.id.province);
        mSkill = getView().findViewById(R.id.skill);
        mAddress = getView().findViewById(R.id.address);
        mPhone = getView().findViewById(R.id.mobile);
        mStar = getView().findViewById(R.id.star);
    }

    @Override
    public void loadDataForUi() {
        Map<String, String> params = new HashMap<>();
        // Without arguments, empty ids are sent rather than null.
        params.put("projectId", getArguments() != null ? getArguments().getString("com.renromex.tutuba.extra.project.id") : "");
        params.put("workerId", getArguments() != null ? getArguments().getString("com.renromex.tutuba.extra.user.id") : "");
        OkHttpManager.startGet(RequestUrl.ProjectService.WORKER_INFO, params, new OkHttpCallBack()
        {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // The whole body is parsed as a Worker; malformed JSON goes to
                        // handleException and nothing is bound.
                        Worker worker = new Gson().fromJson(result.body, Worker.class);
                        loadWorkerResult(worker);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    public void loadWorkerResult(Worker worker) {
        if (worker != null) {
            User user = worker.getUser();
            if (user != null) {
                mAge.setText(user.getAge());
                // A gender of "1" shows male; any other value, including null or empty, shows
                // female.
                mSex.setText(TextUtils.equals(user.getGender(), "1") ? "男" : "女");
                mProvince.setText(user.getProvince());
                mSkill.setText(user.getBaseSkillValues());
                mAddress.setText(user.getCurrentResidential());
                mPhone.setText(user.getMobile());
                // The phone field becomes tappable only when a number is present; tapping opens
                // the dialer with the number filled in, and ACTION_DIAL needs no call permission.
                if (!TextUtils.isEmpty(user.getMobile())) {
                    mPhone.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getMobile()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                }
                // The score is halved for the star bar; for example, a score of 7 shows 3.5 stars.
                mStar.setRating(user.getEvaluateScore() / 2f);
                // Posted only when both worker and user are non-null, so otherwise the activity
                // header stays unfilled.
                EventBus.getDefault().post(new WorkerProfileEvent(worker));
            }
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.fragment_worker_profile;
    }

}
