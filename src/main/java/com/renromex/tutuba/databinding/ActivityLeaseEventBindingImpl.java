/*
 * Binds the lease event layout's root LinearLayout and nine named views without any bound
 * variables. mapBindings fills a 10-slot array, with the root in slot 0 and the ids below in slots
 * 1 to 9. The constructor casts the slots into the superclass fields. The only dirty bit is the
 * refresh bit, which invalidateAll sets and executeBindings clears under the object lock, so a
 * pass changes no view.
 */
package com.renromex.tutuba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renromex.tutuba.R;

public class ActivityLeaseEventBindingImpl extends ActivityLeaseEventBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow layout order, starting at 1 because slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.banner_iv, 2);
        sViewsWithIds.put(R.id.total_amount_title_tv, 3);
        sViewsWithIds.put(R.id.total_amount_tv, 4);
        sViewsWithIds.put(R.id.withdraw_tv, 5);
        sViewsWithIds.put(R.id.mid_lay, 6);
        sViewsWithIds.put(R.id.earnings_log_tv, 7);
        sViewsWithIds.put(R.id.withdraw_log_tv, 8);
        sViewsWithIds.put(R.id.history_tv, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLeaseEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 is the largest slot, 9, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLeaseEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views alphabetically, so the slots appear out of order, for example
        // slot 7 for earningsLogTv comes third.
        super(bindingComponent, root, 0
            , (com.renromex.tutuba.ui.actionbar.ActionBar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and setRootTag then marks the root as owned by this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the refresh bit; hasPendingBindings is true until the next pass.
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
        // Any id is reported as set though nothing is stored, since this layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all the pass does, which ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
