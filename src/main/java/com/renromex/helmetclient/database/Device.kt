package com.renromex.helmetclient.database

import android.os.Parcel
import android.os.Parcelable

/**
 * A helmet the user owns or is authorised to use. avDeviceState "1" means online; isCheck is the
 * selection on the teleconference screen. Parcelable, since device lists go to other screens as
 * extras.
 */
data class Device(
    var avDeviceNum: String = "",
    var avDeviceNote: String = "",
    var avDeviceState: String = "",
    var isCheck: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avDeviceNum)
        parcel.writeString(avDeviceNote)
        parcel.writeString(avDeviceState)
        parcel.writeByte(if (isCheck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            return Device(parcel)
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }
}
