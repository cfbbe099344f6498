/*
 * Concrete data binding that turns an inflated view tree into eight typed view references plus a
 * root LinearLayout, with no data expressions. The static view map feeds mapBindings, and the
 * private constructor unpacks the resulting slot array into the superclass fields. The layout has
 * no variables or observed fields, so the dirty flag only records that an initial bind is pending,
 * and executeBindings just clears it.
 */
package com.renromex.tutuba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public class FragmentLeaseDeviceBindingImpl extends FragmentLeaseDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry pairs a key with the slot its view fills in the bindings array. Slot 0 is
        // kept for the root, so the keyed views take slots 1 to 8.
        sViewsWithIds.put(2131299816, 1);
        sViewsWithIds.put(2131298535, 2);
        sViewsWithIds.put(R.id.location_tv, 3);
        sViewsWithIds.put(R.id.project_screen_lay, 4);
        sViewsWithIds.put(R.id.recommend_tv, 5);
        sViewsWithIds.put(R.id.nearby_tv, 6);
        sViewsWithIds.put(2131299188, 7);
        sViewsWithIds.put(2131297028, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentLeaseDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 covers the root in slot 0 plus the eight keyed slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLeaseDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order, so slot 8 goes
        // first and slot 1 last. A local field count of 0 means no observable is tracked.
        super(bindingComponent, root, 0
            , (com.renromex.tutuba.ui.widget.EmptyView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already read the root's tag while filling the slots, so the tag is
        // cleared here.
        this.rootLayout.setTag(null);
        // Links this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        // Queues the first bind, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the one bit this binding uses. The
                // value only has to be non-zero to mean that a bind is pending.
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
            // The layout declares no variables, so every id is reported as accepted and the value
            // is dropped.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the pending flag,
            // under the same lock that invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
