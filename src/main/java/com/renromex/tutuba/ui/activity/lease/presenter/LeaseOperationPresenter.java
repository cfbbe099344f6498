/*
 * Sends single lease actions and reduces each server reply to a success or failure call on an
 * OperationPresenterListener. The actions are: change a device's usage state, sign for a delivery,
 * check whether a device is enabled, cancel, hasten, change the delivery address and request a
 * replacement device. Each method builds a string-to-string parameter map and hands it, with a
 * RequestUrl.DeviceService endpoint, to OkHttpManager. An anonymous OkHttpCallBack then forwards
 * any nonzero result code with the server message, and turns the onError path into code -1 with
 * the error text. A code of 0 means success, except in the status check, which also inspects the
 * body. No state is kept besides the shared instance, so the calls need no particular order.
 */
package com.renromex.tutuba.ui.activity.lease.presenter;

import android.text.TextUtils;

import com.renromex.tutuba.model.Address;
import com.renromex.tutuba.model.LeaseDeviceDetail;
import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 租赁的一些操作的请求
 */
public class LeaseOperationPresenter {

    /**
     * Lazily created shared instance; the private constructor leaves newInstance as the only way
     * to get one.
     */
    private static LeaseOperationPresenter presenter;

    private LeaseOperationPresenter() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share it.
     */
    public static LeaseOperationPresenter newInstance() {
        if (presenter == null) {
            presenter = new LeaseOperationPresenter();
        }

        return presenter;
    }

    /**
     * 更换租赁设备使用状态
     *
     * @param deviceId
     * @param status
     * @param listener
     */
    public void deviceUsingStatusChange(long deviceId, String status, OperationPresenterListener listener) {

        // Parameters travel as text: a deviceId of 42 is sent as "42", and the caller's status
        // string goes under the key state unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("state", status);

        OkHttpManager.startPost(RequestUrl.DeviceService.LEASE_ENABLE_STATUS, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    listener.operationSucceed();
                } else {
                    listener.operationFailed(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.operationFailed(-1, errorMsg);
            }
        });
    }

    /**
     * 租赁设备签收
     *
     * @param order
     * @param listener
     */
    public void signFor(LeaseOrder order, OperationPresenterListener listener) {

        // A null order ends the call before any request is made, and the listener is never called,
        // so a caller waiting on a callback gets none.
        if (order == null) return;

        Map<String, String> map = new HashMap<>();
        // Both ids are read from the order and sent as decimal text.
        map.put("deviceId", String.valueOf(order.getDeviceId()));
        map.put("orderId", String.valueOf(order.getOrderId()));

        OkHttpManager.startPost(RequestUrl.DeviceService.LEASE_SIGN_FOR_DEVICE, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    listener.operationSucceed();
                } else {
                    listener.operationFailed(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.operationFailed(-1, errorMsg);
            }
        });
    }

    /**
     * 获取租赁设备状态
     *
     * @param deviceId
     * @param listener
     */
    public void sureDeviceUsingSatus(long deviceId, OperationPresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));

        // Unlike the other actions this is a GET to LEASE_DEVICE_DETAIL, and success depends on
        // the parsed body, not on the result code alone.
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_DEVICE_DETAIL, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // Parses result.body into a LeaseDeviceDetail; the null check below covers a
                    // body that yields no object.
                    LeaseDeviceDetail detail = GsonUtils.GsonToBean(result.body, LeaseDeviceDetail.class);
                    // Success only when the enable field equals "A". A missing detail or any other
                    // value, including null, fails with code -1 and a fixed message. That is the
                    // same code the onError path uses, so code alone does not tell the two apart.
                    if (detail != null && "A".equals(detail.getEnable())) {
                        listener.operationSucceed();
                    } else {
                        listener.operationFailed(-1, "正在启用中");
                    }
                } else {
                    listener.operationFailed(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.operationFailed(-1, errorMsg);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param cancelReason
     * @param listener
     */
    public void cancelOrder(long orderId, String cancelReason, OperationPresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        // The reason text is sent under the key cancleReason, and the order id is sent as decimal
        // text.
        map.put("cancleReason", cancelReason);
        map.put("orderId", String.valueOf(orderId));

        OkHttpManager.startPost(RequestUrl.DeviceService.LEASE_CANCEL, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    listener.operationSucceed();
                } else {
                    listener.operationFailed(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.operationFailed(-1, errorMsg);
            }
        });
    }

    /**
     * 催单
     *
     * @param orderId
     * @param listener
     */
    public void hastenOrder(long orderId, OperationPresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        // Only the order id is sent, as decimal text.
        map.put("orderId", String.valueOf(orderId));

        OkHttpManager.startPost(RequestUrl.DeviceService.LEASE_HASTEN, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    listener.operationSucceed();
                } else {
                    listener.operationFailed(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.operationFailed(-1, errorMsg);
            }
        });
    }

    /**
     * 修改租赁订单的地址
     *
     * @param address
     * @param orderNo
     * @param listener
     */
    public void updateOrderAddress(Address address, String orderNo, OperationPresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        // Copies the Address fields into the form. Latitude and longitude go through
        // String.valueOf, so 31.23 is sent as "31.23". Text getters are put in as they return.
        map.put("addressId", String.valueOf(address.getAddressId()));
        map.put("addressInfo", address.getAddressInfo());
        map.put("cityName", address.getCityName());
        map.put("consigneeName", address.getConsigneeName());
        map.put("latitude", String.valueOf(address.getLatitude()));
        map.put("longitude", String.valueOf(address.getLongitude()));
        // The order is identified by the string orderNo here, not by the numeric orderId the other
        // actions send.
        map.put("orderNo", orderNo);
        map.put("phoneNumber", address.getPhoneNumber());
        map.put("provinceName", address.getProvinceName());
        map.put("regionName", address.getRegionName());
        // streetName is the only optional field. It is added only when non-empty, so a null or
        // blank street leaves the key out of the request instead of sending an empty value.
        if (!TextUtils.isEmpty(address.getStreetName())) {
            map.put("streetName", address.getStreetName());
        }
        OkHttpManager.startPost(RequestUrl.DeviceService.LEASE_UPDATE_ADDRESS, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    listener.operationSucceed();
                } else {
                    listener.operationFailed(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.operationFailed(-1, errorMsg);
            }
        });
    }

    /**
     * 申请更换设备
     *
     * @param order
     * @param reason
     * @param listener
     */
    public void changeDevice(LeaseOrder order, String reason, OperationPresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        // The order is dereferenced directly, with no null check as in signFor, so callers must
        // pass a non-null order.
        map.put("deviceId", String.valueOf(order.getDeviceId()));
        map.put("orderId", String.valueOf(order.getOrderId()));
        // The free-text reason is sent unchanged alongside the device and order ids.
        map.put("reason", reason);

        OkHttpManager.startPost(RequestUrl.DeviceService.LEASE_CHANGE_DEVICE, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    listener.operationSucceed();
                } else {
                    listener.operationFailed(result.code, result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                listener.operationFailed(-1, errorMsg);
            }
        });
    }
}
