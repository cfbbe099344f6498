/*
 * Fetches paged lists of lease orders for each order stage and hands them to a
 * LeasePresenterListener, optionally also wrapped as MultiItemBean rows tagged with an OrderStatus
 * value. Each list method builds query filters, an optional filter from effectCode, a page number
 * and a page size, then issues a GET to one of three list endpoints. It reads the records member
 * of the body and parses it into LeaseOrder objects with Gson. resultSucceed receives the raw
 * list, the converted list (or null when isConvert is false) and the isConvert flag. A nonzero
 * code goes to resultError, and so does the onError path, as code -1. usePostponeCoupon is
 * separate: it posts a coupon use and leaves the raw callback to its caller.
 */
package com.renromex.tutuba.ui.activity.lease.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.model.OrderStatus;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 租赁订单请求
 */
public class LeaseOrderPresenter {

    /**
     * Lazily created shared instance; newInstance returns the same object on every call after the
     * first.
     */
    private static LeaseOrderPresenter presenter;

    private LeaseOrderPresenter() {
    }

    public static LeaseOrderPresenter newInstance() {
        if (presenter == null) {
            presenter = new LeaseOrderPresenter();
        }
        return presenter;
    }

    /**
     * 待支付
     *
     * @param pageNo
     * @param effectCode
     * @param listener
     */
    public void getWaitPayData(int pageNo, String effectCode, boolean isConvert, LeasePresenterListener listener) {

        // effectCode is optional; null or empty leaves out deviceMode, so the list is not narrowed
        // by it.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(effectCode)) {
            map.put("deviceMode", effectCode);
        }

        // payState 0 selects this stage. pageNo is sent as given with no range check, and each
        // page asks for AppConstants.SERVER_PAGE_SIZE rows.
        map.put("payState", "0");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_ORDER_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // Only the records member of the body is read. It is parsed through a
                    // TypeToken so that Gson keeps the LeaseOrder element type, which a plain List
                    // class would lose to erasure.
                    String json = JsonUtils.getString(result.body, "records");

                    List<LeaseOrder> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LeaseOrder>>() {
                    }.getType());
                    // With isConvert false the second argument is null, not an empty list, so
                    // listeners must check hasConvert before using it. With true, every order is
                    // tagged with OrderStatus.PAY.
                    listener.resultSucceed(data, isConvert ? convertData(data, OrderStatus.PAY) : null, isConvert);
                } else {
                    listener.resultError(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.resultError(-1, errorMsg);
            }
        });
    }

    /**
     * 待发货
     *
     * @param pageNo
     * @param effectCode
     * @param isConvert
     * @param listener
     */
    public void getWaitSendData(int pageNo, String effectCode, boolean isConvert, LeasePresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(effectCode)) {
            map.put("deviceMode", effectCode);
        }

        // Same endpoint as the pay stage, but it filters on payState 2 and sendState 0; converted
        // rows are tagged SEND.
        map.put("payState", "2");
        map.put("sendState", "0");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_ORDER_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");

                    List<LeaseOrder> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LeaseOrder>>() {
                    }.getType());

                    listener.resultSucceed(data, isConvert ? convertData(data, OrderStatus.SEND) : null, isConvert);
                } else {
                    listener.resultError(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.resultError(-1, errorMsg);
            }
        });
    }

    /**
     * 待签收
     *
     * @param pageNo
     * @param pageSize
     * @param effectCode
     * @param isConvert
     * @param listener
     */
    public void getSignOrderData(int pageNo, int pageSize, String effectCode, boolean isConvert, LeasePresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        // This stage reads LEASE_ORDER_DEVICE filtered by equipmentState 1. Here effectCode is
        // sent as orderId, not as deviceMode as in the other list methods.
        map.put("equipmentState", "1");

        if (!TextUtils.isEmpty(effectCode)) {
            map.put("orderId", effectCode);
        }

        map.put("pageNo", String.valueOf(pageNo));
        // The caller chooses the page size here instead of AppConstants.SERVER_PAGE_SIZE.
        map.put("pageSize", String.valueOf(pageSize));

        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_ORDER_DEVICE, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");

                    List<LeaseOrder> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LeaseOrder>>() {
                    }.getType());

                    // Rows are tagged OrderStatus.GET, the same tag getWaitGetdData uses, so the
                    // two stages cannot be told apart by tag.
                    listener.resultSucceed(data, isConvert ? convertData(data, OrderStatus.GET) : null, isConvert);
                } else {
                    listener.resultError(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.resultError(-1, errorMsg);
            }
        });
    }

    /**
     * 待启用
     *
     * @param pageNo
     * @param pageSize
     * @param effectCode
     * @param isConvert
     * @param listener
     */
    public void getWaitGetdData(int pageNo, int pageSize, String effectCode, boolean isConvert, LeasePresenterListener listener) {

        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(effectCode)) {
            map.put("deviceMode", effectCode);
        }

        // Three stage filters together select this stage on LEASE_ORDER_LIST: payState 2,
        // sendState 1 and receiptState 0.
        map.put("payState", "2");
        map.put("sendState", "1");
        map.put("receiptState", "0");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));

        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_ORDER_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");

                    List<LeaseOrder> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LeaseOrder>>() {
                    }.getType());

                    listener.resultSucceed(data, isConvert ? convertData(data, OrderStatus.GET) : null, isConvert);
                } else {
                    listener.resultError(result.code, result.message);
                }

            }

            @Override
            public void onError(String errorMsg) {
                listener.resultError(-1, errorMsg);
            }
        });
    }

    /**
     * Overload that fixes the page size at 10 rather than AppConstants.SERVER_PAGE_SIZE, so its
     * pages may differ in size from those of the other list methods.
     */
    public void getWaitGetdData(int pageNo, String effectCode, boolean isConvert, LeasePresenterListener listener) {
        getWaitGetdData(pageNo, 10, effectCode, isConvert, listener);
    }

    /**
     * 租赁中
     *
     * @param pageNo
     * @param isConvert
     * @param listener
     */
    public void getLeasedData(int pageNo, boolean isConvert, LeasePresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        // This method takes no effectCode, so the stage is never narrowed by device;
        // equipmentState 2 alone selects it.
        map.put("equipmentState", "2");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_ORDER_DEVICE, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");

                    List<LeaseOrder> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LeaseOrder>>() {
                    }.getType());
                    // convertData gets a null status here and so returns an empty list. With
                    // isConvert true, listeners receive the raw orders plus an empty converted
                    // list.
                    listener.resultSucceed(data, isConvert ? convertData(data, null) : null, isConvert);
                } else {
                    listener.resultError(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.resultError(-1, errorMsg);
            }
        });
    }

    /**
     * 待归还
     *
     * @param pageNo
     * @param effectCode
     * @param isConvert
     * @param listener
     */
    public void getWaitBackData(int pageNo, String effectCode, boolean isConvert, LeasePresenterListener listener) {

        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(effectCode)) {
            map.put("deviceMode", effectCode);
        }

        // equipmentState 3 on LEASE_ORDER_DEVICE, optionally narrowed by deviceMode; converted
        // rows are tagged BACK.
        map.put("equipmentState", "3");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_ORDER_DEVICE, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");

                    List<LeaseOrder> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LeaseOrder>>() {
                    }.getType());

                    listener.resultSucceed(data, isConvert ? convertData(data, OrderStatus.BACK) : null, isConvert);
                } else {
                    listener.resultError(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.resultError(-1, errorMsg);
            }
        });
    }

    /**
     * Completed orders come from LEASE_HISTORY_ORDER_LIST with no stage filter, only the optional
     * deviceMode and paging; converted rows are tagged COMPLETE.
     */
    public void getCompleteData(int pageNo, String effectCode, boolean isConvert, LeasePresenterListener listener) {

        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(effectCode)) {
            map.put("deviceMode", effectCode);
        }

        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_HISTORY_ORDER_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");

                    List<LeaseOrder> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LeaseOrder>>() {
                    }.getType());

                    listener.resultSucceed(data, isConvert ? convertData(data, OrderStatus.COMPLETE) : null, isConvert);
                } else {
                    listener.resultError(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.resultError(-1, errorMsg);
            }
        });
    }

    /**
     * Wraps each order, in list order, in a MultiItemBean that carries status.getValue() as its
     * item type. Three orders with OrderStatus.PAY give three beans holding PAY's value. A null or
     * empty list, or a null status, gives a new empty list, never null.
     */
    private List<MultiItemBean<LeaseOrder>> convertData(List<LeaseOrder> list, OrderStatus status) {
        List<MultiItemBean<LeaseOrder>> data = new ArrayList<>();
        if (list != null && !list.isEmpty() && status != null) {
            for (LeaseOrder leaseOrder : list) {
                data.add(new MultiItemBean<>(leaseOrder, status.getValue()));
            }
        }
        return data;
    }

    /**
     * 使用延期券
     *
     * @param couponId
     * @param deviceId
     * @param orderId
     * @param listener
     */
    public void usePostponeCoupon(int couponId, long deviceId, long orderId, OkHttpCallBack listener) {

        // The caller's OkHttpCallBack is passed straight to OkHttpManager, so no result-code check
        // happens here, and the caller must inspect result.code itself.
        Map<String, String> map = new HashMap<>();
        map.put("couponId", String.valueOf(couponId));
        map.put("deviceId", String.valueOf(deviceId));
        map.put("orderId", String.valueOf(orderId));

        OkHttpManager.startPost(RequestUrl.DeviceService.USE_POSTPONE_COUPON, map, listener);
    }

}
