/*
 * Moves a price-change result of one string and three integers through a Parcel; writeToParcel and
 * createFromParcel must keep the same field order, since Parcel values carry no names.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class ChangePriceResponseBean(
    var code:String,
    var count:Int,
    var price:Int,
    var residueCount:Int
) :Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeInt(count)
        parcel.writeInt(price)
        parcel.writeInt(residueCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChangePriceResponseBean> {
        override fun createFromParcel(parcel: Parcel): ChangePriceResponseBean {
            // Arguments map by position to code, count, price and residueCount; the three ints
            // share a type, so a reordering would still compile.
            return ChangePriceResponseBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ChangePriceResponseBean?> {
            return arrayOfNulls(size)
        }
    }
}
