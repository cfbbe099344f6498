/*
 * Fetches paged lists of lease return records and passes them, parsed into LeaseReturn objects, to
 * a LeaseReturnPresenterListener. Each method sends the page number and
 * AppConstants.SERVER_PAGE_SIZE as a GET query, adding an equipmentState filter for the check and
 * wait stages. It reads the records member of the body and parses it with Gson through a
 * TypeToken. A result code of 0 delivers the list; any other code, or the onError path as code -1,
 * goes to resultError. No state is kept besides the lazily created shared instance.
 */
package com.renromex.tutuba.ui.activity.lease.presenter;

import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.model.LeaseReturn;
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

public class LeaseReturnPresenter {

    /**
     * Shared instance created on the first newInstance call and returned on every later one.
     */
    private static LeaseReturnPresenter leaseReturnPresenter;

    private LeaseReturnPresenter() {
    }

    public static LeaseReturnPresenter newInstance() {
        if (leaseReturnPresenter == null) {
            leaseReturnPresenter = new LeaseReturnPresenter();
        }
        return leaseReturnPresenter;
    }

    /**
     * 获取退货单 全部
     *
     * @param pageNo
     * @param listener
     */
    public void getAllData(int pageNo, LeaseReturnPresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

        // The all view uses its own endpoint, LEASE_ALL_RETURN_LIST, with no state filter, only
        // paging.
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_ALL_RETURN_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");
                    // The TypeToken keeps the LeaseReturn element type, which Gson would lose to
                    // erasure with a plain List class.
                    List<LeaseReturn> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LeaseReturn>>() {
                    }.getType());
                    listener.resultSucceed(data);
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
     * 待检查 退货单
     *
     * @param pageNo
     * @param listener
     */
    public void getCheckData(int pageNo, LeaseReturnPresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        // equipmentState 1 on LEASE_RETURN_LIST selects this stage; getWaitData differs only in
        // sending 2.
        map.put("equipmentState", "1");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_RETURN_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");
                    List<LeaseReturn> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LeaseReturn>>() {
                    }.getType());
                    listener.resultSucceed(data);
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
     * 待寄回退货单
     *
     * @param pageNo
     * @param listener
     */
    public void getWaitData(int pageNo, LeaseReturnPresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        map.put("equipmentState", "2");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_RETURN_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");
                    List<LeaseReturn> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LeaseReturn>>() {
                    }.getType());
                    listener.resultSucceed(data);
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
     * 获取退货单 已完成
     *
     * @param pageNo
     * @param listener
     */
    public void getCompleteData(int pageNo, LeaseReturnPresenterListener listener) {

        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

        // Completed returns are read from LEASE_HISTORY_ORDER_LIST, the endpoint
        // LeaseOrderPresenter.getCompleteData also uses. Here they are parsed as LeaseReturn
        // objects and sent with no deviceMode filter.
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_HISTORY_ORDER_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");

                    List<LeaseReturn> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<LeaseReturn>>() {
                    }.getType());

                    listener.resultSucceed(data);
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

}
