package com.renromex.tutuba.ui.activity.common;

import com.renromex.tutuba.model.Deploy;

import java.util.ArrayList;

/**
 * Each request ends in exactly one call. Code -1 marks empty data, a parse failure or a transport
 * error.
 */
public interface CommonDeployParamsPresenterCallback {

    /**
     * 请求成功返回
     *
     * @param deploys
     */
    void succeed(ArrayList<Deploy> deploys);

    /**
     * 失败
     *
     * @param code
     * @param message
     */
    void operationFailed(int code, String message);
}
