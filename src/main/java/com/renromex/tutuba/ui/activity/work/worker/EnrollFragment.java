/*
 * Fetches enrollment records from the enrolls endpoint, optionally filtered by an audit status
 * given at creation. Each record is listed with a thumbnail, project name, relative time and
 * status icon. newInstance stores the status in the arguments, initVariables reads it back, and
 * loadDataForUi issues the GET request. A response with code 0 has its JSON body parsed into
 * Enroll objects for the adapter, while other codes and errors show a toast. Tapping a row opens
 * ProjectDetailActivity for that record's project. Each loadDataForUi call makes one request, with
 * no paging.
 */
package com.renromex.tutuba.ui.activity.work.worker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.model.Enroll;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnrollFragment extends BaseFragment implements OnItemClickListener {

    private RecyclerView mRecycler;
    private EnrollAdapter mAdapter;
    private String auditStatus;

    /**
     * The status travels in the arguments bundle so it survives the system recreating the fragment
     * through its no-argument constructor.
     */
    public static EnrollFragment newInstance(String auditStatus) {
        EnrollFragment fragment = new EnrollFragment();
        Bundle args = new Bundle();
        args.putString("com.renromex.tutuba.extra.audit.status", auditStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.recycler;
    }

    @Override
    public void initVariables() {
        // Reads back the string that newInstance wrote; an empty string stands for all statuses.
        auditStatus = getArguments().getString("com.renromex.tutuba.extra.audit.status");
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initRecycler() {
        mRecycler = getView().findViewById(R.id.recycler);
        mAdapter = new EnrollAdapter(R.layout.item_worker_enroll_list, null);
        // A loading placeholder is shown while the list is empty, until the first result replaces
        // it.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(divider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadEnrolls();
    }

    private void loadEnrolls() {
        Map<String, String> params = new HashMap<>();
        // A null or empty status sends no "auditPass" parameter, so the request carries no status
        // filter.
        if (!TextUtils.isEmpty(auditStatus)) {
            params.put("auditPass", auditStatus);
        }
        OkHttpManager.startGet(RequestUrl.ProjectService.ENROLLS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okResult) {
                // Code 0 is the success case. The body is parsed as a JSON array of Enroll through
                // a TypeToken, because a raw List class would lose the element type.
                if (okResult.code == 0) {
                    Gson gson = new Gson();
                    List<Enroll> enrolls = gson.fromJson(okResult.body, new TypeToken<ArrayList<Enroll>>() {
                    }.getType());
                    loadEnrollsResult(enrolls);
                } else {
                    // On failure the loading placeholder stays in place, because the empty view is
                    // not swapped.
                    ToastUtils.showLong(okResult.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    private void loadEnrollsResult(List<Enroll> enrolls) {
        if (enrolls != null && !enrolls.isEmpty()) {
            mAdapter.setNewData(enrolls);
        } else {
            // A null or empty result replaces the loading placeholder with the empty-state layout.
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    private class EnrollAdapter extends BaseQuickAdapter<Enroll, BaseViewHolder> {

        public EnrollAdapter(int layoutResId, @Nullable List<Enroll> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Enroll item) {
            ImageView portrait = helper.getView(R.id.project_portrait);
            //参数配置
            RequestOptions options = new RequestOptions();
            // CenterCrop runs first to fill the view, then RoundedCorners rounds the result with a
            // 12-pixel radius; in the other order the crop could cut the rounded corners away.
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // Bound to the fragment so Glide ties the load to the fragment's lifecycle.
            Glide.with(EnrollFragment.this).load(item.getThumb()).apply(options).into(portrait);
            helper.setText(R.id.project_name, item.getProjectName());
            // Shown as a span relative to the current time rather than as an absolute date.
            helper.setText(R.id.enroll_time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));
            ImageView enrollStatus = helper.getView(R.id.enroll_status);
            // REJECT and PASS each get their own icon; any other status, including UNTREATED,
            // falls through to the checking icon.
            if (item.getAuditPass() == AuditStatus.REJECT.getValue()) {
                enrollStatus.setImageResource(R.drawable.icon_enroll_reject);
            } else if (item.getAuditPass() == AuditStatus.PASS.getValue()) {
                enrollStatus.setImageResource(R.drawable.icon_enroll_ok);
            } else {
                enrollStatus.setImageResource(R.drawable.icon_enroll_checking);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter that raised the click, so the cast matches the
        // Enroll rows it holds. The project id, not the enroll record, goes to the detail screen.
        Enroll item = (Enroll) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.project.id", item.getProjectId());
        startActivity(intent);
    }
}
