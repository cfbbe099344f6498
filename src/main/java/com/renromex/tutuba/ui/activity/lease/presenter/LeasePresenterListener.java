/*
 * Receives LeaseOrderPresenter list results: the raw orders plus converted rows (null unless
 * hasConvert), or an error code and message.
 */
package com.renromex.tutuba.ui.activity.lease.presenter;

import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.model.MultiItemBean;

import java.util.List;

public interface LeasePresenterListener {

    void resultSucceed(List<LeaseOrder> rawList, List<MultiItemBean<LeaseOrder>> convertData, boolean hasConvert);

    void resultError(int code, String msg);
}
