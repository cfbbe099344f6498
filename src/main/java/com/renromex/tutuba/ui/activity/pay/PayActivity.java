/*
 * Lets the user pay for an order described by a PayData extra, by WeChat Pay, Alipay or the
 * PLANTPAY method, with an optional coupon. initVariables reads the intent extras and may fetch an
 * available coupon, and initViews builds the price label and coupon row. doPay either hands a
 * prebuilt WeChat order straight to the SDK or calls createOrder, which posts the payload to
 * payData's URL under a key chosen by PayEvent. A PayResultEvent with status 0 arriving over
 * EventBus closes the screen with RESULT_OK. payWay, coupon and payData are the state shared by
 * the click handlers, callbacks and order builder.
 */
package com.renromex.tutuba.ui.activity.pay;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renromex.tutuba.R;
import com.renromex.tutuba.event.PayResultEvent;
import com.renromex.tutuba.model.AuthResult;
import com.renromex.tutuba.model.Coupon;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.model.PayResult;
import com.renromex.tutuba.model.PayWay;
import com.renromex.tutuba.model.WxPay;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.lease.event.ChooseCouponActivity;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivity;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.FormatUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.NetworkUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.utils.WxPayUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity
{
    private ActionBar             mActionBar;
    private Button                mPay;
    private TextView              mMoney;
    /**
     * Selected payment method; WeChat Pay is preselected until one of the do*PayWay handlers
     * changes it.
     */
    private PayWay                payWay        = PayWay.WXPAY;
    /**
     * Selects which request key createOrder uses for the payload; falls back to NORMAL when the
     * intent carries no event.
     */
    private PayEvent              payEvent;
    private PayData               payData;
    private IWXAPI                msgApi;
    /**
     * The two flags are the Message.what values that mHandler switches on.
     */
    private static final int      SDK_PAY_FLAG  = 1;
    private static final int      SDK_AUTH_FLAG = 2;
    private              EmptyView mLoadingView;
    /**
     * Ties the permission request in onCreate to the check in onRequestPermissionsResult.
     */
    private static final int      PERMISSIONS_REQUEST_CODE= 1002;
    /**
     * When true, doPay skips order creation and parses payOrderData as a ready WeChat order.
     */
    private boolean isDirectPay = false;
    private String  payOrderData= "";
    private Coupon       coupon;
    /**
     * Set from the has_coupon extra; controls both the coupon fetch in initVariables and the
     * visibility of the coupon row.
     */
    private boolean      hasCoupon = false;
    private boolean      isLease   = false;
    private LinearLayout mCouponLay;
    private TextView     mCouponTv;
    /**
     * Sent only for ADVERT_PAY_VO orders, as the phone parameter.
     */
    private String       advertPhone;

    @Override
    public int loadResourceIdForUi()
    {
        return R.layout.activity_pay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runtime permissions exist only from Android M, and only the ones not yet granted are
        // requested, so no dialog appears when all are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String[] per = {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            List<String> permissionList = new ArrayList<>();
            for (String p : per)
            {
                if (checkSelfPermission(p)!= PackageManager.PERMISSION_GRANTED)
                {
                    permissionList.add(p);
                }
            }
            if (!permissionList.isEmpty())
            {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]),PERMISSIONS_REQUEST_CODE);
            }
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters under the same check.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        isDirectPay = getIntent().getBooleanExtra("is_direct_pay",false);
        // May be null when the extra is absent; doPay tests it with TextUtils.isEmpty, which
        // accepts null.
        payOrderData= getIntent().getStringExtra("direct_pay_data");
        coupon = getIntent().getParcelableExtra("coupon_data");
        advertPhone = getIntent().getStringExtra("advert_phone");
    }

    @Override
    public void onDestroy()
    {
        // Cancels any request still in flight to the payment URL; payData is null if the extra was
        // missing.
        if(payData!=null)
        {
            OkHttpManager.cancel(payData.getUrl());
        }
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Turns SDK result maps posted as messages into UI: a pay result opens AliPayResultActivity
     * with its status, and an auth result shows a success or failure toast.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SDK_PAY_FLAG:
                    {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        startActivity(new Intent(PayActivity.this,AliPayResultActivity.class).putExtra("status",resultStatus));
                        break;
                    }
                case SDK_AUTH_FLAG:
                    {
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();
                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200"))
                        {
                            ToastUtils.showLong("授权成功" +authResult);
                        }
                        else
                        {
                            // 其他状态值则为授权失败
                            ToastUtils.showLong("授权失败" + authResult);
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent event)
    {
        LogUtils.d("event.status = " + event.getStatus());
        // Only status 0 closes the screen and reports RESULT_OK to the caller; any other status
        // leaves the user on the payment page.
        if(event.getStatus()==0)
        {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void initViews()
    {
        super.initViews();
        // payData is read here and throughout, so initVariables must have filled it from the
        // intent before initViews runs.
        String price = FormatUtils.format(payData.getTotal());

        // The PLANTPAY row is shown only when the order allows it.
        findViewById(R.id.plantpay).setVisibility(payData.isSupportPlantPay()?View.VISIBLE:View.GONE);

        mCouponLay = findViewById(R.id.coupon_lay);
        mCouponTv  = findViewById(R.id.coupon_tv);

        mMoney = findViewById(R.id.money);
        mMoney.setText(price);
        mPay = findViewById(R.id.btn_pay);
        mPay.setText("立即支付（¥" + price + "）");
        mLoadingView = findViewById(R.id.loading_view);
        // The coupon row appears only when the caller passed has_coupon.
        mCouponLay.setVisibility(hasCoupon?View.VISIBLE : View.GONE);

        // msgApi must exist before doPay, since both WeChat paths pass it to WxPayUtils.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
        //点击使用优惠券
        mCouponLay.setOnClickListener(v ->
        {
            // Passes the current coupon along; the chosen one comes back under the same request
            // code 10053 in onActivityResult.
            startActivityForResult(new Intent(this,ChooseCouponActivity.class).putExtra("coupon_data",coupon), 10053);
        });
    }

    @Override
    public void initVariables()
    {
        payData = (PayData) getIntent().getSerializableExtra("com.renromex.tutuba.extra.pay.data");
        Serializable event = getIntent().getSerializableExtra("com.renromex.tutuba.extra.pay.event");
        if (event==null)
        {
            payEvent = PayEvent.NORMAL;
        }
        else
        {
            payEvent = (PayEvent) event;
        }
        hasCoupon = getIntent().getBooleanExtra("has_coupon",false);
        // The fetched coupon replaces the field only on code 0; an error leaves the current coupon
        // unchanged.
        if(hasCoupon)
        {
            OkHttpManager.startGet(RequestUrl.DeviceService.AVAILABLE_COUPON, null, new OkHttpCallBack()
            {
                @Override
                public void onSuccess(OkHttpResult result)
                {
                    if(result.code == 0)
                    {
                        coupon = GsonUtils.GsonToBean(result.body,Coupon.class);
                        // Updates mCouponTv and mPay, so the views from initViews must already
                        // exist when this callback runs.
                        setCouponData();
                    }
                }

                @Override
                public void onError(String errorMsg)
                {

                }
            });
        }
    }

    /**
     * Shows the coupon discount and recomputes the button total from the payload's rentalFee and
     * depositFee. The coupon only reduces rent, never below zero: rentalFee 100, face value 20 and
     * depositFee 200 give 280, while rentalFee 30 with face value 50 goes negative and the label
     * shows just the deposit of 200.
     */
    private void setCouponData()
    {
        if(coupon!= null)
        {
            Map    dataMaps  = GsonUtils.GsonToMaps(payData.getData());
            mCouponTv.setText(String.format("优惠券抵扣: -¥ %.2f  元",coupon.getFaceValue()));
            // Values go through String.valueOf into BigDecimal so the subtraction is done in
            // decimal instead of double arithmetic.
            BigDecimal rentalFee = (new BigDecimal(String.valueOf(dataMaps.get("rentalFee")))).subtract(new BigDecimal(String.valueOf(coupon.getFaceValue())));
            if(rentalFee.doubleValue()<0)
            {
                mPay.setText("立即支付（¥" + dataMaps.get("depositFee") + "）");
            }
            else
            {
                BigDecimal pay = new BigDecimal(String.valueOf(dataMaps.get("depositFee"))).add(rentalFee);
                mPay.setText("立即支付（¥" + pay.toPlainString()+ "）");
            }
        }
    }

    @Override
    public void initActionBar()
    {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("支付");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Other request codes are ignored, and a denial only shows a toast; nothing is requested
        // again.
        if (requestCode == PERMISSIONS_REQUEST_CODE)
        {
            for (int result : grantResults)
            {
                // The first denial shows one toast and stops the loop.
                if (result == PackageManager.PERMISSION_DENIED)
                {
                    ToastUtils.showLong("您已拒绝授权，无法使用该功能");
                    return;
                }
            }
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    @Override
    public void setImmerseStatusBar()
    {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * Each do*PayWay handler sets payWay, resets the button label and marks exactly one of the
     * three check icons as checked. The label is rebuilt from the full total, so any
     * coupon-adjusted amount from setCouponData is replaced.
     */
    public void doAliPayWay(View v)
    {
        payWay = PayWay.ALIPAY;
        mPay.setText("立即支付（¥" + FormatUtils.format(payData.getTotal()) + "）");
        ((ImageView)findViewById(R.id.alipay_checkbox)).setImageResource(R.drawable.checked_icon);
        ((ImageView)findViewById(R.id.wxpay_checkbox)).setImageResource(R.drawable.check_icon);
        ((ImageView)findViewById(R.id.plantpay_checkbox)).setImageResource(R.drawable.check_icon);
    }

    public void doWxPayWay(View v)
    {
        payWay = PayWay.WXPAY;
        mPay.setText("立即支付（¥" + FormatUtils.format(payData.getTotal()) + "）");
        ((ImageView)findViewById(R.id.alipay_checkbox)).setImageResource(R.drawable.check_icon);
        ((ImageView)findViewById(R.id.plantpay_checkbox)).setImageResource(R.drawable.check_icon);
        ((ImageView)findViewById(R.id.wxpay_checkbox)).setImageResource(R.drawable.checked_icon);
    }

    public void doPlantPayWay(View v)
    {
        payWay = PayWay.PLANTPAY;
        // The PLANTPAY label shows ten times the total as a bucket count, e.g. a total of 12.5
        // shows 125.0.
        mPay.setText("立即支付植物漆（" + payData.getTotal()*10.0 + "）桶");
        ((ImageView)findViewById(R.id.alipay_checkbox)).setImageResource(R.drawable.check_icon);
        ((ImageView)findViewById(R.id.wxpay_checkbox)).setImageResource(R.drawable.check_icon);
        ((ImageView)findViewById(R.id.plantpay_checkbox)).setImageResource(R.drawable.checked_icon);
    }

    public void doPay(View v)
    {
        // A direct payment reuses order data the caller already created and never calls the server
        // here; missing data and unparseable JSON both show the same toast.
        if(this.isDirectPay)
        {
            if(TextUtils.isEmpty(this.payOrderData))
            {
                ToastUtils.showShort("没有找到订单信息");
            }
            else
            {
                try
                {
                    WxPay wxPay = (new Gson()).fromJson(this.payOrderData,WxPay.class);
                    WxPayUtils.newInstance().createWxPayOrderSuccess(msgApi,wxPay);
                }
                catch (JsonSyntaxException e)
                {
                    ToastUtils.showShort("没有找到订单信息");
                }
            }
        }
        else
        {
            createOrder();
        }
    }

    /**
     * Builds the request for payData's URL: the payload key depends on payEvent, fixed client
     * fields are added, and thirdType is added per payment method.
     */
    private void createOrder()
    {
        Map<String, String> params = new HashMap<>();
        switch (payEvent)
        {
            case NORMAL:
                // With a coupon, couponId is inserted into the parsed payload and the map is
                // re-serialized; without one, the payload string is sent unchanged.
                if(coupon!=null)
                {
                    Map    dataMaps  = GsonUtils.GsonToMaps(payData.getData());
                    dataMaps.put("couponId",coupon.getCouponId());
                    params.put("payData", (new Gson()).toJson(dataMaps));
                }
                else
                {
                    params.put("payData", payData.getData());
                }
                break;
            case RENEW_DEVICE:
                params.put("renewalPayData", payData.getData());
                break;
            case COLLOCATION:
                params.put("AdvancePayData", payData.getData());
                break;
            case ADVERT_PAY_VO:
                params.put("advertPayVoData", payData.getData());
                params.put("phone", advertPhone);
                break;
        }
        params.put("clientIp", NetworkUtils.getIPAddress(true));
        params.put("thirdAppName", "tootoo8");
        params.put("thirdAppType", "app");
        params.put("thirdPayType", "APP");
        LogUtils.d("payData = " + payData.getData());
        // Only WeChat Pay and PLANTPAY send a request; Alipay shows a toast and posts nothing.
        if (payWay == PayWay.WXPAY)
        {
            mLoadingView.showLoading();
            params.put("thirdType", PayWay.WXPAY.getValue());
            OkHttpManager.startPost(payData.getUrl(), params, new OkHttpCallBack()
            {
                @Override
                public void onSuccess(OkHttpResult result)
                {
                    try
                    {
                        mLoadingView.hide();
                        // Code 0 carries the WeChat order in the body, handed to the SDK; code 210
                        // offers a jump to UserIdCardActivity; other codes show the server
                        // message.
                        if (result.code == 0)
                        {
                            WxPay wxPay = (new Gson()).fromJson(result.body,WxPay.class);
                            WxPayUtils.newInstance().createWxPayOrderSuccess(msgApi,wxPay);
                        }
                        else if (result.code == 210)
                        {
                            showAskConfirm("需要进行实名认证，是否立即前往实名认证?",UserIdCardActivity.class);

                        }
                        else
                        {
                            ToastUtils.showLong(result.message);
                        }
                    }
                    catch (JsonSyntaxException e) // 解析异常
                    {
                        handleException(e);
                    }
                }

                @Override
                public void onError(String errorMsg)
                {
                    mLoadingView.hide();
                    ToastUtils.showLong(errorMsg);
                }
            });
        }
        else if (payWay == PayWay.ALIPAY)
        {
            ToastUtils.showLong("请使用微信支付，支付宝支付正在开发中");
        }
        else if(payWay == PayWay.PLANTPAY)
        {
            params.put("thirdType", PayWay.PLANTPAY.getValue());
            OkHttpManager.startPost(payData.getUrl(), params, new OkHttpCallBack()
            {
                @Override
                public void onSuccess(OkHttpResult result)
                {
                    mLoadingView.hide();
                    // PLANTPAY settles on the server, so code 0 finishes at once without setting a
                    // result, unlike the WeChat path, which closes through onMessageEvent.
                    if (result.code == 0)
                    {
                        ToastUtils.showLong("支付成功！");
                        finish();
                    }
                    else if (result.code == 210)
                    {
                        showAskConfirm("需要进行实名认证，是否立即前往实名认证?",UserIdCardActivity.class);
                    }
                    else
                    {
                        ToastUtils.showLong(result.message);
                    }
                }

                @Override
                public void onError(String errorMsg)
                {
                    mLoadingView.hide();
                    ToastUtils.showLong(errorMsg);
                }
            });
        }
    }

    /**
     * The first listener opens gotoClass and leaves this screen in the back stack; the second only
     * dismisses the dialog.
     */
    private void showAskConfirm(String message, Class gotoClass)
    {
        showConfirm(message,new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                startActivity(new Intent(PayActivity.this,gotoClass));
            }
        },new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty return from ChooseCouponActivity keeps the current coupon and
        // labels.
        if(resultCode == RESULT_OK && requestCode == 10053 && data!=null)
        {
            coupon = data.getParcelableExtra("coupon_data");
            setCouponData();
        }
    }
}
