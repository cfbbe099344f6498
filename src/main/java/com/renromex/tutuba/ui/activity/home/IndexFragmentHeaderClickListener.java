package com.renromex.tutuba.ui.activity.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Click listener for the index header that holds the views it needs and forwards them to the
 * fragment.
 */
public final class IndexFragmentHeaderClickListener implements View.OnClickListener {
    public final IndexFragment fragment;
    public final RelativeLayout layout;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;

    public IndexFragmentHeaderClickListener(IndexFragment indexFragment, RelativeLayout relativeLayout, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12) {
        this.fragment = indexFragment;
        this.layout = relativeLayout;
        this.textView1 = textView7;
        this.textView2 = textView8;
        this.textView3 = textView9;
        this.textView4 = textView10;
        this.textView5 = textView11;
        this.textView6 = textView12;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Arguments keep the constructor's order, with the clicked view last.
        this.fragment._lambda$addHeaderView$13$IndexFragment(this.layout, this.textView1, this.textView2, this.textView3, this.textView4, this.textView5, this.textView6, view);
    }
}
