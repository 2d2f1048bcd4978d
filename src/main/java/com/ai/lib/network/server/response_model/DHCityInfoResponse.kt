/*
 * Holds a list of DHCityBean and carries it through an Android Parcel. Writing puts the item count
 * first and then each bean in order. Reading takes that count and rebuilds that many beans, so
 * both sides must keep the same layout.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

/**
 * 创建数字人 配置信息
 */
data class DHCityInfoResponse(val list: List<DHCityBean> = ArrayList()) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells createFromParcel how many beans to read back: for example, 3 followed by
        // three beans.
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DHCityInfoResponse> {
        override fun createFromParcel(parcel: Parcel): DHCityInfoResponse {
            val listSize = parcel.readInt()
            val list = ArrayList<DHCityBean>(listSize).apply {
                for (i in 0 until listSize) {
                    add(DHCityBean.CREATOR.createFromParcel(parcel))
                }
            }
            return DHCityInfoResponse(list)
        }

        override fun newArray(size: Int): Array<DHCityInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
