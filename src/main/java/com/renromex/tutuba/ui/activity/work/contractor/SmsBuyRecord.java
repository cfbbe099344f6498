/*
 * Holds one SMS purchase record as four strings: package name, purchased count, used count and
 * creation date. SmsBuyRecordActivity decodes these with Gson from the "records" array of each
 * page and shows them in its list rows, without converting any value.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

public class SmsBuyRecord {
    private String smsNumber;
    private String useNumber;
    private String createDate;
    private String deployName;

    public String getSmsNumber() {
        return smsNumber;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public String getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(String useNumber) {
        this.useNumber = useNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDeployName() {
        return deployName;
    }

    public void setDeployName(String deployName) {
        this.deployName = deployName;
    }
}
