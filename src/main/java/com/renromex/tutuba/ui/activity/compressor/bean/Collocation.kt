/*
 * Carries a trusteeship offer between screens as a Parcelable: writeToParcel flattens the eleven
 * fields in declaration order, and the secondary constructor reads them back in that same order
 * through the CREATOR companion. A Parcel keeps no field names, so adding a field means adding it
 * at the same place in both the writes and the reads, or every later field shifts.
 */
package com.renromex.tutuba.ui.activity.compressor.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A compressor trusteeship offer. deviceImageAddress is a JSON array of image URLs; deviceSell 2
 * means on sale now, otherwise it opens for reservation at presellTime, at advancePrice down.
 */
data class Collocation(
    var id: Int = 0,
    var companyId: Int = 0,
    var deviceName: String = "",
    var deviceNumber: String = "",
    var deviceImageAddress: String? = null,
    var deviceRemark: String = "",
    var devicePrice: Double = 0.0,
    var deviceInventory: Int = 0,
    var deviceSell: Int = 0,
    var advancePrice: Double = 0.0,
    var presellTime: String = ""
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!
    )

    /**
     * deviceImageAddress is the one nullable string and is read back without !!; every other
     * string is non-null by type, which the !! reads rely on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(companyId)
        parcel.writeString(deviceName)
        parcel.writeString(deviceNumber)
        parcel.writeString(deviceImageAddress)
        parcel.writeString(deviceRemark)
        parcel.writeDouble(devicePrice)
        parcel.writeInt(deviceInventory)
        parcel.writeInt(deviceSell)
        parcel.writeDouble(advancePrice)
        parcel.writeString(presellTime)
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
    companion object CREATOR : Parcelable.Creator<Collocation> {
        override fun createFromParcel(parcel: Parcel): Collocation {
            return Collocation(parcel)
        }

        /**
         * Returns a typed array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<Collocation?> {
            return arrayOfNulls(size)
        }
    }
}
