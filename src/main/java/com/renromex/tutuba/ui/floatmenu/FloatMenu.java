/*
 * Builds a vertical list of text rows inside a popup window and shows it over the activity's
 * window. Callers set the entries with items, optionally set a listener, and then call show.
 * Because items rebuilds every row, calling it again replaces the menu. The listener receives the
 * row index, not the action id, so callers look up the MenuItem themselves.
 */
package com.renromex.tutuba.ui.floatmenu;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of {@link MenuItem}s shown at a screen point; a tap reports the item's position
 * and closes the menu.
 */
public class FloatMenu extends PopupWindow {

    /**
     * Receives the tapped row view and its zero-based index in the list last passed to items.
     */
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private final Activity activity;
    private final LinearLayout menuLayout;
    /**
     * Holds a copy of the entries, so the list passed to items is not kept.
     */
    private final List<MenuItem> menuItems = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FloatMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackgroundColor(0xFFFFFFFF);
        setContentView(menuLayout);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The transparent background leaves only the white layout visible. Together with the
        // outside-touchable and focusable flags, it lets a tap outside or the back key dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void items(List<MenuItem> items) {
        // Clears the earlier entries and rows first, so repeated calls do not stack rows.
        menuItems.clear();
        menuItems.addAll(items);
        menuLayout.removeAllViews();
        int padH = dp(20);
        int padV = dp(12);
        for (int i = 0; i < menuItems.size(); i++) {
            // Captured for each row, so each click listener reports its own index.
            final int position = i;
            TextView textView = new TextView(activity);
            textView.setText(menuItems.get(i).getItem());
            textView.setTextColor(0xFF333333);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setPadding(padH, padV, padH, padV);
            textView.setOnClickListener(v -> {
                // Dismisses before the callback, so a listener that opens another menu or dialog
                // does so after this one has closed.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position);
                }
            });
            menuLayout.addView(textView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows the menu with its top left corner at the given screen point. */
    public void show(Point point) {
        // Needs the activity's decor view, so call this once the activity's window exists.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, point.x, point.y);
    }

    /**
     * Converts dp to pixels and rounds. For example, 20 dp at density 2.0 gives (int)(40 + 0.5) =
     * 40 px, and 12 dp at density 1.5 gives (int)(18.5) = 18.
     */
    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
