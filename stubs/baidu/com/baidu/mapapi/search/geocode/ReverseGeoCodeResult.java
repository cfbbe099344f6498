// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: the address and places at a point,
// passed through Intents.
package com.baidu.mapapi.search.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Only location, address detail and places are given here, while the SDK's result also offers the
 * formatted address through getAddress().
 */
public class ReverseGeoCodeResult extends SearchResult implements Parcelable {

    private LatLng location;
    private AddressComponent addressDetail = new AddressComponent();
    private List<PoiInfo> poiList = new ArrayList<>();

    public ReverseGeoCodeResult() {
    }

    ReverseGeoCodeResult(LatLng location, ERRORNO error) {
        this.location = location;
        this.error = error;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /**
     * The SDK's AddressComponent also has street and street number; this stub holds only province,
     * city and district.
     */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error.name());
        dest.writeParcelable(location, flags);
        dest.writeString(addressDetail.province);
        dest.writeString(addressDetail.city);
        dest.writeString(addressDetail.district);
        dest.writeTypedList(poiList);
    }

    public static final Creator<ReverseGeoCodeResult> CREATOR = new Creator<ReverseGeoCodeResult>() {
        @Override
        public ReverseGeoCodeResult createFromParcel(Parcel source) {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            result.error = ERRORNO.valueOf(source.readString());
            result.location = source.readParcelable(LatLng.class.getClassLoader());
            result.addressDetail.province = source.readString();
            result.addressDetail.city = source.readString();
            result.addressDetail.district = source.readString();
            source.readTypedList(result.poiList, PoiInfo.CREATOR);
            return result;
        }

        @Override
        public ReverseGeoCodeResult[] newArray(int size) {
            return new ReverseGeoCodeResult[size];
        }
    };
}
