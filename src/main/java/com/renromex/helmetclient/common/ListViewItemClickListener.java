package com.renromex.helmetclient.common;

import android.view.View;

/**
 * Item click of a {@link CommonAdapter}.
 */
public interface ListViewItemClickListener<T> {
    void itemClick(View view, T item, int position);
}
