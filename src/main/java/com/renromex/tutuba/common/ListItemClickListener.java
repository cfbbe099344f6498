/*
 * Callback taking the clicked item's view, the item of type T and its position.
 */
package com.renromex.tutuba.common;

import android.view.View;

public interface ListItemClickListener<T> {
     void itemClick(View view, T item, int position);
}
