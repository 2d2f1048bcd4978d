/*
 * Holds one image-generation result, its coin cost, its state and a list of GeneratedImgBean
 * details, so it can be passed in a Parcel. The list is written as a count followed by each bean's
 * fields inline. createFromParcel reads that count, decodes that many beans with
 * GeneratedImgBean.CREATOR, and then reads the remaining fields.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class GeneratedImgResult(
    var createWay: Int = 0,
    var details: MutableList<GeneratedImgBean> = mutableListOf(),
    var flowId: String,
    var logId: String,
    var spendCoins: Int,
    var state: Int
) : Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(createWay)
        parcel.writeInt(details.size) // Write the size of the list
        for (detail in details) {
            // Each bean is written inline with no type header, so the reader must decode it
            // directly through GeneratedImgBean.CREATOR at this same position.
            detail.writeToParcel(parcel, flags) // Write each element
        }
        parcel.writeString(flowId)
        parcel.writeString(logId)
        parcel.writeInt(spendCoins)
        parcel.writeInt(state)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GeneratedImgResult> {
            override fun createFromParcel(parcel: Parcel): GeneratedImgResult {
                return GeneratedImgResult(
                    parcel.readInt(),
                    mutableListOf<GeneratedImgBean>().apply {
                        val size = parcel.readInt()  // 读取列表大小
                        for (i in 0 until size) {
                            add(GeneratedImgBean.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<GeneratedImgResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
