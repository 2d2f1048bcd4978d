/*
 * Parcels a nine-field record of seven strings and two integers, writing the fields in declaration
 * order and reading them back in that same order through the companion CREATOR.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

/**
 * scene is the only property without a default, so every constructor call must supply it.
 */
data class TorreNorBean(
    var description:String = "",
    var iconUrl:String = "",
    var intro:String = "",
    var name:String = "",
    var reward:Int = 0,
    var scene:String,
    var state:Int = 0,
    var runAt:String = "",
    var systemPrompt:String = "",
) :Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(iconUrl)
        parcel.writeString(intro)
        parcel.writeString(name)
        parcel.writeInt(reward)
        parcel.writeString(scene)
        parcel.writeInt(state)
        parcel.writeString(runAt)
        parcel.writeString(systemPrompt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TorreNorBean> {
        override fun createFromParcel(parcel: Parcel): TorreNorBean {
            // Values are read by position, with reward fifth and state seventh to match the
            // writeInt calls in writeToParcel; any new field must take the same slot on both
            // sides.
            return TorreNorBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TorreNorBean?> {
            return arrayOfNulls(size)
        }
    }
}
