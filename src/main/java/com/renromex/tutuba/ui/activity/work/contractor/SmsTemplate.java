/*
 * An SMS template entry: a hashKey identifying it and its remark text.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

public class SmsTemplate {
    private String hashKey;
    private String remark;

    public String getHashKey() {
        return hashKey;
    }

    public String getRemark() {
        return remark;
    }
}
