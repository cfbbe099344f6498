package com.renromex.helmetclient.common;

import android.view.View;

/**
 * Click on a view inside a row of a {@link BaseRecycleAdapter}: the adapter passes the clicked
 * child view, the row's item and position.
 */
public abstract class RecycleViewOnChildClickListener<T> {
    public abstract void onItemClick(View view, T item, int position);
}
