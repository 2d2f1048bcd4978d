/*
 * Holds one ranking entry and makes it Parcelable so it can be passed between Android components;
 * the parcel constructor and writeToParcel must handle the fields in the same order.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

/** 榜单单项数据 */
data class RankListItemBean(
    var coin: Int,
    var pelraLixImage: String,
    var rankType: String,
    var sort: Int,
    var pelraLixCode: String,
    var topUserImage: String,
    var userId: String
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them; the !! makes a null string in
     * the parcel throw a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(coin)
        parcel.writeString(pelraLixImage)
        parcel.writeString(rankType)
        parcel.writeInt(sort)
        parcel.writeString(pelraLixCode)
        parcel.writeString(topUserImage)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RankListItemBean> {
        override fun createFromParcel(parcel: Parcel): RankListItemBean {
            return RankListItemBean(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<RankListItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
