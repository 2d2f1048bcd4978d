/*
 * Carries one generated image's risk value, URLs and log IDs between Android components. It does
 * this by writing its five fields to a Parcel and reading them back in the same order.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class GeneratedImgBean(
    var imgRisk: Int = 0,
    var imgUrl: String,
    var logDetailId: String,
    var logId: String,
    var thumbnailUrl: String = ""
) : Parcelable {


    /**
     * Parcel values are positional, so this write order must match the argument order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imgRisk)
        parcel.writeString(imgUrl)
        parcel.writeString(logDetailId)
        parcel.writeString(logId)
        parcel.writeString(thumbnailUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GeneratedImgBean> {
            override fun createFromParcel(parcel: Parcel): GeneratedImgBean {
                // Each readString uses !!, so a null string in the parcel throws instead of
                // producing a bean.
                return GeneratedImgBean(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GeneratedImgBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
