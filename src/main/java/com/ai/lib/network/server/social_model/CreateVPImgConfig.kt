/*
 * Moves a set of code strings, an optional custom age, a list of VPImgBean entries and a coin
 * count through an Android Parcel. Creator.createFromParcel reads fields in the exact order
 * writeToParcel writes them, so any added or reordered field must change both.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class CreateVPImgConfig(
    var changeState: Boolean = false,
    var coustomAge: Int? = null,
    var configAgeCode: String = "",
    var configColorCode: String = "",
    var configGenderCode: String = "",
    var configShapeCode: String = "",
    var configStyleCode: String = "",
    var configRegionCode: String= "",
    var historyGallery: MutableList<VPImgBean> = mutableListOf(),
    var spendCoins: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (changeState) 1 else 0)
        // A presence flag precedes the age; a missing age is written as the flag 0 alone
        val coustomAge = coustomAge
        if (coustomAge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coustomAge)
        }
        parcel.writeString(configAgeCode)
        parcel.writeString(configColorCode)
        parcel.writeString(configGenderCode)
        parcel.writeString(configShapeCode)
        parcel.writeString(configStyleCode)
        parcel.writeString(configRegionCode)
        // The list is count-prefixed: the reader loops this many times, and an empty list writes
        // only 0.
        parcel.writeInt(historyGallery.size)
        historyGallery.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(spendCoins)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CreateVPImgConfig> {
        override fun createFromParcel(parcel: Parcel): CreateVPImgConfig {
            // Arguments are read positionally in the writer's order. The age int is read only when
            // its presence flag is nonzero. The string assertions hold because the writer writes
            // only non-null strings.
            return CreateVPImgConfig(
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    mutableListOf<VPImgBean>().apply {
                        repeat(parcel.readInt()) {
                            this.add(VPImgBean.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<CreateVPImgConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where the Parcelable machinery looks it
         * up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CreateVPImgConfig> = Creator()
    }
}
