/*
 * Holds a description text and an age number, and packs both into a Parcel, string first then int,
 * in the order the Parcel constructor reads them.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class VPDescBean(
    var pelraLixDescription: String = "",
    var pelraLixGenerateAge: Int = -1
) : Parcelable {
    /**
     * The read string is asserted non-null, so a null in the parcel throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pelraLixDescription)
        parcel.writeInt(pelraLixGenerateAge)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VPDescBean> {
        override fun createFromParcel(parcel: Parcel): VPDescBean {
            return VPDescBean(parcel)
        }

        override fun newArray(size: Int): Array<VPDescBean?> {
            return arrayOfNulls(size)
        }
    }
}
