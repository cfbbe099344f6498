/*
 * Concrete binding for the ticket-event screen whose root ScrollView sits in slot 0 and becomes
 * the scrollView field, while seven child views fill slots 1 to 7. With no variables or
 * observables, the dirty flag only marks the initial bind, and executeBindings just clears it.
 */
package com.renromex.tutuba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renromex.helmetclient.R;

public class FragmentLeaseTicketEventBindingImpl extends FragmentLeaseTicketEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is left for the root.
        sViewsWithIds.put(R.id.content_lay, 1);
        sViewsWithIds.put(com.renromex.tutuba.R.id.mid_line, 2);
        sViewsWithIds.put(com.renromex.tutuba.R.id.mid_line2, 3);
        sViewsWithIds.put(com.renromex.tutuba.R.id.bg_iv, 4);
        sViewsWithIds.put(com.renromex.tutuba.R.id.get_btn, 5);
        sViewsWithIds.put(com.renromex.tutuba.R.id.rule_iv, 6);
        sViewsWithIds.put(com.renromex.tutuba.R.id.friend_iv, 7);
    }

    public FragmentLeaseTicketEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers the root plus the seven id-keyed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLeaseTicketEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's alphabetical parameter order. For example, slot 4
        // becomes bgIv and the root in slot 0 becomes scrollView, the last argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.internal.BaselineLayout) bindings[2]
            , (com.google.android.material.internal.BaselineLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the root's tag, reached through scrollView since it holds slot 0, now that
        // mapBindings has read it.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Schedules the first bind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no expressions. It replaces the
                // all-ones initializer.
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
            // There are no variables, so every id is reported as set and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Binding only resets the pending flag. Nothing in the views changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
