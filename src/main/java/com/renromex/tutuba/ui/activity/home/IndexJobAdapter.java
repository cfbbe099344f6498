/*
 * Adapts a list of Job objects to item_index_job_view rows, handing each job to the
 * IndexJobItemView in the row, which does the actual display; LoadMoreModule lets the list append
 * further pages.
 */
package com.renromex.tutuba.ui.activity.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Job;
import com.renromex.tutuba.ui.activity.job.IndexJobItemView;

import java.util.List;

public class IndexJobAdapter extends BaseQuickAdapter<Job, BaseViewHolder> implements LoadMoreModule {

    public IndexJobAdapter(List<Job> data) {
        super(R.layout.item_index_job_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Job item) {
        // A null entry skips binding, so a recycled row keeps whatever it last showed.
        if (item != null) {
            ((IndexJobItemView) helper.getView(R.id.index_job_item)).setSeekerData(item);
        }
    }
}
