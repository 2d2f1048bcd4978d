/*
 * Describes one income record and makes it Parcelable by hand. writeToParcel writes the seventeen
 * fields in constructor order, and the nested Creator reads them back in that same order to
 * rebuild the object. The companion exposes that Creator as the static CREATOR field Android looks
 * up when unparcelling.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

data class VPIncomeDetailBean(
    var balance: Int,
    var channel: Int,
    var channelRelationCode: String,
    var channelRelationCount: Int,
    var code: String,
    var coins: Int,
    var content: String,
    var createTime: Long,
    var pelraLixCode: String,
    var incomeRatio: String,
    var oldBalance: Int,
    var peerUserId: String? = null,
    var realCoins: Int,
    var relationRecordCode: String,
    var relationUserId: String? = null,
    var type: Int,
    var userId: String? = null
) : Parcelable {

    /**
     * A Parcel carries no field names, so any change to the order or type of a write here must be
     * mirrored in createFromParcel, or every later read shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(balance)
        parcel.writeInt(channel)
        parcel.writeString(channelRelationCode)
        parcel.writeInt(channelRelationCount)
        parcel.writeString(code)
        parcel.writeInt(coins)
        parcel.writeString(content)
        parcel.writeLong(createTime)
        parcel.writeString(pelraLixCode)
        parcel.writeString(incomeRatio)
        parcel.writeInt(oldBalance)
        parcel.writeString(peerUserId)
        parcel.writeInt(realCoins)
        parcel.writeString(relationRecordCode)
        parcel.writeString(relationUserId)
        parcel.writeInt(type)
        parcel.writeString(userId)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VPIncomeDetailBean> {
        /**
         * Non-null string properties are read with !! and throw if the parcel held null, while the
         * three nullable ids are passed through as read.
         */
        override fun createFromParcel(parcel: Parcel): VPIncomeDetailBean {
            return VPIncomeDetailBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VPIncomeDetailBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * JvmField makes CREATOR a plain static field on the class rather than a companion getter,
     * which is the form the Parcelable lookup needs.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VPIncomeDetailBean> = Creator()
    }

}
