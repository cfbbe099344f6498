/*
 * Shows a paged list of a project's approved team members and opens a member's profile when a row
 * is tapped. The project id comes from the launching intent. loadPartner requests one page of
 * pageSize records for currentPage. loadPartnerResult then either replaces or appends them in
 * PartnerAdapter and tells the load-more module whether more pages remain. onLoadMore advances
 * currentPage before each request, and loadPartnerFail steps it back, so after a failed later page
 * the counter again names the last page that loaded.
 */
package com.renromex.tutuba.ui.activity.work.worker;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.model.Partner;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 项目施工团队（工友）列表的Activity
 */
public class WorkerPartnerActivity extends BaseActivity implements OnItemClickListener, OnLoadMoreListener
{
    /**
     * Records requested per page; a reply with fewer rows than this is treated as the last page.
     */
    private final static int pageSize = 10;
    private ActionBar mActionBar;
    /**
     * One-based page number sent as pageNo; page 1 replaces the list, and higher pages append to
     * it.
     */
    private int currentPage = 1;

    private String projectId;
    private RecyclerView mRecycler;
    private PartnerAdapter mAdapter;

    @Override
    public void initVariables() {
        // Sent unchanged as the projectId parameter of every page request.
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("施工团队");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                WorkerPartnerActivity.this.finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no data and a loading placeholder as its empty view; the
        // placeholder is replaced by the empty-state layout only once a reply leaves the list
        // empty.
        mAdapter = new PartnerAdapter(R.layout.worker_partner_item, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // PartnerAdapter implements LoadMoreModule, which is what makes a module available here;
        // reaching the end of the list calls onLoadMore.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadPartner();
    }

    private void loadPartner() {
        Map<String, String> params = new HashMap<>();
        // Only partners whose audit status equals PASS are requested.
        params.put("auditPass", String.valueOf(AuditStatus.PASS.getValue()));
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", "list");
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.PROJECT_PARTNER, params, new OkHttpCallBack()
        {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        String recordsCache = JsonUtils.getString(result.body, "records");
                        // The body's records array is parsed into Partner objects; malformed JSON
                        // goes to handleException instead of loadPartnerResult, so currentPage is
                        // not rolled back on that path.
                        List<Partner> records = new Gson().fromJson(recordsCache, new TypeToken<ArrayList<Partner>>() {
                        }.getType());
                        loadPartnerResult(records);
                    } else {
                        // A non-zero code means the server refused the request: its message is
                        // shown and the page is handled as a failure.
                        ToastUtils.showLong(result.message);
                        loadPartnerFail();
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
                loadPartnerFail();
            }
        });
    }

    /**
     * Reverts the increment made by onLoadMore so the next load-more asks for the same page again,
     * and puts the footer into its failed state; a failed first page leaves the counter at 1 and
     * the footer untouched.
     */
    private void loadPartnerFail() {
        if (currentPage > 1) {
            --currentPage;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Offsets the action bar by the status bar height so the bar sits below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    public void loadPartnerResult(List<Partner> records) {
        if (currentPage > 1) {
            mAdapter.addData(records);
        } else {
            mAdapter.setNewData(records);
        }

        // Example with pageSize 10: a page of 7 ends loading, and if the adapter then counts at
        // most 10 items, true is passed so the end footer is hidden for a single short page;
        // otherwise the no-more footer shows. A full page of 10 only completes this load so
        // another can follow.
        if (records.size() < pageSize) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= pageSize);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Checked after setNewData or addData, so an empty first reply swaps the loading
        // placeholder for the empty view.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes on the tapped row's worker id and project id; this intent action matches neither
        // contractor action checked by WorkerProfileActivity, so the profile screen adds no extra
        // action-bar button.
        Partner partner = (Partner) adapter.getItem(position);
        Intent intent = new Intent(this, WorkerProfileActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.user.id", partner.getWorkerId());
        intent.putExtra("com.renromex.tutuba.extra.project.id", partner.getProjectId());
        intent.setAction("android.intent.action.worker.partner");
        startActivity(intent);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recycler;
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; loadPartnerFail reverts it if that page fails.
        ++currentPage;
        loadPartner();
    }

    /**
     * Binds one Partner per row.
     */
    private class PartnerAdapter extends BaseQuickAdapter<Partner, BaseViewHolder> implements LoadMoreModule
    {
        public PartnerAdapter(int layoutResId, @Nullable List<Partner> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Partner partner) {
            ImageView portrait = holder.getView(R.id.woker_portrait);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.transforms(new CenterCrop(), new RoundedCorners(12));
            // Appending the current time makes every bind use a new URL, so Glide reloads the
            // avatar instead of serving a cached copy; the image is center-cropped and then given
            // 12 px rounded corners.
            Glide.with(WorkerPartnerActivity.this).load(partner.getUser().getAvatarUrl() + "?" + System.currentTimeMillis()).apply(requestOptions).into(portrait);
            // Shows the personal notes when they are non-empty, otherwise the user's real name.
            holder.setText(R.id.name, TextUtils.isEmpty(partner.getPersonalNotes()) ? partner.getUser().getRealName() : partner.getPersonalNotes());
            // A positionStatus of 1 shows the on-duty label in the primary color; any other value
            // shows off-duty in gray.
            if (partner.getPositionStatus() == 1) {
                holder.setText(R.id.status, "在岗");
                holder.setTextColor(R.id.status, ColorUtils.getColor(R.color.colorPrimary));
            } else {
                holder.setText(R.id.status, "离岗");
                holder.setTextColor(R.id.status, ColorUtils.getColor(R.color.colorTextGray));
            }
        }
    }
}
