/*
 * Wires a FrameLayout-rooted coupon item into the nine fields of ItemMyCouponViewBinding and
 * implements rebinding for a layout that declares no variables. mapBindings places the root at
 * slot 0 and the nine id-bearing views at slots 1 to 9, and the private constructor casts each
 * slot to the type its parent parameter expects. A single dirty bit, read and written under this
 * object's lock, says whether executeBindings has yet to run.
 */
package com.renromex.tutuba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public class ItemMyCouponViewBindingImpl extends ItemMyCouponViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // value_tv through past_due_iv take slots 1 to 9 in the order listed, so mapBindings is
        // asked for an array of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.value_tv, 1);
        sViewsWithIds.put(R.id.value_unit_tv, 2);
        sViewsWithIds.put(R.id.type_tv, 3);
        sViewsWithIds.put(R.id.name_tv, 4);
        sViewsWithIds.put(R.id.time_tv, 5);
        sViewsWithIds.put(R.id.use_btn, 6);
        sViewsWithIds.put(R.id.donation_btn, 7);
        sViewsWithIds.put(R.id.status_iv, 8);
        sViewsWithIds.put(R.id.past_due_iv, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemMyCouponViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemMyCouponViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is the parent's: donationBtn is slot 7, nameTv slot 4, pastDueIv slot 9
        // and statusIv slot 8, while valueTv and valueUnitTv are slots 1 and 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1 and requests the first rebind, so hasPendingBindings reports
        // true until that rebind runs.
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
