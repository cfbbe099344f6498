/*
 * Shows accessory purchase orders. Each row displays the order number and creation time, and
 * rebuilds a nested list of accessory lines parsed from the JSON in getEquipmentPartsDeploy. Only
 * accessories with a positive quantity get a line. Each line shows the name, the quantity with its
 * unit, and quantity times unit price formatted through R.string.YUN2.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Accessories;
import com.renromex.tutuba.model.AccessoriesOrder;
import com.renromex.tutuba.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyAccessoriesListAdapter extends BaseQuickAdapter<AccessoriesOrder, BaseViewHolder> implements LoadMoreModule {

    public BuyAccessoriesListAdapter(List<AccessoriesOrder> data) {
        super(R.layout.item_buy_accessories_list_content_view, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AccessoriesOrder order) {
        baseViewHolder.setText(R.id.order_no_tv, order.getOrderNo());
        baseViewHolder.setText(R.id.time_tv, order.getCreateTime());
        LinearLayout contentLay = baseViewHolder.getView(com.renromex.helmetclient.R.id.content_lay);
        // The row may be recycled, so the lines of the previous order are removed before new ones
        // are added.
        contentLay.removeAllViews();
        // Gson returns null for a null or empty string, and the null check below then leaves the
        // nested list empty.
        List<Accessories> accessoriesList = GsonUtils.getGson().fromJson(order.getEquipmentPartsDeploy(), new TypeToken<ArrayList<Accessories>>() {
        }.getType());
        if (accessoriesList != null && !accessoriesList.isEmpty()) {
            for (Accessories accessories : accessoriesList) {
                if (accessories.getQuantityOfAccessories() > 0) {
                    contentLay.addView(getItemView(accessories));
                }
            }
        }
    }

    private View getItemView(Accessories accessories) {
        // Inflated with no parent; the caller adds it to contentLay.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_buy_accessories_list_view, null);
        TextView nameTv = view.findViewById(R.id.name_tv);
        TextView countTv = view.findViewById(R.id.num_tv);
        TextView priceTv = view.findViewById(R.id.price_tv);

        nameTv.setText(accessories.getPartsName());
        // Number and unit are joined without a space, so quantity 2 with unit "pcs" shows "2pcs".
        countTv.setText(accessories.getQuantityOfAccessories() + accessories.getUnit());
        // The line total is quantity times unit price, so 3 at 12.5 passes 37.5 to the YUN2
        // format.
        priceTv.setText(getContext().getString(R.string.YUN2, accessories.getQuantityOfAccessories() * accessories.getPrice()));
        return view;
    }
}
