/*
 * An enterprise project awaiting approval, keyed by approvalId and tied to a merchant. All fields
 * are read-only text.
 */
package com.renromex.tutuba.model;

public class EnterpriseProject {
    private String approvalId;
    private String merchantId;
    private String merchantName;
    private String projectName;
    private String area;
    private String createTime;
    /**
     * state is text and is never converted to a number here.
     */
    private String state;

    public String getApprovalId() {
        return approvalId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getArea() {
        return area;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getState() {
        return state;
    }
}
