// Stand-in for the Baidu Location SDK's LocationClientOption: how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {

    String coorType = "bd09ll";
    boolean needAddress;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
