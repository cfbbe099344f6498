package com.renromex.tutuba.push.hwpush.common.handler;

/**
 * Callback of an agent call that ends with a result code and a result.
 */
public interface ICallbackResult<R> {
    void onResult(int rtnCode, R resultInst);
}
