/*
 * Builds or reuses one row of a CommonAdapter and caches its child views. get either inflates a
 * new row, whose constructor puts the holder in the row's tag, or takes the holder back out of a
 * recycled row's tag and updates its position. getView finds each id once and serves later calls
 * from the cache; setText and setImageResource go through it and return the holder so calls chain.
 */
package com.renromex.helmetclient.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * Holder of one row of a {@link CommonAdapter}: kept in the row view's tag, it caches the row's
 * child views by id.
 */
public class ViewHolder {
    /**
     * Keyed by view id; entries live as long as this row view.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId, int position) {
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list recycles the row.
        convertView.setTag(this);
    }

    /** The holder of convertView, or a new row of layoutId when there is none to reuse. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, @LayoutRes int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // The recycled row must have been built here, or the cast fails.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A recycled row now shows another item, so its position is updated.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that is not in the row caches null, which fails the check next time, so it is
            // searched again.
            views.put(viewId, view);
        }
        // An unchecked cast: asking for the wrong view type fails with ClassCastException where
        // the caller assigns it.
        return (V) view;
    }

    public ViewHolder setText(@IdRes int viewId, CharSequence text) {
        // The id must name a TextView or a subclass of it.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}
