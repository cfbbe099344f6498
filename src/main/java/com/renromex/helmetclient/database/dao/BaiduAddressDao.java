package com.renromex.helmetclient.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.renromex.helmetclient.database.BaiduAddress;

import java.util.List;

@Dao
public interface BaiduAddressDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<BaiduAddress> addresses);

    /** One row per city of the province. */
    @Query("SELECT * FROM baidu_address WHERE province = :province GROUP BY city ORDER BY MIN(district_geocode)")
    List<BaiduAddress> loadCityList(String province);

    @Query("SELECT * FROM baidu_address WHERE province = :province AND city = :city ORDER BY district_geocode")
    List<BaiduAddress> loadDistrictList(String province, String city);

    /** The district of the city, by its name without the 区/县/市 suffix; a county named as its city before the city. */
    @Query("SELECT * FROM baidu_address WHERE city = :city AND district = :district ORDER BY district_geocode DESC LIMIT 1")
    BaiduAddress loadDistrict(String city, String district);

    /** The city's first district (its lowest geocode). */
    @Query("SELECT * FROM baidu_address WHERE city = :city ORDER BY district_geocode LIMIT 1")
    BaiduAddress loadCity(String city);
}
