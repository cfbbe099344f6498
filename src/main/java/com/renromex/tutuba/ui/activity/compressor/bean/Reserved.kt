/*
 * Carries a reservation between screens as a Parcelable; writeToParcel and the secondary
 * constructor walk the seven fields in the same order, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.renromex.tutuba.ui.activity.compressor.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A reservation the user made for a trusteeship offer, paid in advance.
 */
data class Reserved(
    var deviceName: String = "",
    var deviceMode: String = "",
    var deviceImageAddress: String? = null,
    var orderNumber: Int = 0,
    var amount: Double = 0.0,
    var advancePrice: Double = 0.0,
    var presellTime: String = ""
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceName)
        parcel.writeString(deviceMode)
        // This is the one nullable field and is read back without !!, while the other strings are
        // non-null by type.
        parcel.writeString(deviceImageAddress)
        // orderNumber is an Int between the strings and the doubles; the reader expects readInt at
        // exactly this point.
        parcel.writeInt(orderNumber)
        parcel.writeDouble(amount)
        parcel.writeDouble(advancePrice)
        parcel.writeString(presellTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the name Android looks up to rebuild a Reserved from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Reserved> {
        override fun createFromParcel(parcel: Parcel): Reserved {
            return Reserved(parcel)
        }

        override fun newArray(size: Int): Array<Reserved?> {
            return arrayOfNulls(size)
        }
    }
}
