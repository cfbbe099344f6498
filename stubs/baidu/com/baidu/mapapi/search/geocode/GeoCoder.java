// Stand-in for the Baidu Map SDK's GeoCoder. With no address service here, a reverse lookup
// answers from its input alone: the point it was given, with no address and no places
// (RESULT_NOT_FOUND), on the main thread as the SDK does.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final OnGetGeoCoderResultListener target = listener;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, SearchResult.ERRORNO.RESULT_NOT_FOUND);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }
}
