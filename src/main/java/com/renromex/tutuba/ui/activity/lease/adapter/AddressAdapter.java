/*
 * Binds addresses to rows showing consignee name, phone number and address text. The
 * three-argument constructor sets isHide and registers edit_btn and del_btn for child clicks; the
 * two-argument constructor leaves isHide false and registers no child clicks. When isHide is true,
 * the default checkbox, both buttons and the divider line are hidden.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Address;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    /**
     * False unless the three-argument constructor sets it.
     */
    private boolean isHide;

    public AddressAdapter(int layoutResId, List<Address> data, boolean isHide) {
        this(layoutResId, data);
        this.isHide = isHide;
        addChildClickViewIds(R.id.edit_btn, R.id.del_btn);
    }

    public AddressAdapter(int layoutResId, List<Address> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Address address) {
        // Both branches set every visibility explicitly, because recycled holders keep whatever
        // state the previous address left.
        if (isHide) {
            baseViewHolder.getView(R.id.default_cb).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.edit_btn).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.del_btn).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.line).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.default_cb).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.edit_btn).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.del_btn).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
            CheckBox checkBox = baseViewHolder.getView(R.id.default_cb);
            // In the visible mode, default_cb is shown only when the default flag is "1",
            // overriding the VISIBLE set just above. Its checked state is never set here.
            if (("1").equals(address.getDefaultFlag())) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }

        baseViewHolder.setText(R.id.name_tv, address.getConsigneeName());
        baseViewHolder.setText(R.id.phone_tv, address.getPhoneNumber());
        baseViewHolder.setText(R.id.address_tv, address.getAddressInfo());
    }
}
