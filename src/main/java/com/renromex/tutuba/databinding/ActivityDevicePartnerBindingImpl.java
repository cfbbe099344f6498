/*
 * Concrete binding for activity_device_partner: one walk of the view tree fills 26 slots, and the
 * 25 id'd views among them are passed to the base class. The root container is kept privately. The
 * layout has no variables or observed fields, so the only state is a dirty flag. The constructor
 * raises that flag through invalidateAll, which also schedules a rebind, and executeBindings
 * clears it. Every access to the flag is synchronized on this object.
 */
package com.renromex.tutuba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public class ActivityDevicePartnerBindingImpl extends ActivityDevicePartnerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the layout's view order, starting at 1 because slot 0 is reserved for the
        // root; the base constructor takes them in a different order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bg, 1);
        sViewsWithIds.put(R.id.title_lay, 2);
        // This id and content_lay come from com.renromex.helmetclient.R. A slot is filled only if
        // that id is the one the layout's view carries.
        sViewsWithIds.put(com.renromex.helmetclient.R.id.title_tv, 3);
        sViewsWithIds.put(R.id.back_iv, 4);
        sViewsWithIds.put(R.id.tip_lay, 5);
        sViewsWithIds.put(R.id.partner_tip_iv, 6);
        sViewsWithIds.put(R.id.join_btn, 7);
        sViewsWithIds.put(com.renromex.helmetclient.R.id.content_lay, 8);
        sViewsWithIds.put(R.id.top_lay, 9);
        sViewsWithIds.put(R.id.total_value_tv, 10);
        sViewsWithIds.put(R.id.yesterday_value_tv, 11);
        sViewsWithIds.put(R.id.today_value_tv, 12);
        sViewsWithIds.put(R.id.accumulate_value_tv, 13);
        sViewsWithIds.put(R.id.withdraw_tv, 14);
        sViewsWithIds.put(R.id.red_packet_iv, 15);
        sViewsWithIds.put(R.id.mid_lay, 16);
        sViewsWithIds.put(R.id.earnings_log_tv, 17);
        sViewsWithIds.put(R.id.withdraw_log_tv, 18);
        sViewsWithIds.put(R.id.total_quota_tv, 19);
        sViewsWithIds.put(R.id.total_quota_line, 20);
        sViewsWithIds.put(R.id.total_has_tv, 21);
        sViewsWithIds.put(R.id.total_has_line, 22);
        sViewsWithIds.put(R.id.view_pager, 23);
        sViewsWithIds.put(R.id.get_red_packet_iv, 24);
        sViewsWithIds.put(R.id.empty_lay, 25);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDevicePartnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 26 is the 25 id'd views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityDevicePartnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, not slot order. For example,
        // accumulateValueTv comes first but is read from slot 13, and backIv second from slot 4.
        // Each cast throws ClassCastException if the view carrying that id has a different class,
        // for example if title_lay were changed from a RelativeLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings read on the root RelativeLayout; setRootTag then attaches
        // this binding to root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the dirty flag so that a first executeBindings is scheduled after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the flag is all a rebind does, and hasPendingBindings is
        // false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
