/*
 * Concrete binding for activity_publish_job_seeker. One pass over the hierarchy fills a
 * twenty-slot array, and nineteen slots go to the parent constructor while the root RelativeLayout
 * stays here. There are no variables or observed fields, so invalidateAll, requestRebind and
 * executeBindings only set and clear a single dirty bit that hasPendingBindings reads.
 */
package com.renromex.tutuba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public class ActivityPublishJobSeekerBindingImpl extends ActivityPublishJobSeekerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 19 in the order the IDs are listed, and slot 0 is left for the root
        // view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.type_rg, 2);
        sViewsWithIds.put(R.id.user_rb, 3);
        sViewsWithIds.put(R.id.team_rb, 4);
        sViewsWithIds.put(R.id.team_num_lay, 5);
        sViewsWithIds.put(R.id.team_num_et, 6);
        sViewsWithIds.put(R.id.address_lay, 7);
        sViewsWithIds.put(R.id.address_tv, 8);
        sViewsWithIds.put(R.id.phone_et, 9);
        sViewsWithIds.put(R.id.work_time_gv, 10);
        sViewsWithIds.put(R.id.skill_tv, 11);
        sViewsWithIds.put(R.id.skill_gv, 12);
        sViewsWithIds.put(R.id.image_recycler, 13);
        sViewsWithIds.put(R.id.add_iv, 14);
        sViewsWithIds.put(R.id.explain_et, 15);
        sViewsWithIds.put(R.id.explain_num_tv, 16);
        sViewsWithIds.put(R.id.cancel_btn, 17);
        sViewsWithIds.put(R.id.sure_btn, 18);
        sViewsWithIds.put(R.id.loading, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPublishJobSeekerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 20 is the root plus the nineteen mapped IDs; the count has to grow with every ID
        // added above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityPublishJobSeekerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot mapped to its ID, while argument order follows the parent's
        // parameters. For example, action_bar is slot 1 and the first argument, but loading is
        // slot 19 and the ninth argument.
        super(bindingComponent, root, 0
            , (com.renromex.tutuba.ui.actionbar.ActionBar) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.renromex.tutuba.ui.widget.EmptyView) bindings[19]
            , (android.widget.EditText) bindings[9]
            , (com.renromex.tutuba.ui.widget.GridViewForScrollView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (com.renromex.tutuba.ui.widget.GridViewForScrollView) bindings[10]
            );
        // The root here is a RelativeLayout, unlike the LinearLayout roots of the other layouts,
        // so the cast type must match the layout's root element.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the binding has no variables to track
                // individually.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags.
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
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Binding only clears the dirty flags; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
