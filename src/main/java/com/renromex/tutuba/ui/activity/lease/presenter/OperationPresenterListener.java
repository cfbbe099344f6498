/*
 * Receives a lease action's outcome: success, or a code and message.
 */
package com.renromex.tutuba.ui.activity.lease.presenter;

public interface OperationPresenterListener {

    void operationSucceed();

    void operationFailed(int code, String msg);
}
