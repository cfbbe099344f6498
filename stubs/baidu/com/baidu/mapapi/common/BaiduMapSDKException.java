// Stand-in for the Baidu Map SDK's BaiduMapSDKException (what SDKInitializer.initialize may throw).
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {

    public BaiduMapSDKException(String message) {
        super(message);
    }
}
