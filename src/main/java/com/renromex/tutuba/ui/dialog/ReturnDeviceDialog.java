/*
 * Bottom-anchored dialog for returning a leased device, built entirely in the constructor through
 * init. When an order is given, init starts a LEASE_RETURN_DATA request whose reply is stored in
 * mReturnDevice and shown as fees, order number and pickup address. The return button sends
 * LEASE_RETURN with the return type held in mReturnType. For type 2, the address comes from
 * setAddress if one was set, else from the fetched details. Results reach the caller only through
 * ReturnCallback, so setReturnCallback must be called before the user taps anything.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Address;
import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.model.PayWay;
import com.renromex.tutuba.model.ReturnDevice;
import com.renromex.tutuba.model.ReturnResult;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.NetworkUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ReturnDeviceDialog extends Dialog {


    private Context mContext;
    private View mRootView;

    private TextView mNameTv;
    private TextView mAddressTv;
    private TextView mDepositTv;
    private TextView mOverdueTv;
    private LinearLayout mOverdueLay;
    private TextView mTakeTheirTip;
    private LinearLayout mDamageLay;
    private TextView mDamageFeeTv;
    private TextView mOrderNoTv;

    private RadioGroup mStyleRg;
    private LinearLayout mAddressLay;
    /**
     * Return type sent to the server: 1 when send_device_rb is checked, 2 when take_their_rb is
     * checked, and 2 before any radio change.
     */
    private int mReturnType = 2;


    /**
     * Address picked through setAddress; once non-null it replaces the fetched consignee details
     * in the return request.
     */
    private Address mAddress;

    /**
     * Stays null until the details request succeeds and parses, and returnDevice sends nothing
     * while it is null.
     */
    private ReturnDevice mReturnDevice;
    private LeaseOrder mOrder;

    private ReturnCallback mReturnCallback;

    /**
     * Leaves mOrder null, so getData skips the fetch and the return button only fires startReturn.
     */
    public ReturnDeviceDialog(Context context) {
        super(context);
        init(context);
    }

    public ReturnDeviceDialog(Context context, LeaseOrder order) {
        super(context);
        mOrder = order;
        init(context);
    }

    public void setReturnCallback(ReturnCallback callback) {
        this.mReturnCallback = callback;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Views are looked up before the listeners that use them. getData runs here, so its request
     * starts before show() and its callback fills views that already exist.
     */
    public void init(Context context) {

        mContext = context;
        mRootView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_return_device, null);

        mAddressLay = mRootView.findViewById(R.id.address_lay);
        mStyleRg = mRootView.findViewById(R.id.return_style_rg);

        mNameTv = mRootView.findViewById(R.id.name_tv);
        mAddressTv = mRootView.findViewById(R.id.address_tv);

        mDepositTv = mRootView.findViewById(R.id.deposit_tv);

        mOverdueTv = mRootView.findViewById(R.id.overdue_tv);
        mOverdueLay = mRootView.findViewById(R.id.overdue_lay);

        mTakeTheirTip = mRootView.findViewById(R.id.take_their_tip);

        mDamageLay = mRootView.findViewById(R.id.damage_lay);
        mDamageFeeTv = mRootView.findViewById(R.id.damage_fee_tv);

        mOrderNoTv = mRootView.findViewById(R.id.order_id_tv);

        mRootView.findViewById(R.id.close_iv).setOnClickListener(view -> {
            dismiss();
        });

        mRootView.findViewById(R.id.nonreturnable_btn).setOnClickListener(view -> {

            dismiss();
        });

        // startReturn fires before returnDevice checks anything, so the caller is notified even
        // when no request ends up being sent.
        mRootView.findViewById(R.id.return_btn).setOnClickListener(view -> {

            if (mReturnCallback != null) {
                mReturnCallback.startReturn();
            }
            returnDevice();
        });

        mRootView.findViewById(R.id.address_title_tv).setOnClickListener(view -> {

            if (mReturnCallback != null) {
                mReturnCallback.changeAddress();
            }
        });

        // Only these two ids change the type; any other checked id leaves mReturnType and
        // visibility as they were.
        mStyleRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.send_device_rb:
                    mReturnType = 1;
                    mAddressLay.setVisibility(View.GONE);
                    mTakeTheirTip.setVisibility(View.GONE);
                    break;
                case R.id.take_their_rb:
                    mReturnType = 2;
                    mAddressLay.setVisibility(View.VISIBLE);
                    mTakeTheirTip.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        });

        setContentView(mRootView);

        getData();

        // Transparent background plus MATCH_PARENT width and BOTTOM gravity make the layout span
        // the screen width along the bottom edge.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    private void returnDevice() {
        if (mReturnDevice == null) {
            return;
        }
        // A pickup return needs either a chosen address or a non-empty fetched consignee name;
        // otherwise a toast is shown and no request is made.
        if (mReturnType == 2 && mAddress == null && TextUtils.isEmpty(mReturnDevice.getConsigneeName())) {
            ToastUtils.showShort("请选择取货地址");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mOrder.getDeviceId()));
        map.put("returnType", String.valueOf(mReturnType));
        // For example, type 2 with no chosen address sends the fetched address, name and phone,
        // while type 1 sends no address keys at all.
        if (mReturnType == 2) {
            if (mAddress == null) {
                map.put("returnUserAddress", mReturnDevice.getAddressInfo());
                map.put("returnUserName", mReturnDevice.getConsigneeName());
                map.put("returnUserPhone", mReturnDevice.getPhoneNumber());
            } else {
                map.put("returnUserAddress", mAddress.getAddressInfo());
                map.put("returnUserName", mAddress.getConsigneeName());
                map.put("returnUserPhone", mAddress.getPhoneNumber());
            }

        }
        // Client IP and fixed third-party pay fields are added for every return, with thirdType
        // taken from PayWay.WXPAY.
        map.put("clientIp", NetworkUtils.getIPAddress(true));
        map.put("thirdAppName", "tootoo8");
        map.put("thirdAppType", "app");
        map.put("thirdPayType", "APP");
        map.put("thirdType", PayWay.WXPAY.getValue());

        OkHttpManager.startPost(RequestUrl.DeviceService.LEASE_RETURN, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Code 0 parses the body into ReturnResult for returnSucceed. A non-zero code
                // passes the server code and message to returnFailed, and a transport error
                // reports code -1.
                if (result.code == 0) {
                    ReturnResult data = GsonUtils.GsonToBean(result.body, ReturnResult.class);
                    if (mReturnCallback != null) {
                        mReturnCallback.returnSucceed(data);
                    }
                } else {
                    if (mReturnCallback != null) {
                        mReturnCallback.returnFailed(result.code, result.message);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (mReturnCallback != null) {
                    mReturnCallback.returnFailed(-1, msg);
                }
            }
        });

    }

    /**
     * Needs mOrder for deviceId and orderId; without it nothing is fetched and the views keep
     * their layout defaults.
     */
    private void getData() {
        if (mOrder == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("deviceId", String.valueOf(mOrder.getDeviceId()));
        data.put("orderId", String.valueOf(mOrder.getOrderId()));
        OkHttpManager.startPost(RequestUrl.DeviceService.LEASE_RETURN_DATA, data, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    mReturnDevice = GsonUtils.GsonToBean(result.body, ReturnDevice.class);
                    if (mReturnDevice != null) {
                        // The overdue row appears only for a positive fee; 12.5 is shown as "12.50
                        // 元".
                        if (mReturnDevice.getOverdueFee() > 0) {
                            mOverdueLay.setVisibility(View.VISIBLE);
                            mOverdueTv.setText(String.format("%.2f 元", mReturnDevice.getOverdueFee()));
                        } else {
                            mOverdueLay.setVisibility(View.GONE);
                        }

                        // With no fetched address, checking send_device_rb triggers the radio
                        // listener, which sets type 1 and hides the pickup tip.
                        if (TextUtils.isEmpty(mReturnDevice.getAddressInfo())) {
                            RadioButton rb = mRootView.findViewById(R.id.send_device_rb);
                            rb.setChecked(true);
                            mAddressLay.setVisibility(View.GONE);
                        } else {
                            mAddressLay.setVisibility(View.VISIBLE);
                            // Name and phone share one line, separated by a tab.
                            mNameTv.setText(mReturnDevice.getConsigneeName() + "\t" + mReturnDevice.getPhoneNumber());
                            mAddressTv.setText(mReturnDevice.getAddressInfo());
                        }
                        mOrderNoTv.setText("订单编号： "+mReturnDevice.getOrderNo());
                        mDepositTv.setText(String.format("%.2f 元", mReturnDevice.getSurplusFee()));
                        mDamageFeeTv.setText(String.format("%.2f 元", mReturnDevice.getDeductionFee()));
                    }
                } else {
                    // A non-zero code leaves mReturnDevice holding the parsed body, and the server
                    // message is toasted.
                    ToastUtils.showShort(result.message);
                }

            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * The address must be non-null because its getters are called at once. It updates only the
     * shown text and mAddress, not the return type.
     */
    public void setAddress(Address address) {
        mAddress = address;
        mNameTv.setText(address.getConsigneeName() + "\t" + address.getPhoneNumber());
        mAddressTv.setText(address.getAddressInfo());
    }

    /**
     * Implemented by the dialog's owner. changeAddress fires when the address title is tapped, and
     * startReturn fires before each return attempt.
     */
    public interface ReturnCallback {
        void startReturn();

        void returnSucceed(ReturnResult result);

        void returnFailed(int code, String msg);

        void changeAddress();
    }
}
