/*
 * Carries a leasable compressor model between screens as a Parcelable. writeToParcel writes the
 * id, then seven strings, then four doubles (the coordinates, then the two prices), and the
 * secondary constructor reads the same sequence back; CREATOR is how Android rebuilds it. A Parcel
 * keeps no field names, so moving a write without moving the matching read shifts every later
 * field.
 */
package com.renromex.tutuba.ui.activity.compressor.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A compressor model for lease and where it stands. devicePictureAddress is a JSON array of image
 * URLs; prices are per month and per unit.
 */
data class CompressorDevice(
    var modeId: Int = 0,
    var deviceTypeName: String = "",
    var deviceMode: String = "",
    var deviceRemark: String = "",
    var deviceDetails: String = "",
    var devicePictureAddress: String = "",
    var textPicturePath: String = "",
    var addressInfo: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var monthPrice: Double = 0.0,
    var depositPrice: Double = 0.0
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    /**
     * All seven strings are non-null by type, which the !! reads on the other side rely on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(modeId)
        parcel.writeString(deviceTypeName)
        parcel.writeString(deviceMode)
        parcel.writeString(deviceRemark)
        parcel.writeString(deviceDetails)
        parcel.writeString(devicePictureAddress)
        parcel.writeString(textPicturePath)
        parcel.writeString(addressInfo)
        // Latitude comes before longitude; the reader takes the first two doubles in this order,
        // so swapping only one side would swap the coordinates.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(monthPrice)
        parcel.writeDouble(depositPrice)
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static creator field of the Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<CompressorDevice> {
        override fun createFromParcel(parcel: Parcel): CompressorDevice {
            return CompressorDevice(parcel)
        }

        /**
         * Returns a typed array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<CompressorDevice?> {
            return arrayOfNulls(size)
        }
    }
}
