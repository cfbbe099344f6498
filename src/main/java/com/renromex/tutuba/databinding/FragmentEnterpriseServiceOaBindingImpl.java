/*
 * Binds a layout whose root is a FrameLayout, holding references to twenty views found by id, with
 * no data expressions. mapBindings walks the root into a 21-slot array. The private constructor
 * casts each slot into the superclass's twenty public fields, keeps the root in its own private
 * field, tags the root with this binding and calls invalidateAll. A lock-guarded dirty flag tracks
 * whether a rebind is pending. executeBindings clears the flag without touching any view. Since
 * onFieldChange always returns false, only invalidateAll marks the binding dirty again.
 */
package com.renromex.tutuba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renromex.helmetclient.R;

public class FragmentEnterpriseServiceOaBindingImpl extends FragmentEnterpriseServiceOaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ScrollView content_lay takes slot 1 here, not slot 0, because the FrameLayout root
        // occupies slot 0. The other ids follow in slots 2 to 20, ending with goto_oa_btn at 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_lay, 1);
        sViewsWithIds.put(com.renromex.tutuba.R.id.tip_iv, 2);
        sViewsWithIds.put(com.renromex.tutuba.R.id.input_lay, 3);
        sViewsWithIds.put(com.renromex.tutuba.R.id.join_desc_tv, 4);
        sViewsWithIds.put(com.renromex.tutuba.R.id.name_lay, 5);
        sViewsWithIds.put(com.renromex.tutuba.R.id.name_et, 6);
        sViewsWithIds.put(com.renromex.tutuba.R.id.user_lay, 7);
        sViewsWithIds.put(com.renromex.tutuba.R.id.user_et, 8);
        sViewsWithIds.put(com.renromex.tutuba.R.id.phone_lay, 9);
        sViewsWithIds.put(com.renromex.tutuba.R.id.phone_et, 10);
        sViewsWithIds.put(com.renromex.tutuba.R.id.code_lay, 11);
        sViewsWithIds.put(com.renromex.tutuba.R.id.sms_code, 12);
        sViewsWithIds.put(com.renromex.tutuba.R.id.sms_code_send, 13);
        sViewsWithIds.put(com.renromex.tutuba.R.id.credit_lay, 14);
        sViewsWithIds.put(com.renromex.tutuba.R.id.credit_et, 15);
        sViewsWithIds.put(com.renromex.tutuba.R.id.license_lay, 16);
        sViewsWithIds.put(com.renromex.tutuba.R.id.add_iv, 17);
        sViewsWithIds.put(com.renromex.tutuba.R.id.submit_btn, 18);
        sViewsWithIds.put(com.renromex.tutuba.R.id.oa_lay, 19);
        sViewsWithIds.put(com.renromex.tutuba.R.id.goto_oa_btn, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentEnterpriseServiceOaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 21 is slot 0 for the root plus the twenty ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentEnterpriseServiceOaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not the slot order. For
        // example, the first argument is bindings[17], the add_iv view, which becomes addIv. The
        // last is bindings[7], user_lay, which becomes userLay.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.EditText) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag, leaving the tag slot for setRootTag on the next line.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to super, so no observed object exists whose change could
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole binding pass. No view values change here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
