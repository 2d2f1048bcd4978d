package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

/**
 * 城市（数字人所在地区）信息，换城市页的列表项
 * @param itemType 0 = a city card; 1 = the "more cities" row ChangeCityActivity appends, which
 * takes no click
 * @param targetPrice coins a trip to this city costs
 */
data class DHCityBean(
    var code: String = "",//地区编码
    var name: String = "",//城市名
    var description: String = "",//城市描述
    var imgUrl: String = "",//城市图片
    var targetPrice: Int = 0,//前往价格
    var tagBean: MutableList<VPTagBean> = ArrayList(),//城市标签
    var itemType: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(imgUrl)
        dest.writeInt(targetPrice)
        dest.writeInt(tagBean.size)
        tagBean.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(itemType)
        dest.writeString(abbreviationName)
    }

    companion object CREATOR : Parcelable.Creator<DHCityBean> {
        override fun createFromParcel(parcel: Parcel): DHCityBean {
            return DHCityBean(
                code = parcel.readString() ?: "",
                name = parcel.readString() ?: "",
                description = parcel.readString() ?: "",
                imgUrl = parcel.readString() ?: "",
                targetPrice = parcel.readInt(),
                tagBean = ArrayList<VPTagBean>().apply {
                    repeat(parcel.readInt()) { add(VPTagBean.CREATOR.createFromParcel(parcel)) }
                },
                itemType = parcel.readInt()
            ).apply { abbreviationName = parcel.readString() ?: "" }
        }

        override fun newArray(size: Int): Array<DHCityBean?> {
            return arrayOfNulls(size)
        }
    }

    /** Short city name, shown instead of name when name is longer than 8 characters. */
    var abbreviationName: String = ""
}
