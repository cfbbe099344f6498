/*
 * A shipping address that Android can rebuild across an Intent. writeToParcel writes the fields in
 * declaration order, and the Parcel constructor reads them back in exactly that order. CREATOR is
 * the entry point Android uses to call that constructor.
 */
package com.renromex.tutuba.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address of the signed-in user. defaultFlag is "1" for the default address. Parcelable,
 * since the address list hands the chosen one back as the "selected_address" extra.
 */
public class Address implements Parcelable {
    private int addressId;
    private String consigneeName;
    private String phoneNumber;
    private String addressInfo;
    private String defaultFlag;
    /**
     * Each area level is kept as a numeric id paired with its name: province, city, region and
     * street.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int regionId;
    private String regionName;
    private int streetId;
    private String streetName;
    /**
     * Latitude and longitude are plain doubles and are 0.0 when the source gave none.
     */
    private double latitude;
    private double longitude;

    /**
     * Leaves every field at its default: 0 for ids, null for text and 0.0 for coordinates.
     */
    public Address() {
    }

    /**
     * The reads must follow writeToParcel field for field. Swapping two readString calls would
     * swap two values silently. Swapping a readInt with a readString would misalign every field
     * read after it.
     */
    protected Address(Parcel in) {
        addressId = in.readInt();
        consigneeName = in.readString();
        phoneNumber = in.readString();
        addressInfo = in.readString();
        defaultFlag = in.readString();
        provinceId = in.readInt();
        provinceName = in.readString();
        cityId = in.readInt();
        cityName = in.readString();
        regionId = in.readInt();
        regionName = in.readString();
        streetId = in.readInt();
        streetName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public int getAddressId() {
        return addressId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null here, because writeString and readString carry null across.
        dest.writeInt(addressId);
        dest.writeString(consigneeName);
        dest.writeString(phoneNumber);
        dest.writeString(addressInfo);
        dest.writeString(defaultFlag);
        dest.writeInt(provinceId);
        dest.writeString(provinceName);
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeInt(regionId);
        dest.writeString(regionName);
        dest.writeInt(streetId);
        dest.writeString(streetName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Parcelable lookup needs this public static field named CREATOR.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            // The returned array holds only nulls, which Android fills while unparcelling.
            return new Address[size];
        }
    };
}
