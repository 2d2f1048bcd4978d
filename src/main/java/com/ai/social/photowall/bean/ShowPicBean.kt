/*
 * Holds eleven nullable strings describing one picture to show and flattens them into a Parcel, so
 * the bean can travel inside a Bundle such as the arguments read by the picture dialog.
 */
package com.ai.social.photowall.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 图片展示Bean
 */
data class ShowPicBean(
    var imgUrl: String? = "", // 图片url
    var thumbnailUrl: String? = "", //缩略图地址
    var fromSource: String? = "", //图片来源
    var pelraLixCode: String? = "", // 数字人唯一code
    var pelraLixName: String? = "", // 数字人名称
    var dhSelfIntro: String? = "", // 数字人简介
    var logId: String? = "", // 记录唯一id
    var showType: String? = "", //数字人类型
    var gaussianType: String? = "0",    //高斯类型
    var dressCode: String? = "",   //装扮code
    var dressName: String? = ""//装扮name
) : Parcelable {

    /**
     * Reads the strings back in exactly the order writeToParcel writes them, so reordering or
     * adding a field on one side only shifts every later value into the wrong property; a written
     * null comes back as null, so defaults such as "0" for gaussianType do not apply.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(fromSource)
        parcel.writeString(pelraLixCode)
        parcel.writeString(pelraLixName)
        parcel.writeString(dhSelfIntro)
        parcel.writeString(logId)
        parcel.writeString(showType)
        parcel.writeString(gaussianType)
        parcel.writeString(dressCode)
        parcel.writeString(dressName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates the creator through a static field named CREATOR, which this named companion
     * object supplies.
     */
    companion object CREATOR : Parcelable.Creator<ShowPicBean> {
        override fun createFromParcel(parcel: Parcel): ShowPicBean {
            return ShowPicBean(parcel)
        }

        override fun newArray(size: Int): Array<ShowPicBean?> {
            return arrayOfNulls(size)
        }
    }
}
