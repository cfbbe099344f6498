package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat open SDK's response (see openapi.WXAPIFactory). It travels to the app's
 * entry activity as intent extras.
 */
public abstract class BaseResp {
    public static final String EXTRA_TYPE = "_wxstandin_type";

    public int errCode;
    public String transaction;

    /** @return one of the ConstantsAPI command types */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(EXTRA_TYPE, getType());
        bundle.putInt("_wxstandin_errcode", errCode);
        bundle.putString("_wxstandin_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxstandin_errcode");
        transaction = bundle.getString("_wxstandin_transaction");
    }

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }
}
