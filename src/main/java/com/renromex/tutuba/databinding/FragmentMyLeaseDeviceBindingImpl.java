/*
 * Fills the fields of FragmentMyLeaseDeviceBinding from an inflated layout whose root is a
 * ScrollView, and keeps the data binding refresh bookkeeping for a layout with no expressions.
 * mapBindings walks the tree once into a 28-slot array. Slot 0 is the root, and slots 1 to 27 come
 * from the id table built in the static block. The private constructor casts those slots to the
 * superclass's parameter types, in the superclass's order rather than in slot order. mDirtyFlags,
 * guarded by the instance lock, is the only state shared by invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.renromex.tutuba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public class FragmentMyLeaseDeviceBindingImpl extends FragmentMyLeaseDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry ties a view id to a slot, numbered in the table's own order. The constructor
        // below reads the slots in a different order, so both must change together. For example,
        // back_btn sits in slot 22 and is the first view handed to the superclass.
        sViewsWithIds.put(R.id.sign_for_lay, 1);
        sViewsWithIds.put(R.id.order_tv, 2);
        sViewsWithIds.put(R.id.sign_for_tv, 3);
        sViewsWithIds.put(R.id.wait_pay_tv, 4);
        sViewsWithIds.put(R.id.pay_num_tv, 5);
        sViewsWithIds.put(R.id.wait_send_tv, 6);
        sViewsWithIds.put(R.id.send_num_tv, 7);
        sViewsWithIds.put(R.id.wait_get_tv, 8);
        sViewsWithIds.put(R.id.get_num_tv, 9);
        sViewsWithIds.put(R.id.wait_back_tv, 10);
        sViewsWithIds.put(R.id.back_num_tv, 11);
        sViewsWithIds.put(R.id.complete_tv, 12);
        sViewsWithIds.put(R.id.complete_num_tv, 13);
        sViewsWithIds.put(R.id.status_recycler, 14);
        sViewsWithIds.put(R.id.deposit_btn, 15);
        sViewsWithIds.put(R.id.freeze_title_tv, 16);
        sViewsWithIds.put(R.id.freeze_value_tv, 17);
        sViewsWithIds.put(R.id.returned_btn, 18);
        sViewsWithIds.put(R.id.return_title_tv, 19);
        sViewsWithIds.put(R.id.return_value_tv, 20);
        sViewsWithIds.put(R.id.leased_btn, 21);
        sViewsWithIds.put(R.id.back_btn, 22);
        sViewsWithIds.put(R.id.repair_btn, 23);
        sViewsWithIds.put(R.id.my_pay_btn, 24);
        sViewsWithIds.put(R.id.issue_invoice_btn, 25);
        sViewsWithIds.put(R.id.event_btn, 26);
        sViewsWithIds.put(R.id.present_btn, 27);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentMyLeaseDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the slot count: one slot for the root plus the 27 listed ids. It must be at least
        // one more than the highest slot number in sViewsWithIds, which here is 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentMyLeaseDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending from the start. Because there are no expressions, that pass only
        // resets mDirtyFlags.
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
        // Nothing is stored, and every variable id is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change callback
        // can mark this binding dirty.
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
