package com.renromex.tutuba.model;

import java.io.Serializable;

/**
 * An order handed to the pay screen: the pay endpoint, the order parameters as JSON and the total.
 */
public class PayData implements Serializable {
    private String url;
    private String data;
    private double total;
    private boolean supportPlantPay;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public boolean isSupportPlantPay() {
        return supportPlantPay;
    }

    public void setSupportPlantPay(boolean supportPlantPay) {
        this.supportPlantPay = supportPlantPay;
    }
}
