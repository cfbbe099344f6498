/*
 * Concrete binding for activity_event_invitation with no variables or expressions, so its only
 * work is finding views once and tracking a dirty flag. The constructor walks the root with
 * mapBindings, which uses sViewsWithIds to put each id's view in a fixed array slot. It then casts
 * slots 1 to 10 into the parent constructor and keeps slot 0 as the root layout. invalidateAll
 * sets mDirtyFlags and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero.
 */
package com.renromex.tutuba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public class ActivityEventInvitationBindingImpl extends ActivityEventInvitationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The values are array slots, not order of use. Slot 0 is reserved for the root, so the
        // largest slot, 10, fixes the array size of 11 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.refresh_lay, 2);
        sViewsWithIds.put(R.id.user_num_tv, 3);
        sViewsWithIds.put(R.id.user_recycler, 4);
        sViewsWithIds.put(R.id.invitation_btn, 5);
        sViewsWithIds.put(R.id.surplus_time_tv, 6);
        sViewsWithIds.put(R.id.invitation_buy_btn, 7);
        sViewsWithIds.put(R.id.get_recycler, 8);
        sViewsWithIds.put(R.id.get_load_view, 9);
        sViewsWithIds.put(R.id.rule_iv, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEventInvitationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityEventInvitationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the layout while the arguments follow the parent's parameter order. For
        // example, getLoadView is read from bindings[9] while actionBar is read from bindings[1].
        super(bindingComponent, root, 0
            , (com.renromex.tutuba.ui.actionbar.ActionBar) bindings[1]
            , (com.renromex.helmetclient.view.LoadingView) bindings[9]
            , (com.renromex.tutuba.ui.widget.AutoPollRecyclerView) bindings[8]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root tag that mapBindings read, then setRootTag stores this binding on the
        // root so DataBindingUtil.getBinding can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
