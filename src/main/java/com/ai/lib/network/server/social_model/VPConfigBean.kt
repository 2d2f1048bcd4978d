/*
 * Holds a named configuration (name, code, require, optional option list) and packs it into an
 * Android Parcel; the Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class VPConfigBean(
    var name: String?,
    var code: String?,
    var require: Int,
    val createConfigDtos: MutableList<VPConfigOptionsBean>? = mutableListOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() != 0) mutableListOf<VPConfigOptionsBean>().apply {
            repeat(parcel.readInt()) {
                add(VPConfigOptionsBean.CREATOR.createFromParcel(parcel))
            }
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeInt(require)
        // Null and empty stay distinct: null writes only 0, while an empty list writes 1 and then
        // size 0.
        if (createConfigDtos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(createConfigDtos.size)
            createConfigDtos.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VPConfigBean> {
        override fun createFromParcel(parcel: Parcel): VPConfigBean {
            return VPConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<VPConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
