/*
 * Holds one configuration option with two codes, a default state and a value, and packs it into a
 * Parcel in that fixed field order.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class VPConfigOptionsBean(
    var code: String,
    var configCode: String,
    var defaultState: Int,
    var value: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(configCode)
        parcel.writeInt(defaultState)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VPConfigOptionsBean> {
        override fun createFromParcel(parcel: Parcel): VPConfigOptionsBean {
            return VPConfigOptionsBean(parcel)
        }

        override fun newArray(size: Int): Array<VPConfigOptionsBean?> {
            return arrayOfNulls(size)
        }
    }
}
