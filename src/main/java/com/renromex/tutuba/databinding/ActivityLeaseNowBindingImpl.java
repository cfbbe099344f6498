/*
 * Binds the lease-now layout. The constructor finds twenty-four views by id in one pass over the
 * inflated tree and passes each to the parent constructor. It passes them in the parent's
 * parameter order, which differs from slot order. No data is bound: setVariable accepts any id
 * without storing it, and onFieldChange ignores changes. executeBindings only clears the single
 * dirty bit that invalidateAll sets before it schedules a rebind. Any change to the views' content
 * therefore has to come from code outside this class.
 */
package com.renromex.tutuba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public class ActivityLeaseNowBindingImpl extends ActivityLeaseNowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 24 are assigned here and slot 0 is kept for the root RelativeLayout. Adding
        // an id means adding a slot, raising the array size passed to mapBindings, and adding a
        // matching argument below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.selected_tv, 3);
        sViewsWithIds.put(R.id.lease_price_tv, 4);
        sViewsWithIds.put(R.id.total_lease_tv, 5);
        sViewsWithIds.put(R.id.amount_view, 6);
        sViewsWithIds.put(R.id.lease_time_lay, 7);
        sViewsWithIds.put(R.id.lease_time_tv, 8);
        sViewsWithIds.put(R.id.dispatching_mode_title_tv, 9);
        sViewsWithIds.put(R.id.dispatching_mode_tv, 10);
        sViewsWithIds.put(R.id.address_lay, 11);
        sViewsWithIds.put(R.id.dispatching_address_title_tv, 12);
        sViewsWithIds.put(R.id.dispatching_address_tv, 13);
        sViewsWithIds.put(R.id.consignee_tv, 14);
        sViewsWithIds.put(R.id.phone_tv, 15);
        sViewsWithIds.put(R.id.dispatching_time_tv, 16);
        sViewsWithIds.put(R.id.dispatching_km_tv, 17);
        sViewsWithIds.put(R.id.dispatching_price_tv, 18);
        sViewsWithIds.put(R.id.accessories_content_lay, 19);
        sViewsWithIds.put(R.id.accessories_lay, 20);
        sViewsWithIds.put(R.id.bot_lay, 21);
        sViewsWithIds.put(R.id.price_tv, 22);
        sViewsWithIds.put(R.id.total_tv, 23);
        sViewsWithIds.put(R.id.confirm_btn, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityLeaseNowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 25 is one root slot plus 24 id slots. mapBindings writes bindings[i] for each
        // id it finds in the tree, so an id absent from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityLeaseNowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // bindings[19] (R.id.accessories_content_lay) goes first, bindings[20] second and
        // bindings[1], the action bar, third. Each cast must match the view's class in the layout,
        // or a ClassCastException is thrown while the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.renromex.tutuba.ui.actionbar.ActionBar) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (com.renromex.tutuba.ui.widget.AmountView) bindings[6]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root. setRootTag then stores this binding on the
        // root view so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the single flag dirty and requests a rebind, so a binding pass is pending right
        // after construction.
        invalidateAll();
    }

    /**
     * Sets the dirty mask to exactly bit 0 instead of adding to it, which is enough because no
     * other flag exists.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Both invalidateAll and executeBindings write mDirtyFlags under this monitor, so the
        // check sees their latest write.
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
        // Clearing the flags is the whole binding pass; no view is written here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
