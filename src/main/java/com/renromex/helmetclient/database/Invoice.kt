package com.renromex.helmetclient.database

import android.os.Parcel
import android.os.Parcelable

/**
 * An issued electronic invoice. The amounts are decimal text, invoiceDate is milliseconds as text;
 * invoiceImageUrl is the PDF and imgUrls the image of the invoice.
 */
data class Invoice(
    var orderNo: String = "",
    var taxExcludedAmount: String = "",
    var taxAmount: String = "",
    var invoiceDate: String = "",
    var invoiceImageUrl: String = "",
    var imgUrls: String = ""
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderNo)
        parcel.writeString(taxExcludedAmount)
        parcel.writeString(taxAmount)
        parcel.writeString(invoiceDate)
        parcel.writeString(invoiceImageUrl)
        parcel.writeString(imgUrls)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Invoice> {
        override fun createFromParcel(parcel: Parcel): Invoice {
            return Invoice(parcel)
        }

        override fun newArray(size: Int): Array<Invoice?> {
            return arrayOfNulls(size)
        }
    }
}
