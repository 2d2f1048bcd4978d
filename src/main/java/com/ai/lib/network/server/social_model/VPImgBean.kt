/*
 * Holds a code, an image URL and a thumbnail URL, and passes them through Android Parcels as three
 * strings.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class VPImgBean(
    /**
     * 虚拟人编号
     */
    var code: String,
    var imgUrl: String,
    /**
     * 缩略图片
     */
    var thumbnailUrl: String = ""
):Parcelable {

    /**
     * This write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(imgUrl)
        out.writeString(thumbnailUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VPImgBean> {
        override fun createFromParcel(parcel: Parcel): VPImgBean {
            // Each string is forced non-null, so a null in the parcel throws instead of building a
            // bean.
            return VPImgBean(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VPImgBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VPImgBean> = Creator()
    }
}
