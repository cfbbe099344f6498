package com.renromex.tutuba.ui.activity.compressor.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One compressor unit of an offer that a buyer can pick; isSelect is the choice on screen and is
 * left out of equality.
 */
data class CollocationDevice(
    var deviceId: Int = 0,
    var deviceCode: String = ""
) : Parcelable {
    var isSelect = false

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    ) {
        isSelect = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deviceId)
        parcel.writeString(deviceCode)
        parcel.writeByte(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollocationDevice> {
        override fun createFromParcel(parcel: Parcel): CollocationDevice {
            return CollocationDevice(parcel)
        }

        override fun newArray(size: Int): Array<CollocationDevice?> {
            return arrayOfNulls(size)
        }
    }
}
