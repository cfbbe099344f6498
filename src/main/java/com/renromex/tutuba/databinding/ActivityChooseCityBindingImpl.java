/*
 * Binds the choose-city layout. The static table gives sixteen views with ids a slot each, and the
 * constructor casts the slots into the parent's fields. A dirty-flag word marks whether a rebind
 * is due. Nothing is bound to variables or observed fields, so executeBindings just clears the
 * flag.
 */
package com.renromex.tutuba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public class ActivityChooseCityBindingImpl extends ActivityChooseCityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow layout order: slot 0 is the root and these ids take slots 1 to 16. That
        // makes mapBindings below ask for 17 slots. Adding a view with an id means extending both
        // the table and that count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.location_tv, 2);
        sViewsWithIds.put(R.id.option_rg, 3);
        sViewsWithIds.put(R.id.hot_tv, 4);
        sViewsWithIds.put(R.id.all_tv, 5);
        sViewsWithIds.put(R.id.abc_tv, 6);
        sViewsWithIds.put(R.id.defg_tv, 7);
        sViewsWithIds.put(R.id.hi_tv, 8);
        sViewsWithIds.put(R.id.jk_tv, 9);
        sViewsWithIds.put(R.id.lmn_tv, 10);
        sViewsWithIds.put(R.id.opqr_tv, 11);
        sViewsWithIds.put(R.id.stu_tv, 12);
        sViewsWithIds.put(R.id.vwx_tv, 13);
        sViewsWithIds.put(R.id.yz_tv, 14);
        sViewsWithIds.put(R.id.gv_title_tv, 15);
        sViewsWithIds.put(R.id.grid_view, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChooseCityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityChooseCityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent wants its views in field-name order, so the slot indices jump around. abcTv
        // comes first from slot 6, actionBar from slot 1, and allTv from slot 5. Swapping two
        // casts of the same type would still compile and bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[6]
            , (com.renromex.tutuba.ui.actionbar.ActionBar) bindings[1]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.GridView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has set every bit before this body runs. This call cuts the word
        // to 0x1 and schedules a rebind.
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
            // Any nonzero word means a rebind is pending. Only executeBindings sets the word back
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and value, and keeps neither.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to the parent, no observed change can mark this binding
        // dirty.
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
