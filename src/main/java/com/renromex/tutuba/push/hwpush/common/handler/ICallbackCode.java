package com.renromex.tutuba.push.hwpush.common.handler;

/**
 * Callback of an agent call that ends with a result code (0 is success).
 */
public interface ICallbackCode {
    void onResult(int rtnCode);
}
