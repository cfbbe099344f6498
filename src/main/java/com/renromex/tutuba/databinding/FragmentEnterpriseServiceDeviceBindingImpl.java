/*
 * Binds a layout whose root is a ScrollView, which is also the superclass's contentLay field, plus
 * seven views looked up by id, with no data expressions. mapBindings fills an eight-slot array in
 * which slot 0 is the root. The private constructor casts each slot into the superclass fields,
 * tags the root with this binding and calls invalidateAll. The lock-guarded dirty flag then stays
 * set until executeBindings clears it.
 */
package com.renromex.tutuba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.R;

public class FragmentEnterpriseServiceDeviceBindingImpl extends FragmentEnterpriseServiceDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers decide where each view lands. For example, tip_iv is stored at slot 1, and
        // bindings[1] is cast to ImageView and passed as tipIv. Slot 0 is left for the root view.
        sViewsWithIds.put(R.id.tip_iv, 1);
        sViewsWithIds.put(R.id.input_lay, 2);
        sViewsWithIds.put(R.id.address_et, 3);
        sViewsWithIds.put(R.id.name_et, 4);
        sViewsWithIds.put(R.id.user_et, 5);
        sViewsWithIds.put(R.id.phone_et, 6);
        sViewsWithIds.put(R.id.submit_btn, 7);
    }

    public FragmentEnterpriseServiceDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 covers slot 0 for the root plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEnterpriseServiceDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[5]
            );
        // The root is contentLay itself, so its tag is cleared through that field instead of a
        // separate root field.
        this.contentLay.setTag(null);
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
            // There are no expressions to evaluate, so executing only clears the flag. After that,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
