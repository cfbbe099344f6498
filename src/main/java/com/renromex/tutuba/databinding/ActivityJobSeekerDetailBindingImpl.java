/*
 * Concrete binding for the job-seeker-detail layout. The public constructor scans the root into a
 * sixteen-slot array using the id table, and the private constructor casts each slot to its view
 * type and passes the views to the parent in its parameter order. It then tags the root and
 * requests a first pass. One long of dirty flags, locked on this, is the only state: invalidateAll
 * sets it to 1 and executeBindings resets it to 0.
 */
package com.renromex.tutuba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public class ActivityJobSeekerDetailBindingImpl extends ActivityJobSeekerDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot from 1 to 15, with slot 0 left for the root. For example,
        // add_tv sits in slot 5 and is the second view passed up, as addTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.head_iv, 2);
        sViewsWithIds.put(R.id.name_lay, 3);
        sViewsWithIds.put(R.id.name_tv, 4);
        sViewsWithIds.put(R.id.add_tv, 5);
        sViewsWithIds.put(R.id.data_lay, 6);
        sViewsWithIds.put(R.id.sex_tv, 7);
        sViewsWithIds.put(R.id.nation_tv, 8);
        sViewsWithIds.put(R.id.age_tv, 9);
        sViewsWithIds.put(R.id.work_time_tv, 10);
        sViewsWithIds.put(R.id.team_line, 11);
        sViewsWithIds.put(R.id.team_tv, 12);
        sViewsWithIds.put(R.id.salary_tv, 13);
        sViewsWithIds.put(R.id.tab_layout, 14);
        sViewsWithIds.put(R.id.view_pager, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityJobSeekerDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the fifteen mapped ids plus slot 0 for the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityJobSeekerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters, so the slot numbers jump around: ageTv comes from
        // slot 9, dataLay from slot 6 and headIv from slot 2. The 0 is the local field count,
        // since no observable field is watched.
        super(bindingComponent, root, 0
            , (com.renromex.tutuba.ui.actionbar.ActionBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after the views and the root tag are set, so the rebind it requests works on
        // a fully built binding.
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
            // Reports pending work whenever any dirty bit is set, reading under the same lock that
            // invalidateAll and executeBindings write under.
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
        // Nothing observable is registered, so a change never marks anything dirty.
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
}
