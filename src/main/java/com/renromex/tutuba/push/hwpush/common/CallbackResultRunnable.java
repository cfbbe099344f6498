/*
 * Generic counterpart of the code-only runnable: stores a handler, a return code and a result of
 * type R, then delivers both values through onResult when run, skipping a null handler.
 */
package com.renromex.tutuba.push.hwpush.common;

import com.renromex.tutuba.push.hwpush.common.handler.ICallbackResult;

public class CallbackResultRunnable<R> implements Runnable {
    private ICallbackResult<R> handlerInner = null;

    private int rtnCodeInner = -1;

    private R resultInner = null;

    public CallbackResultRunnable(ICallbackResult<R> handlerParPara,
            int rtnCodeParPara, R resultParPara) {
        handlerInner = handlerParPara;
        rtnCodeInner = rtnCodeParPara;
        resultInner = resultParPara;
    }

    @Override
    public void run() {
        if (null != handlerInner) {
            handlerInner.onResult(rtnCodeInner, resultInner);
        }
    }

}
