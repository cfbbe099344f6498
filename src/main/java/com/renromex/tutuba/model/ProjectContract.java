/*
 * Read-only contract summary of a project: the merchant's head portrait and name, area, size,
 * scale budget and contract documents. All of them are kept as text exactly as received, so any
 * number or list inside them is not parsed here.
 */
package com.renromex.tutuba.model;

public class ProjectContract {
    private String headPortrait;
    private String merchantName;
    private String area;
    private String size;
    private String scaleBudget;
    private String contractDocuments;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getArea() {
        return area;
    }

    public String getSize() {
        return size;
    }

    public String getScaleBudget() {
        return scaleBudget;
    }

    public String getContractDocuments() {
        return contractDocuments;
    }
}
