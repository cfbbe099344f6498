/*
 * Read-only red packet log line with its type name, its creation date as text and the divided fee
 * as a double.
 */
package com.renromex.tutuba.model;

public class RedPacketLog {
    private String typeName;
    private String createDate;
    private double divideFee;

    public String getTypeName() {
        return typeName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getDivideFee() {
        return divideFee;
    }
}
