/*
 * Receives return lists as LeaseReturn objects, or an error code and message.
 */
package com.renromex.tutuba.ui.activity.lease.presenter;

import com.renromex.tutuba.model.LeaseReturn;

import java.util.List;

public interface LeaseReturnPresenterListener {

    void resultSucceed(List<LeaseReturn> list);

    void resultError(int code, String msg);
}
