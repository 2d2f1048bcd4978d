/*
 * Media link entry passed between Android components as a Parcelable; its four strings are written
 * and read back in declaration order.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

data class MediaConfigItem(
    val iconUrl: String = "",
    val imgUrl: String = "",
    val mediaName: String = "",
    val mediaUrl: String = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel, or fields swap.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(imgUrl)
        dest.writeString(mediaName)
        dest.writeString(mediaUrl)
    }

    companion object CREATOR : Parcelable.Creator<MediaConfigItem> {
        override fun createFromParcel(parcel: Parcel): MediaConfigItem {
            // The !! makes a null string in the parcel throw.
            return MediaConfigItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MediaConfigItem?> {
            return arrayOfNulls(size)
        }
    }

}
