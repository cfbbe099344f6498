package com.renromex.helmetclient.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A district of Baidu's weather district table: its province, city, name and weather geocode.
 */
@Entity(tableName = "baidu_address")
public class BaiduAddress {
    @PrimaryKey
    @NonNull
    public String district_geocode = "";
    public String province;
    public String city;
    public String district;
}
