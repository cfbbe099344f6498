/*
 * Binds each home recommendation row. A row shows a title with an optional icon and a nested list
 * whose kind depends on the row's comment key: "1" for projects, "2" for brokers and "3" for jobs.
 * On each bind the row's untyped list is converted into typed models through a Gson round trip.
 * The section's child adapter is then either created, along with setup of the nested RecyclerView,
 * or given the new data. The three child adapters live in fields and are exposed through getters,
 * so a single adapter per section kind outlives the row views that display it.
 */
package com.renromex.tutuba.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.common.BaseRecycleAdapter;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Broker;
import com.renromex.tutuba.model.IndexRecommendEntity;
import com.renromex.tutuba.model.Job;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.ui.activity.job.JobSeekerDetailActivity;
import com.renromex.tutuba.ui.activity.project.ProjectAdapter;
import com.renromex.tutuba.ui.activity.project.ProjectListActivity;
import com.renromex.tutuba.ui.activity.team.BrokerListActivity;
import com.renromex.tutuba.ui.activity.team.BrokerNewAdapter;
import com.renromex.tutuba.ui.activity.team.TeamActivity;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.GsonUtils;
import com.util.glide.ImageLoadCouplingUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexRecommendAdapter extends BaseRecycleAdapter<IndexRecommendEntity> {

    /**
     * Each child adapter is created on the first bind of its section and reused afterwards. Later
     * binds swap its data.
     */
    private ProjectAdapter mProjectAdapter;
    private BrokerNewAdapter mBrokerAdapter;
    private IndexJobNewAdapter mJobAdapter;

    /**
     * Passed on to the project adapter only when that adapter is created, so it must be set before
     * the first project row binds. Setting it later has no effect on an existing adapter.
     */
    private OnItemChildClickListener mProjectItemClickLis;

    public void setProjectItemClickLis(OnItemChildClickListener mProjectItemClickLis) {
        this.mProjectItemClickLis = mProjectItemClickLis;
    }

    /**
     * Returns null until a project row has been bound; the broker and job getters behave the same
     * way for their sections.
     */
    public ProjectAdapter getProjectAdapter() {
        return mProjectAdapter;
    }

    public BrokerNewAdapter getBrokerAdapter() {
        return mBrokerAdapter;
    }

    public IndexJobNewAdapter getJobAdapter() {
        return mJobAdapter;
    }

    public IndexRecommendAdapter(Context context, List<IndexRecommendEntity> list) {
        super(context, list);
    }


    /**
     * Called only when the project adapter is first created or moved to another row view. Calling
     * it on every bind would stack another divider decoration each time.
     */
    private void initProjectRecycler(final RecyclerView recyclerView) {
        // A vertical list with smooth scrollbar sizing turned off. The transparent drawable only
        // adds space between project items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        MyDividerItem itemDecoration = new MyDividerItem(getContext(), MyDividerItem.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_item_divider_transparent_space));
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void initBrokerRecycler(final RecyclerView recyclerView) {
        // A horizontal strip that is not reversed, so the decoration is also horizontal and uses
        // the separate transparent spacing drawable.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        MyDividerItem itemDecoration = new MyDividerItem(getContext(), MyDividerItem.HORIZONTAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_item_divider_transparent_space_v));
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void initWorkerRecycler(final RecyclerView recyclerView) {
        // A two-column grid needs spacing both between rows and between columns, hence two
        // decorations. Both are removed together when the row view is later set up for another
        // section.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        MyDividerItem itemDecoration = new MyDividerItem(getContext(), MyDividerItem.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_item_divider_transparent_space));
        MyDividerItem itemDecoration1 = new MyDividerItem(getContext(), MyDividerItem.HORIZONTAL);
        itemDecoration1.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_item_divider_transparent_space_v));

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_new_index_view;
    }

    @Override
    public void convertContentView(View layoutView, final IndexRecommendEntity data, int position) {
        // A null row, or one with a null or empty list, returns before any view is touched, so a
        // recycled view keeps whatever its previous bind showed.
        if (data == null) return;
        if (data.getList() == null || data.getList().isEmpty()) return;
        RecyclerView recyclerView = layoutView.findViewById(R.id.child_recycler);
        ImageView titleIconView = layoutView.findViewById(R.id.label_iv);
        TextView titleView = layoutView.findViewById(R.id.label_tv);

        titleView.setText(data.getCommentName());
        String iconUrl = data.getTitleIcon();
        // Visibility is set in both branches because the view may be recycled from a row whose
        // icon state differs.
        if (TextUtils.isEmpty(iconUrl)) {
            titleIconView.setVisibility(View.GONE);
        } else {
            titleIconView.setVisibility(View.VISIBLE);
            ImageLoadCouplingUtil.Companion.getInstance().loadImage(iconUrl, titleIconView);
        }

        //项目
        if (TextUtils.equals("1", data.getCommentKey())) {
            // The items arrive untyped, so they are written back to JSON and parsed as a list of
            // Project. Malformed content makes Gson throw and aborts the bind.
            String tempProjectListJson = GsonUtils.getGson().toJson(data.getList());
            List<Project> tempProjectList = GsonUtils.getGson().fromJson(tempProjectListJson, new TypeToken<ArrayList<Project>>() {
            }.getType());

            // The first project bind configures this RecyclerView and creates the adapter. Click
            // listeners are attached only here, once per adapter.
            if (mProjectAdapter == null) {
                initProjectRecycler(recyclerView);
                mProjectAdapter = new ProjectAdapter(R.layout.item_project_new, tempProjectList);
                if (mProjectItemClickLis != null) {
                    mProjectAdapter.setOnItemChildClickListener((adapter, view, childPosition) -> mProjectItemClickLis.onItemChildClick(adapter, view, childPosition));
                }
                mProjectAdapter.setOnItemClickListener((adapter, view, itemPosition) -> {
                    Project project = (Project) adapter.getItem(itemPosition);
                    Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                    // The id is passed through Double and then long, so a value of 42.0 reaches
                    // the detail screen as the string "42".
                    intent.putExtra("com.renromex.tutuba.extra.project.id", "" + Double.valueOf(project.getId()).longValue());
                    getContext().startActivity(intent);
                });
                recyclerView.setAdapter(mProjectAdapter);
            } else {
                mProjectAdapter.setNewInstance(tempProjectList);
                // If this row view does not already show the adapter, it is new or was recycled
                // from another section. Its old decorations are stripped before setup runs again;
                // otherwise dividers would stack, or the grid's two spacings would linger on a
                // list.
                if (recyclerView.getAdapter() != mProjectAdapter) {
                    while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
                    initProjectRecycler(recyclerView);
                    recyclerView.setAdapter(mProjectAdapter);
                }
            }
            // Rebound on every bind, since a recycled view may still carry another section's
            // "more" target.
            layoutView.findViewById(R.id.more_tv).setOnClickListener(v -> {
                getContext().startActivity(new Intent(getContext(), ProjectListActivity.class));
            });
        } else if (TextUtils.equals("2", data.getCommentKey())) {
            String tempListJson = GsonUtils.getGson().toJson(data.getList());
            List<Broker> tempList = GsonUtils.getGson().fromJson(tempListJson, new TypeToken<ArrayList<Broker>>() {
            }.getType());

            if (mBrokerAdapter == null) {
                initBrokerRecycler(recyclerView);
                mBrokerAdapter = new BrokerNewAdapter(R.layout.broker_list_item_new, tempList);
                mBrokerAdapter.setOnItemClickListener((adapter, view, itemPosition) -> {
                    // The broker is read from the adapter field rather than the callback's
                    // adapter. Its user id is normalized like the project id, so 7.0 becomes "7".
                    Broker broker = mBrokerAdapter.getItem(itemPosition);
                    getContext().startActivity(new Intent(getContext(), BrokerFirstLevelTeamActivity.class).putExtra("com.renromex.tutuba.extra.user.id", "" + Double.valueOf(broker.getUserId()).longValue()));
                });
                recyclerView.setAdapter(mBrokerAdapter);
            } else {
                mBrokerAdapter.setNewInstance(tempList);
                if (recyclerView.getAdapter() != mBrokerAdapter) {
                    while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
                    initBrokerRecycler(recyclerView);
                    recyclerView.setAdapter(mBrokerAdapter);
                }
            }

            layoutView.findViewById(R.id.more_tv).setOnClickListener(v -> {
                getContext().startActivity(new Intent(getContext(), BrokerListActivity.class));
            });
        } else if (TextUtils.equals("3", data.getCommentKey())) {
            String tempListJson = GsonUtils.getGson().toJson(data.getList());
            // The same round trip as for projects, here typed as Job.
            List<Job> tempList = GsonUtils.getGson().fromJson(tempListJson, new TypeToken<ArrayList<Job>>() {
            }.getType());

            if (mJobAdapter == null) {
                initWorkerRecycler(recyclerView);
                mJobAdapter = new IndexJobNewAdapter(tempList);
                mJobAdapter.setOnItemClickListener((adapter, view, itemPosition) -> {
                    Job job = mJobAdapter.getItem(itemPosition);
                    // Unlike the project and broker ids, the job's nation, post id and user id are
                    // passed along unconverted.
                    getContext().startActivity(new Intent(getContext(), JobSeekerDetailActivity.class).
                            putExtra("worker_user_nation", job.getNation())
                            .putExtra("job_id", job.getPostId())
                            .putExtra("com.renromex.tutuba.extra.user.id", job.getUserId()));
                });
                recyclerView.setAdapter(mJobAdapter);
            } else {
                mJobAdapter.setNewInstance(tempList);
                if (recyclerView.getAdapter() != mJobAdapter) {
                    while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
                    initWorkerRecycler(recyclerView);
                    recyclerView.setAdapter(mJobAdapter);
                }
            }

            layoutView.findViewById(R.id.more_tv).setOnClickListener(v -> {
                // Opens the team screen with 1 under "team_index".
                getContext().startActivity(new Intent(getContext(), TeamActivity.class).putExtra("team_index", 1));
            });
        }

    }
}
