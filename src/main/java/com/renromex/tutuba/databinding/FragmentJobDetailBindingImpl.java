/*
 * Binds a job-detail layout whose root is a ScrollView, exposing four text views and two
 * RecyclerViews found by id, with no data expressions. mapBindings walks the root into a
 * seven-slot array. The private constructor casts the slots into the superclass fields, stores the
 * root privately and tags it with this binding. It then calls invalidateAll, which sets the
 * lock-guarded dirty flag and requests a rebind. executeBindings only clears that flag.
 */
package com.renromex.tutuba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public class FragmentJobDetailBindingImpl extends FragmentJobDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids get slots 1 to 6 with the root at 0. For example, phone_tv at slot 1 becomes the
        // fifth super argument, phoneTv, and skill_recycler at slot 3 is cast to RecyclerView as
        // skillRecycler.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phone_tv, 1);
        sViewsWithIds.put(R.id.address_tv, 2);
        sViewsWithIds.put(R.id.skill_recycler, 3);
        sViewsWithIds.put(R.id.img_title_tv, 4);
        sViewsWithIds.put(R.id.img_recycler, 5);
        sViewsWithIds.put(R.id.explain_tv, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentJobDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentJobDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // The ScrollView root has no field in the superclass, so it is kept here only so its tag
        // can be cleared.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag is all hasPendingBindings checks, so setting 1 is enough to
                // report pending work.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
