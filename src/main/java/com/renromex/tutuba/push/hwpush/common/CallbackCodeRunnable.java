/*
 * Packages a callback handler and a return code so onResult can run later, for example when posted
 * to another thread; a null handler makes run do nothing.
 */
package com.renromex.tutuba.push.hwpush.common;

import com.renromex.tutuba.push.hwpush.common.handler.ICallbackCode;

public class CallbackCodeRunnable implements Runnable {
    private ICallbackCode handlerInner = null;

    private int rtnCodeInner = -1;

    public CallbackCodeRunnable(ICallbackCode callbackHandlerPara,
            int rtnCodePara) {
        handlerInner = callbackHandlerPara;
        rtnCodeInner = rtnCodePara;
    }

    @Override
    public void run() {
        if (null != handlerInner) {
            handlerInner.onResult(rtnCodeInner);
        }
    }
}
