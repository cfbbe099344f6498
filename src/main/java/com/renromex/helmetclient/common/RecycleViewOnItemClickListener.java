package com.renromex.helmetclient.common;

import android.view.View;

/**
 * Row click of a {@link BaseRecycleAdapter}: the adapter passes the row view, its item and position.
 */
public abstract class RecycleViewOnItemClickListener<T> {
    public abstract void onItemClick(View view, T item, int position);
}
