/*
 * Describes one home tab by its code, selection flag and current page. These are parcelled as a
 * string, an int flag and an int, in that order.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class HomeTabBean(
    var code: String,
    var isSelect: Boolean = false,
    var currPage: Int = 1
) : Parcelable {

    /**
     * name and iconUrl are outside the constructor and are not parcelled. A copy from
     * createFromParcel therefore has name "" and iconUrl null, and data-class equality ignores
     * both fields.
     */
    var name: String? = ""
    var iconUrl: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeInt(if (isSelect) 1 else 0) // 将 boolean 转为 int 写入
        parcel.writeInt(currPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeTabBean> {
        override fun createFromParcel(parcel: Parcel): HomeTabBean {
            return HomeTabBean(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<HomeTabBean?> {
            return arrayOfNulls(size)
        }
    }
}
