/*
 * Holds one photo wall entry and passes it between Android components as a Parcelable.
 * writeToParcel writes the eleven fields in declaration order, and CREATOR reads them back in
 * exactly that order and type, so adding, removing or reordering a field means changing both sides
 * together.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

data class PhotoWallQueryBean(
    var pelraLixCode: String = "",
    var dressCode: String = "",
    var dressName: String = "",
    var logId: String = "",
    var photoUrl: String = "",
    var thumbnailUrl: String = "",
    var userId: Long = 0,
    var showType:Int = 0,
    var sourceType:Int = -1,
    var thanks:String? = "",
    var state:Int = 0
):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoWallQueryBean> = object : Parcelable.Creator<PhotoWallQueryBean> {
            override fun createFromParcel(parcel: Parcel): PhotoWallQueryBean {
                // The first six strings are read with a non-null assertion, so a parcel holding
                // null in any of them throws here; only thanks is read as nullable, matching its
                // String? type.
                return PhotoWallQueryBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PhotoWallQueryBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pelraLixCode)
        out.writeString(dressCode)
        out.writeString(dressName)
        out.writeString(logId)
        out.writeString(photoUrl)
        out.writeString(thumbnailUrl)
        out.writeLong(userId)
        out.writeInt(showType)
        out.writeInt(sourceType)
        // thanks may be null, and writeString stores that null so readString returns null on the
        // other side.
        out.writeString(thanks)
        out.writeInt(state)
    }
}
