/*
 * Connects the lease device detail screen's inflated views to a LeaseDevice bean and copies its
 * device name and remark into two text views. The constructor walks the view tree once through
 * mapBindings, filling a 26-slot array, and hands each slot, cast to its view type, to the
 * superclass. setBean stores the bean and raises a dirty bit, and requestRebind schedules
 * executeBindings. executeBindings reads and clears the bits under the object lock before writing
 * the text. invalidateAll forces the same text write without a new bean.
 */
package com.renromex.tutuba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renromex.tutuba.R;

public class ActivityLeaseDeviceDetailBindingImpl extends ActivityLeaseDeviceDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings; the numbers start at 3
        // because slot 0 is the root layout and slots 1 and 2 go to the two tagged text views
        // whose tags the constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 3);
        sViewsWithIds.put(com.kwad.sdk.R.id.scroll, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.label_tv, 6);
        sViewsWithIds.put(2131296951, 7);
        sViewsWithIds.put(2131298800, 8);
        sViewsWithIds.put(2131296873, 9);
        sViewsWithIds.put(2131296390, 10);
        sViewsWithIds.put(2131298363, 11);
        sViewsWithIds.put(R.id.shipments_tv, 12);
        sViewsWithIds.put(R.id.express_tv, 13);
        sViewsWithIds.put(R.id.safeguard_tv, 14);
        sViewsWithIds.put(2131296896, 15);
        sViewsWithIds.put(2131296886, 16);
        sViewsWithIds.put(2131298315, 17);
        sViewsWithIds.put(2131296888, 18);
        sViewsWithIds.put(2131297060, 19);
        sViewsWithIds.put(2131296898, 20);
        sViewsWithIds.put(2131296885, 21);
        sViewsWithIds.put(2131298314, 22);
        sViewsWithIds.put(2131296897, 23);
        sViewsWithIds.put(2131299607, 24);
        sViewsWithIds.put(2131298312, 25);
    }
    /**
     * Root LinearLayout from slot 0, held here because the superclass takes no parameter for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLeaseDeviceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 26 is the array size and must be greater than the largest slot in sViewsWithIds
        // (25), or the last view would have no slot to land in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityLeaseDeviceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, so a slot that is moved in the id table
        // must also move here, or a view lands in the wrong field or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.renromex.tutuba.ui.actionbar.ActionBar) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.youth.banner.Banner) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (com.renromex.tutuba.ui.widget.NoScrollWebView) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (View) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[24]
            );
        // Clearing the tags that located these views and then calling setRootTag lets the root
        // find this binding later; invalidateAll runs last so the first pass sees every field
        // assigned.
        this.functionTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x2 is the full-refresh bit, and executeBindings still writes
        // the text because it tests against 0x3. The lock guards mDirtyFlags, which setBean and
        // executeBindings also change.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the all-ones start value before invalidateAll replaces
     * it.
     */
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
        // Only id 1 is accepted; any other id returns false so the caller knows nothing was
        // stored, and a non-LeaseDevice value for id 1 throws ClassCastException.
        boolean variableSet = true;
        // variable id 1 is "bean"
        if (1 == variableId) {
            setBean((com.renromex.tutuba.model.LeaseDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.renromex.tutuba.model.LeaseDevice Bean) {
        // The bean is stored before the bit is set so the next pass reads the new object; null is
        // allowed and leaves both text values null.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Sends property id 1 to observers of this binding before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the superclass gets a local field count of 0), so no
        // field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setBean made during this pass sets
        // a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String BeanDeviceRemark = null;
        // Read once into a local so both text views come from the same bean even if mBean changes
        // during the pass.
        com.renromex.tutuba.model.LeaseDevice Bean = mBean;
        java.lang.String BeanDeviceName = null;

        // Example: after setBean the flags are 0x1 and 0x1 & 0x3 = 1; after invalidateAll they are
        // 0x2 and 0x2 & 0x3 = 2; both are nonzero, so both views are written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both strings stay null and are passed to the text views as
                // null.
                if (Bean != null) {
                    // read Bean.deviceRemark
                    BeanDeviceRemark = Bean.getDeviceRemark();
                    // read Bean.deviceName
                    BeanDeviceName = Bean.getDeviceName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.functionTv, BeanDeviceRemark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, BeanDeviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Bean
        flag 1 (0x2L): null
    flag mapping end*/
}
