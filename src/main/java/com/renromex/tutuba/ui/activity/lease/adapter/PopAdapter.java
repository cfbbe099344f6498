/*
 * Fills a caller-supplied layout with one string per row, written into its text_view.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;

import java.util.List;

public class PopAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public PopAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    /**
     * The layout passed to the constructor must hold a view with id text_view.
     */
    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.text_view, s);
    }
}
