/*
 * Holds one invoice-title record of buyer and contact details and lets it pass between Android
 * components as a Parcelable. Every property has an empty-string or zero default. writeToParcel
 * writes all sixteen fields in a fixed order, and CREATOR rebuilds an instance through the Parcel
 * constructor, which must read them back in that same order and with the same types.
 */
package com.renromex.helmetclient.database

import android.os.Parcel
import android.os.Parcelable

data class InvoiceTitle(

    // 买家银行账户
    var buyeraccount: String = "",
    // 买家地址
    var buyeraddress: String = "",
    // 买家邮箱
    var buyeremail: String = "",
    // 买家名称
    var buyername: String = "",
    // 买家手机
    var buyerphone: String = "",
    // 买家纳税人号
    var buyertaxno: String = "",
    // 买家电话
    var buyertelephone: String = "",
    // 新增时间
    var createTime: String = "",
    // 买家银行账户名
    var buyeraccountname: String = "",
    // 业务联系人
    var businesscontacts: String = "",
    var id: Int = 0,
    // 状态
    var state: String = "",
    // 抬头类型
    var titleType: String = "",
    // 是否默认
    var isDefault: String = "",
    // 推送方式类型
    var tsfs: String = "",
    // 用户ID
    var userId: Int = 0

) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, with Ints at the 11th and 16th positions;
     * any reordering shifts every later field. The !! throws if a string reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buyeraccount)
        parcel.writeString(buyeraddress)
        parcel.writeString(buyeremail)
        parcel.writeString(buyername)
        parcel.writeString(buyerphone)
        parcel.writeString(buyertaxno)
        parcel.writeString(buyertelephone)
        parcel.writeString(createTime)
        parcel.writeString(buyeraccountname)
        parcel.writeString(businesscontacts)
        parcel.writeInt(id)
        parcel.writeString(state)
        parcel.writeString(titleType)
        parcel.writeString(isDefault)
        parcel.writeString(tsfs)
        parcel.writeInt(userId)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<InvoiceTitle> {
        override fun createFromParcel(parcel: Parcel): InvoiceTitle {
            return InvoiceTitle(parcel)
        }

        /**
         * Returns an array of the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<InvoiceTitle?> {
            return arrayOfNulls(size)
        }
    }
}
