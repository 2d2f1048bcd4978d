/*
 * Carries a tag's code and background colour string across a Parcel, writing both strings in a
 * fixed order that createFromParcel reads back by position.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

data class VPTagBean(
    var code:String = "",
    var backgroundColor:String = ""
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(backgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VPTagBean> {
        override fun createFromParcel(parcel: Parcel): VPTagBean {
            // Reads follow writeToParcel's order, code then backgroundColor; swapping either side
            // would cross the two values.
            return VPTagBean(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VPTagBean?> {
            return arrayOfNulls(size)
        }
    }
}
