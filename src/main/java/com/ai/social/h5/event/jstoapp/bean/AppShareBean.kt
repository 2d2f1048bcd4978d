/*
 * Holds the fields of an in-app share request and makes them Parcelable by hand. writeToParcel
 * writes the five strings in declaration order, and Creator reads them back in that same order, so
 * the two must change together. CREATOR exposes the creator under the name the Parcelable
 * mechanism looks up.
 */
package com.ai.social.h5.event.jstoapp.bean

import android.os.Parcel
import android.os.Parcelable

data class AppShareBean(
    val type: String = "",
    val content: String = "",
    val imgUrl: String = "",
    val intro: String = "",
    val slogan: String = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(content)
        out.writeString(imgUrl)
        out.writeString(intro)
        out.writeString(slogan)
    }

    class Creator : Parcelable.Creator<AppShareBean> {
        override fun createFromParcel(parcel: Parcel): AppShareBean {
            return AppShareBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AppShareBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppShareBean> = Creator()
    }
}

/**
 * True whenever an image URL was supplied, whatever the type field holds.
 */
fun AppShareBean.canSharePicture(): Boolean = imgUrl.isNotEmpty()
