/*
 * Renders a custom app bar from the action_bar layout. The bar has a home area holding a logo or a
 * title, a title text, a gap view and a row of right-side action views. Callers pass Action
 * objects, and the bar inflates one view per action according to its mode. Each Action is stored
 * as its view's tag, and every click is routed through this class's onClick, which reads the tag
 * and forwards the click to the action's listener. removeAction also finds views by those tags, so
 * views put into the action row without an Action tag are never matched by it.
 */
package com.renromex.tutuba.ui.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.utils.ColorUtils;

/**
 * Description：应用栏控件
 */
public class ActionBar extends FrameLayout implements View.OnClickListener {

    private LayoutInflater mInflater;
    private LinearLayout actionbarHome;
    private LinearLayout mActionsView;
    private ImageView actionbarLogo;
    private TextView actionbarTitle;
    private View actionbarGap;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInflater = LayoutInflater.from(context);
        // Inflates with attachToRoot true, so the layout's root becomes child 0 of this
        // FrameLayout; setActionBarBackgroundResource later colours that child.
        mInflater.inflate(R.layout.action_bar, this, true);

        actionbarTitle = findViewById(R.id.actionbar_title);
        actionbarGap = findViewById(R.id.actionbar_gap);

        actionbarHome = findViewById(R.id.actionbar_home);
        actionbarLogo = findViewById(R.id.actionbar_logo);

        mActionsView = findViewById(R.id.actionbar_actions);
    }

    //----------------- HomeAction start-------------------
    public void setHomeAction(Action action) {
        // Image mode puts the id on the logo and Text mode puts it on the title; View mode changes
        // neither, but the listener below is still attached.
        if (action.getMode() == Action.ActionMode.Image) {
            setActionBarLogo(action.getResId());
        } else if (action.getMode() == Action.ActionMode.Text) {
            setActionBarTitle(action.getResId());
        }
        setActionBarHomeListener(action);
    }

    public void setActionBarLogo(int resId) {
        actionbarLogo.setImageResource(resId);
    }

    public void setActionBarHomeListener(Action action) {
        // The tag is what onClick reads; without it, clicks on the home area reach no listener.
        actionbarHome.setTag(action);
        actionbarHome.setOnClickListener(this);
        // Makes the area visible again after removeHomeAction, which only hides it and leaves the
        // old tag and listener in place.
        actionbarHome.setVisibility(View.VISIBLE);
    }

    public void removeHomeAction() {
        actionbarHome.setVisibility(View.GONE);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        // Only the logo is toggled; the home area and its click listener stay as they are.
        actionbarLogo.setVisibility(showHomeAsUp ? View.VISIBLE : View.GONE);
    }

    //----------------- Title start -------------------------
    public void setActionBarTitle(CharSequence title) {
        actionbarTitle.setText(title);
    }

    public void setActionBarTitleColor(int colorId) {
        // The id goes through ColorUtils.getColor first, so callers pass a colour resource id such
        // as R.color.white.
        actionbarTitle.setTextColor(ColorUtils.getColor(colorId));
    }

    public void setActionBarTitle(int resId) {
        // This overload resolves a string resource through TextView.setText(int).
        actionbarTitle.setText(resId);
    }

    public TextView getActionBarTitle() {
        return actionbarTitle;
    }

    public void showActionBarGap() {
        actionbarGap.setVisibility(View.VISIBLE);
    }

    public void hideActionBarGap() {
        actionbarGap.setVisibility(View.GONE);
    }

    public LinearLayout getActionBarHome() {
        return actionbarHome;
    }

    //----------------- Title end -------------------------

    public void setActionBarBackgroundResource(int colorResId) {
        // Colours the inflated layout root, child 0, rather than the FrameLayout itself.
        getChildAt(0).setBackgroundResource(colorResId);
    }

    public ImageView getActionBarLogo() {
        return actionbarLogo;
    }

    /**
     * Title clicks bypass the tag-based dispatch in onClick and go straight to the given listener.
     */
    public void setOnTitleClickListener(OnClickListener listener) {
        this.actionbarTitle.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the home area and every inflated action view; a view whose tag is not
        // an Action, or an Action with a null listener, is ignored.
        Object tag = v.getTag();
        if (tag instanceof Action) {
            Action action = (Action) tag;
            OnClickListener listener = action.getListener();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    //-----------------  RightActions start -------------------------
    /**
     * 添加一个新的动作。
     */
    public void addAction(Action action) {
        // Appends at the end: with three actions present, the new one goes to index 3.
        addAction(action, mActionsView.getChildCount());
    }

    public void addAction(Action action, int index) {
        // The index counts only views in the action row; the home area and title are not part of
        // it.
        mActionsView.addView(inflateAction(action), index);
    }

    /**
     * 清除所有动作
     */
    public void removeAllActions() {
        mActionsView.removeAllViews();
    }

    /**
     * 根据下标移除指定动作
     */
    public void removeActionAt(int position) {
        // Uses the same indices as getActionView and getActionCount, counting only the action row.
        mActionsView.removeViewAt(position);
    }

    /**
     * 移除一个动作
     */
    public void removeAction(Action action) {
        int childCount = mActionsView.getChildCount();
        // Walks backwards so that removing a child does not shift the indices still to be visited;
        // every view whose tag equals the action is removed, so an action added twice loses both
        // views.
        for (int i = childCount - 1; i >= 0; i--) {
            View view = mActionsView.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag();
                // For ActionItem, which defines no equals, this matches only the same instance; a
                // new ActionItem with equal fields removes nothing.
                if (tag instanceof Action && tag.equals(action)) {
                    mActionsView.removeView(view);
                }
            }
        }
    }

    /**
     * 获取动作视图个数
     */
    public int getActionCount() {
        return mActionsView.getChildCount();
    }

    /**
     * 根据下标获取指定动作视图
     */
    public View getActionView(int position) {
        return mActionsView.getChildAt(position);
    }

    /**
     *  获取所有动作视图
     */
    public LinearLayout getActionViews() {
        // Returns the live container, so views added through it skip inflateAction and carry no
        // Action tag unless the caller sets one.
        return mActionsView;
    }

    /**
     * 创建一个Action的View
     */
    private View inflateAction(Action action) {
        View view = null;
        // Image and Text modes inflate built-in item layouts and fill in the resource; View mode
        // treats resId as a layout id and inflates it as-is.
        if (action.getMode() == Action.ActionMode.Image) {
            // Inflated with attachToRoot false so the row's layout params are applied, while
            // addAction places the view at its index afterwards.
            view = mInflater.inflate(R.layout.action_item, mActionsView, false);
            ImageView imageView = view.findViewById(R.id.action_btn);
            imageView.setImageResource(action.getResId());
        } else if (action.getMode() == Action.ActionMode.Text) {
            view = mInflater.inflate(R.layout.action_text_item, mActionsView, false);
            TextView textView = view.findViewById(R.id.action_tt);
            textView.setText(action.getResId());
        } else if (action.getMode() == Action.ActionMode.View) {
            view = mInflater.inflate(action.getResId(), mActionsView, false);
        }
        // Every mode needs a branch above; with a null mode the view stays null and this call
        // throws a NullPointerException.
        view.setTag(action);
        view.setOnClickListener(this);
        return view;
    }
}
