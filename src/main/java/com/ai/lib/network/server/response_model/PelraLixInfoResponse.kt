/*
 * Holds a list of PelraLixInfoListBean plus a creation cap, and copies both through an Android
 * Parcel. The layout is the list size, then each bean, then createMaxCount, and reading follows
 * that same order. An extension at the end checks whether a bean's showType equals 5.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

/**
 * 数字人性化配置信息
 * @see PelraLixInfoListBean 数字人列表信息
 * @param list 数字人列表
 * @param createMaxCount 可创建数字人的上限
 */
data class PelraLixInfoResponse(
    var list: List<PelraLixInfoListBean> = ArrayList(),
    var createMaxCount: Int = 6
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(createMaxCount)
    }

    companion object CREATOR : Parcelable.Creator<PelraLixInfoResponse> {
        override fun createFromParcel(parcel: Parcel): PelraLixInfoResponse {
            val listSize = parcel.readInt()
            val list = ArrayList<PelraLixInfoListBean>(listSize).apply {
                repeat(listSize) {
                    add(PelraLixInfoListBean.CREATOR.createFromParcel(parcel))
                }
            }
            // The cap is read only after every bean, because writeToParcel writes it last: for
            // example, 2, two beans, then 6.
            val createMaxCount = parcel.readInt()
            return PelraLixInfoResponse(list, createMaxCount)
        }

        override fun newArray(size: Int): Array<PelraLixInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/** 是否是动态形象 */
fun PelraLixInfoListBean.isVideo() = showType == 5
