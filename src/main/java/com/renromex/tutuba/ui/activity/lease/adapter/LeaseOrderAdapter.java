/*
 * Renders a paged list of lease orders in which each row's view type selects one of five layouts
 * and a matching binder. The constructor registers the layouts and the child views whose taps the
 * library reports to the adapter's child-click listener. convert then routes each row to a binder
 * that fills text, the first device picture and button visibility from its LeaseOrder.
 * Return-stage rows also carry a checkbox whose state lives in a shared selection list, which
 * addAllToBack and cancelAllWithBack reset as a whole and getSelectedBackDevice hands to callers.
 * Total prices add rent, deposit and accessory costs parsed from a JSON field.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.EquipmentPart;
import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.model.OrderStatus;
import com.renromex.tutuba.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaseOrderAdapter extends BaseMultiItemQuickAdapter<MultiItemBean<LeaseOrder>, BaseViewHolder> implements LoadMoreModule {
    /**
     * Rows the user has ticked for return. Membership is tested with contains, so it relies on
     * MultiItemBean equality, and the list outlives view recycling so checkbox state survives
     * scrolling.
     */
    private List<MultiItemBean<LeaseOrder>> selectedBackDevice = new ArrayList<>();

    /**
     * Each addChildClickViewIds call sits next to the layout that holds those ids, but the
     * registrations add to one set shared by all view types, so the grouping only aids reading.
     */
    public LeaseOrderAdapter(List<MultiItemBean<LeaseOrder>> data) {
        super(data);
        addItemType(OrderStatus.PAY.getValue(), R.layout.item_order_wait_pay_view);
        addChildClickViewIds(R.id.change_address_tv, R.id.cancel_order_tv, R.id.pay_tv);
        addItemType(OrderStatus.SEND.getValue(), R.layout.item_order_wait_send_view);
        addChildClickViewIds(R.id.hasten_tv, R.id.send_item_lay);
        addItemType(OrderStatus.GET.getValue(), R.layout.item_order_wait_get_view);
        addChildClickViewIds(R.id.sure_tv, R.id.change_device_tv, R.id.order_get_lay);
        addItemType(OrderStatus.BACK.getValue(), R.layout.item_order_wait_back_view);
        addChildClickViewIds(R.id.return_tv, R.id.renew_tv, R.id.postpone_tv);
        addItemType(OrderStatus.COMPLETE.getValue(), R.layout.item_order_complete_view);
    }

    /**
     * The literal cases must equal the OrderStatus values registered in the constructor for the
     * layout each binder reads, because a binder looks up ids in the inflated layout; a view type
     * with no case leaves the row unbound.
     */
    @Override
    protected void convert(BaseViewHolder holder, MultiItemBean<LeaseOrder> item) {
        switch (holder.getItemViewType()) {
            case 0: {
                setPayOrderData(holder, item);
                break;
            }
            case 1: {
                setSendOrderData(holder, item);
                break;
            }
            case 3: {
                setCompleteOrderData(holder, item);
                break;
            }
            case 2: {
                setBackOrderData(holder, item);
                break;
            }
            case 4: {
                setGetOrderData(holder, item);
                break;
            }
        }
    }

    /**
     * Fills a row awaiting payment; a null order returns before any view is touched.
     */
    private void setPayOrderData(BaseViewHolder holder, MultiItemBean<LeaseOrder> item) {
        LeaseOrder leaseOrder = item.getData();
        if (leaseOrder == null) {
            return;
        }
        // The picture field holds a JSON array of image addresses; only the first is loaded, and
        // an empty field or empty array skips loading.
        if (!TextUtils.isEmpty(leaseOrder.getDevicePictureAddress())) {
            List<String> pictures = GsonUtils.getGson().fromJson(leaseOrder.getDevicePictureAddress(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (pictures != null && !pictures.isEmpty()) {
                Glide.with(getContext()).load(pictures.get(0)).into((ImageView) holder.getView(R.id.img));
            }
        }
        holder.setText(R.id.name_tv, leaseOrder.getCompanyName());
        holder.setText(R.id.num_tv, "x" + leaseOrder.getDeviceNumber());
        holder.setText(R.id.order_code_tv, leaseOrder.getOrderNo());
        holder.setText(R.id.lease_price_tv, leaseOrder.getRentalFee() + " 元");
        holder.setText(R.id.order_time_tv,  ""+leaseOrder.getCreateTime());
        holder.setText(R.id.bot_num_tv, String.format("共 %d 件", leaseOrder.getDeviceNumber()));
        // Total = rentalFee × retalDuration + depositFee + accessories, e.g. 10 × 3 + 50 + 10 = 90
        // shown as "90.00 元"; the accessory term is a double, so the sum suits %.2f.
        holder.setText(R.id.total_price_tv, String.format("%.2f 元", leaseOrder.getRentalFee()*leaseOrder.getRetalDuration()+leaseOrder.getDepositFee() + getAccessoriesPrice(leaseOrder.getEquipmentPartsDeploy())));
        // A send type of "1" hides the change-address button; any other value, including null,
        // shows it.
        if ("1".equals(item.getData().getSendType())) {
            holder.getView(R.id.change_address_tv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.change_address_tv).setVisibility(View.VISIBLE);
        }
    }

    private void setSendOrderData(BaseViewHolder holder, MultiItemBean<LeaseOrder> item) {
        LeaseOrder leaseOrder = item.getData();
        if (leaseOrder == null) {
            return;
        }
        if (!TextUtils.isEmpty(leaseOrder.getDevicePictureAddress())) {
            List<String> pictures = GsonUtils.getGson().fromJson(leaseOrder.getDevicePictureAddress(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (pictures != null && !pictures.isEmpty()) {
                Glide.with(getContext()).load(pictures.get(0)).into((ImageView) holder.getView(R.id.img));
            }
        }
        holder.setText(R.id.name_tv, leaseOrder.getCompanyName());
        holder.setText(R.id.num_tv, "x" + leaseOrder.getDeviceNumber());
        holder.setText(R.id.order_code_tv, leaseOrder.getOrderNo());
        holder.setText(R.id.lease_price_tv, leaseOrder.getRentalFee() + " 元");
        holder.setText(R.id.order_time_tv,  ""+leaseOrder.getCreateTime());
        holder.setText(R.id.bot_num_tv, String.format("共 %d 件", leaseOrder.getDeviceNumber()));
        holder.setText(R.id.total_price_tv, String.format("%.2f 元", leaseOrder.getRentalFee()*leaseOrder.getRetalDuration()+leaseOrder.getDepositFee() + getAccessoriesPrice(leaseOrder.getEquipmentPartsDeploy())));
        // Here the send type toggles the hasten button rather than change-address.
        if ("1".equals(item.getData().getSendType())) {
            holder.getView(R.id.hasten_tv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.hasten_tv).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same header and price fields as the other pending-order rows, with no button visibility to
     * toggle.
     */
    private void setGetOrderData(BaseViewHolder holder, MultiItemBean<LeaseOrder> item) {
        LeaseOrder leaseOrder = item.getData();
        if (leaseOrder == null) {
            return;
        }
        if (!TextUtils.isEmpty(leaseOrder.getDevicePictureAddress())) {
            List<String> pictures = GsonUtils.getGson().fromJson(leaseOrder.getDevicePictureAddress(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (pictures != null && !pictures.isEmpty()) {
                Glide.with(getContext()).load(pictures.get(0)).into((ImageView) holder.getView(R.id.img));
            }
        }
        holder.setText(R.id.name_tv, leaseOrder.getCompanyName());
        holder.setText(R.id.num_tv, "x" + leaseOrder.getDeviceNumber());
        holder.setText(R.id.order_code_tv, leaseOrder.getOrderNo());
        holder.setText(R.id.lease_price_tv, leaseOrder.getRentalFee() + " 元");
        holder.setText(R.id.order_time_tv, ""+leaseOrder.getCreateTime());
        holder.setText(R.id.bot_num_tv, String.format("共 %d 件", leaseOrder.getDeviceNumber()));
        holder.setText(R.id.total_price_tv, String.format("%.2f 元", leaseOrder.getRentalFee()*leaseOrder.getRetalDuration()+leaseOrder.getDepositFee() + getAccessoriesPrice(leaseOrder.getEquipmentPartsDeploy())));
    }

    /**
     * Fills a return-stage row; several checks below write the same views, so their order decides
     * the final state.
     */
    private void setBackOrderData(BaseViewHolder holder, MultiItemBean<LeaseOrder> item) {
        LeaseOrder leaseOrder = item.getData();
        if (leaseOrder == null) {
            return;
        }
        // Device label is the model plus the code in parentheses when a code exists, e.g. model X
        // and code 7 give "X(7)".
        holder.setText(R.id.device_name_tv, leaseOrder.getDeviceMode() + (TextUtils.isEmpty(leaseOrder.getDeviceCode()) ? "" : ("(" + leaseOrder.getDeviceCode() + ")")));
        holder.setText(R.id.state_tv, leaseOrder.getOrderState());
        holder.setText(R.id.using_status_tv, "使用状态: " + leaseOrder.getEquipmentState());
        holder.setText(R.id.start_time_tv, "起租日期: " + leaseOrder.getLeaseBeginTime());
        // A negative remaining time shows the end date and the status label; zero or more shows
        // the remaining days.
        if (leaseOrder.getRemainingTime() < 0) {
            holder.getView(R.id.order_status_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.end_time_tv, "结束日期: " + leaseOrder.getLeaseEndTime());
        } else {
            holder.getView(R.id.order_status_tv).setVisibility(View.GONE);
            holder.setText(R.id.end_time_tv, String.format("剩余时间: %d 天", leaseOrder.getRemainingTime()));
        }

        // State "4" hides the button bar; it also hides the status label, though the overdue check
        // below sets that label again.
        if ("4".equals(leaseOrder.getState())) {
            holder.getView(R.id.order_status_tv).setVisibility(View.GONE);
            holder.getView(R.id.bot_but_lay).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.bot_but_lay).setVisibility(View.VISIBLE);
        }
        // This check runs last for order_status_tv, so the label ends visible exactly when the
        // overdue fee is positive, whatever the two checks above chose.
        if (leaseOrder.getOverdueFee() > 0) {

            holder.getView(R.id.overdue_tv).setVisibility(View.VISIBLE);
            holder.getView(R.id.order_status_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.overdue_tv, "逾期费： " + String.format("%.2f", leaseOrder.getOverdueFee()) + " 元");
        } else {
            holder.getView(R.id.overdue_tv).setVisibility(View.GONE);
            holder.getView(R.id.order_status_tv).setVisibility(View.GONE);
        }

        // The postpone button shows only when renewalCoupon is exactly 1.
        if (leaseOrder.getRenewalCoupon() == 1) {
            holder.getView(R.id.postpone_tv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.postpone_tv).setVisibility(View.GONE);
        }

        CheckBox checkBox = holder.getView(R.id.cb);
        // Drop the listener of a recycled view so it doesn't fire for the previous item
        checkBox.setOnCheckedChangeListener(null);
        // Setting the checked state while the listener is null keeps this restore from adding or
        // removing the item.
        if (selectedBackDevice.contains(item)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // The lambda captures this row's item, so each bind replaces the listener with one for the
        // current item; the contains checks keep the list free of duplicates.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (!selectedBackDevice.contains(item)) {
                    selectedBackDevice.add(item);
                }
            } else if (selectedBackDevice.contains(item)) {
                selectedBackDevice.remove(item);
            }

        });
    }

    private void setCompleteOrderData(BaseViewHolder holder, MultiItemBean<LeaseOrder> item) {
        LeaseOrder leaseOrder = item.getData();
        if (leaseOrder == null) {
            return;
        }
        holder.setText(R.id.device_name_tv, leaseOrder.getDeviceMode() + (TextUtils.isEmpty(leaseOrder.getDeviceCode()) ? "" : ("(" + leaseOrder.getDeviceCode() + ")")));
        holder.setText(R.id.using_status_tv, "使用状态: " + leaseOrder.getEquipmentState());
        holder.setText(R.id.start_time_tv, "起租日期: " + leaseOrder.getLeaseBeginTime());
        holder.setText(R.id.end_time_tv, "结束日期: " + leaseOrder.getLeaseEndTime());
    }

    /**
     * Returns the adapter's own list, not a copy, so changes by the caller alter which checkboxes
     * show ticked at the next bind.
     */
    public List<MultiItemBean<LeaseOrder>> getSelectedBackDevice() {
        return selectedBackDevice;
    }


    /**
     * Selects every item in the adapter data, of any view type, then rebinds all rows so the
     * checkboxes reflect it.
     */
    public void addAllToBack() {
        selectedBackDevice.clear();
        selectedBackDevice.addAll(getData());
        notifyDataSetChanged();
    }

    /**
     * Empties the selection and rebinds so every checkbox shows unticked.
     */
    public void cancelAllWithBack() {
        selectedBackDevice.clear();
        notifyDataSetChanged();
    }

    /**
     * Sums quantity × price over the parts parsed from a JSON array; a null result or empty list
     * gives 0, e.g. parts (2, 5.5) and (1, 3) give 11 + 3 = 14.
     */
    private double getAccessoriesPrice(String jsons) {
        List<EquipmentPart> equipmentParts = GsonUtils.getGson().fromJson(jsons, new TypeToken<ArrayList<EquipmentPart>>() {
        }.getType());
        double price = 0;
        if (equipmentParts != null && !equipmentParts.isEmpty()) {
            for (EquipmentPart part : equipmentParts) {
                price += (part.getQuantityOfAccessories() * part.getPrice());
            }
        }
        return price;
    }
}
