/*
 * Bundles a fragment with seven header views so that one click handler can pass every click to the
 * fragment's onProjectTabClick, together with the view that was clicked. The fields are fixed when
 * the object is built and are passed in the same order on each click.
 */
package com.renromex.tutuba.ui.activity.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class IndexFragmentHeaderClickListener implements View.OnClickListener {
    public final IndexFragment fragment;
    public final RelativeLayout projectScreenLay;
    public final TextView screenTv;
    public final TextView recommendTv;
    public final TextView projectTv;
    public final TextView brokerTv;
    public final TextView jobTv;
    public final TextView leaseTv;

    public IndexFragmentHeaderClickListener(IndexFragment indexFragment, RelativeLayout projectScreenLay, TextView screenTv, TextView recommendTv, TextView projectTv, TextView brokerTv, TextView jobTv, TextView leaseTv) {
        this.fragment = indexFragment;
        this.projectScreenLay = projectScreenLay;
        this.screenTv = screenTv;
        this.recommendTv = recommendTv;
        this.projectTv = projectTv;
        this.brokerTv = brokerTv;
        this.jobTv = jobTv;
        this.leaseTv = leaseTv;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last so the fragment can tell which header element fired. The
        // other six arguments are the same on every click.
        this.fragment.onProjectTabClick(this.projectScreenLay, this.screenTv, this.recommendTv, this.projectTv, this.brokerTv, this.jobTv, this.leaseTv, view);
    }
}
