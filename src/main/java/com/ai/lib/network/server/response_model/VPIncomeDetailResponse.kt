/*
 * Flattens a list of income-detail beans into a Parcel and rebuilds it by writing a size prefix
 * and then each bean's own parcel form, so createFromParcel knows how many beans to read back in
 * order.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

data class VPIncomeDetailResponse(
    var list:MutableList<VPIncomeDetailBean> = arrayListOf()
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come before the beans; with zero, only the count is written and reading
        // yields an empty list.
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VPIncomeDetailResponse> {
        override fun createFromParcel(parcel: Parcel): VPIncomeDetailResponse {
            val size = parcel.readInt()
            val list = (0 until size).map {
                val bean = VPIncomeDetailBean.CREATOR.createFromParcel(parcel)
                bean
            }.toMutableList()
            return VPIncomeDetailResponse(list)
        }

        override fun newArray(size: Int): Array<VPIncomeDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
