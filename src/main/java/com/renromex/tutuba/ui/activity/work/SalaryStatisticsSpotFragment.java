/*
 * Lists a project's spot-work wages as an expandable two-level list: each group row shows a daily
 * wage rate with its total days and amount, and its child rows show one clock date each. On load
 * it sends a GET with the project id, and the worker id when one was passed, parses the body into
 * SpotLevelParent groups and hands them to a node adapter. SpotLevelAdapter picks a view type per
 * node, and the two providers bind group and child rows to their layouts. Until data arrives the
 * adapter shows a loading layout; the separate EmptyView widget then either hides or shows the
 * empty or error text.
 */
package com.renromex.tutuba.ui.activity.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.ui.widget.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalaryStatisticsSpotFragment extends BaseFragment {

    private RecyclerView mRecycler;
    private EmptyView mEmptyView;
    private SpotLevelAdapter mAdapter;
    private String projectId;
    private String workerId;

    @Override
    public void initVariables() {
        Bundle bundle = getArguments();
        // Arguments come from the activity's shared Bundle; without them both ids stay null.
        if (bundle != null) {
            workerId = bundle.getString("com.renromex.tutuba.extra.user.id");
            projectId = bundle.getString("com.renromex.tutuba.extra.project.id");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mEmptyView = getView().findViewById(R.id.emptyview);
    }

    @Override
    public void initRecycler() {
        mRecycler = getView().findViewById(R.id.recycler);
        mAdapter = new SpotLevelAdapter();
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // The loading layout fills the list while it has no rows, so it shows until setNewData
        // supplies groups.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        // An empty worker id leaves the parameter out, so the request is not narrowed to one
        // worker.
        if (!TextUtils.isEmpty(workerId)) {
            map.put("workerId", workerId);
        }
        OkHttpManager.startGet(RequestUrl.ProjectService.SALARY_SPOT_DETAIL, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Only code 0 counts as success; any other code shows the server message in the
                // empty view.
                if (result.code == 0) {
                    // Parsed as SpotLevelParent objects and stored as BaseNode, which the cast in
                    // the loop below relies on.
                    List<BaseNode> list = new Gson().fromJson(result.body, new TypeToken<ArrayList<SpotLevelParent>>() {
                    }.getType());
                    // A null body parses to null, so both a null body and an empty array show the
                    // no-data message.
                    if (list == null || list.isEmpty()) {
                        mEmptyView.showEmptyView("暂无工资数据");
                    } else {
                        List<BaseNode> data = new ArrayList<>();
                        for (BaseNode entity : list) {
                            List<SpotLevelChild> mChilds = ((SpotLevelParent) entity).getDetails();
                            if (mChilds != null) {
                                data.addAll(mChilds);
                            }
                        }
                        mAdapter.setNewData(list);
                        mEmptyView.hide();
                    }
                } else {
                    mEmptyView.showEmptyView(result.message);
                }
            }

            @Override
            public void onError(String content) {
                mEmptyView.showEmptyView(content);
            }
        });
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_spot_statistics;
    }

    public class SpotLevelAdapter extends BaseNodeAdapter implements LoadMoreModule {

        public SpotLevelAdapter() {
            addFullSpanNodeProvider(new RootNodeProvider());
            addFullSpanNodeProvider(new ChildNodeProvider());
        }

        /**
         * Chooses the provider by node class; a node of any other type gets -1, for which no
         * provider is registered.
         */
        @Override
        protected int getItemType(List<? extends BaseNode> data, int position) {
            BaseNode mBaseNode = data.get(position);
            if (mBaseNode instanceof SpotLevelParent) {
                return SpotLevelType.TYPE_LEVEL_PARENT;
            } else if (mBaseNode instanceof SpotLevelChild) {
                return SpotLevelType.TYPE_LEVEL_CHILD;
            }
            return -1;
        }
    }

    public class RootNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return SpotLevelType.TYPE_LEVEL_PARENT;
        }

        @Override
        public int getLayoutId() {
            return R.layout.salary_spot_statistics_header;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
            final SpotLevelParent entity = (SpotLevelParent) baseNode;
            // The mode text joins daily wage and daily hours, e.g. 300 and 8 give "300元/8小时"; the
            // arrow icon follows the group's expanded state.
            baseViewHolder.setText(R.id.mode, entity.getDailyWage() + "元/" + entity.getDailyHour() + "小时")
                    .setText(R.id.time, entity.getTotalWorkDay() + "天")
                    .setText(R.id.amount, entity.getTotalAmount() + "元")
                    .setImageResource(R.id.arrow, entity.isExpanded() ? R.drawable.arrow_up_black : R.drawable.arrow_down_black);
            // The position is read when the row is clicked, not when it was bound, because
            // expanding or collapsing an earlier group shifts the positions of later rows.
            baseViewHolder.itemView.setOnClickListener(view -> {
                int pos = baseViewHolder.getAdapterPosition();
                if (entity.isExpanded()) {
                    getAdapter().collapse(pos);
                } else {
                    getAdapter().expand(pos);
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            // Toggles the group at the position the adapter passes in.
            getAdapter().expandOrCollapse(position);
        }
    }

    public class ChildNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return SpotLevelType.TYPE_LEVEL_CHILD;
        }

        @Override
        public int getLayoutId() {
            return R.layout.salary_spot_statistics_item;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode data) {
            final SpotLevelChild node = (SpotLevelChild) data;
            // Each child row shows its clock date, its worked days with a day suffix, and its
            // amount with a currency suffix.
            helper.setText(R.id.date, node.getClockDate())
                    .setText(R.id.hour, node.getWorkDay() + "天")
                    .setText(R.id.amount, node.getAmount() + "元");
        }
    }
}
