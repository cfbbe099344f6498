/*
 * Shows a bottom-anchored, full-width sheet for extending a lease order. The constructor only
 * inflates the layout; onCreate runs init, which looks up the views, wires the buttons and
 * requests the list of rental periods. The periods fill a grid with the first one preselected, and
 * picking a period recomputes the total as month price times that period's month count. Confirm
 * passes the order's device id and the selected period's value to the listener. setLeaseOrder
 * needs mTotalTv, which is only set in init, and the period callbacks read mOrder, so the order
 * must be set after the dialog is created and before the response arrives.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Deploy;
import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.model.OptionItem;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.lease.adapter.LeaseTimeAdapter;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单续租
 *
 */
public class RenewOrderDialog extends Dialog {
    public Context mContext;
    public View mRootView;

    /**
     * Notified on confirm; the dialog does not dismiss itself there.
     */
    private OnSureClickListener mOnSureClickListener;

    private GridView mGv;
    private LeaseTimeAdapter mAdapter;
    private LeaseOrder mOrder;
    private TextView mTotalTv;
    /**
     * Rental periods from the server; grid positions index this list.
     */
    private List<Deploy> mTypes;
    /**
     * Selected period; null until the period list loads, which blocks confirm.
     */
    private Deploy mDeploy;

    public void setOnSureClickListener(OnSureClickListener mOnSureClickListener) {
        this.mOnSureClickListener = mOnSureClickListener;
    }



    /**
     * Only inflates the layout; the views are looked up later in init, when onCreate runs.
     */
    public RenewOrderDialog(Context context) {
        super(context);
        this.mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_renew_order, null);
    }

    /**
     * Fills the device and date labels, and the total when mTotalTv already exists. The device
     * code is shown in parentheses only when it is non-empty.
     */
    public void setLeaseOrder(LeaseOrder order) {
        this.mOrder = order;
        ((TextView)mRootView.findViewById(R.id.device_tv)).setText("当前设备: " + mOrder.getDeviceMode() + (TextUtils.isEmpty(mOrder.getDeviceCode()) ? "" : "(" + mOrder.getDeviceCode() + ")"));
        ((TextView)mRootView.findViewById(R.id.start_tv)).setText("起租日期: " + mOrder.getLeaseBeginTime());
        ((TextView)mRootView.findViewById(R.id.end_tv)).setText("结束日期: " + mOrder.getLeaseEndTime());
        // Shows the chosen period's total, or a one-month total until the rental period list has loaded.
        mTotalTv.setText(Html.fromHtml(mContext.getString(R.string.lease_now_total_text2,
                (mOrder.getMonthPrice() * (null == mDeploy ? 1 : Integer.valueOf(mDeploy.getValues()))))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void init() {

        mGv = mRootView.findViewById(R.id.grid_view);
        mTotalTv = mRootView.findViewById(R.id.total_money_tv);

        mRootView.findViewById(R.id.close_view).setOnClickListener(view -> {
            dismiss();
        });
        // Does nothing until a period has loaded; the month value is passed as the raw Deploy
        // string.
        mRootView.findViewById(R.id.confirm_btn).setOnClickListener(view -> {
            if (null != mOnSureClickListener && null != mDeploy) {
                mOnSureClickListener.sure(mOrder.getDeviceId(), mDeploy.getValues());
            }
        });

        setContentView(mRootView);

        // The request is sent after setContentView, so its callback can update views that are
        // already attached.
        loadDeviceType();

        Window window = getWindow();
        // 去除Dialog的背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 加载设备类型
     */
    private void loadDeviceType() {

        // Asks the deploy service for entries under the "rent_month_code" key.
        Map<String, String> data = new HashMap<>();
        data.put("deployKey", "rent_month_code");
        OkHttpManager.startGet(RequestUrl.DeviceService.SYS_DEPLOY, data, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // The body is parsed as a JSON array of Deploy entries.
                        mTypes = GsonUtils.getGson().fromJson(result.body, new TypeToken<ArrayList<Deploy>>() {
                        }.getType());

                        if (null != mTypes && !mTypes.isEmpty()) {
                            // The first period becomes the default, matching the OptionItem marked
                            // checked below.
                            mDeploy = mTypes.get(0);
                            // getValues must hold a whole number of months; for example, "3" with
                            // a month price of 200 gives a total of 600.
                            mTotalTv.setText(Html.fromHtml(mContext.getString(R.string.lease_now_total_text2,
                                    (mOrder.getMonthPrice() * Integer.valueOf(mDeploy.getValues())))));
                            List<OptionItem> data = new ArrayList<>();
                            int size = mTypes.size();
                            // OptionItem ids equal positions in mTypes, and only index 0 starts
                            // checked.
                            for (int i = 0; i < size; i++) {
                                if (i == 0) {
                                    data.add(new OptionItem(i, mTypes.get(i).getDeployName(), true));
                                } else {
                                    data.add(new OptionItem(i, mTypes.get(i).getDeployName(), false));
                                }
                            }

                            mAdapter = new LeaseTimeAdapter(mContext, data);
                            mGv.setAdapter(mAdapter);

                            mAdapter.setItemClickLis((view, item, position) -> {
                                // The click position indexes mTypes, which works because the grid
                                // was built from it in the same order.
                                mDeploy = mTypes.get(position);

                                int month = Integer.valueOf(mDeploy.getValues());
                                mTotalTv.setText(Html.fromHtml(mContext.getString(R.string.lease_now_total_text2,
                                        (mOrder.getMonthPrice() * month))));

                            });
                        }
                    } else {
                        // A non-zero code shows the server message and closes the dialog.
                        ToastUtils.showLong(result.message);
                        RenewOrderDialog.this.dismiss();
                    }

                } catch (JsonSyntaxException e) {
                    ToastUtils.showLong("服务器返回数据解析异常");
                    RenewOrderDialog.this.dismiss();
                }
            }

            @Override
            public void onError(String msg) {
                // Transport errors close the dialog, since no period can be chosen.
                ToastUtils.showLong(msg);
                RenewOrderDialog.this.dismiss();
            }
        });
    }

    /**
     * deviceId comes from the order; month is the selected Deploy's value string, not parsed.
     */
    public interface OnSureClickListener {
        void sure(long deviceId, String month);
    }
}
