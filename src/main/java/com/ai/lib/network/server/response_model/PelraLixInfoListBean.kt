package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

/**
 * 数字人信息（首页卡片、聊天、搜索、排行等共用）
 * JSON keys are the property names. Every field has a default, so Gson builds it through the no-arg
 * constructor and a key missing from the reply keeps its default.
 * @param lockState true when the user may chat already; false means it still has to be unlocked
 * @param pelraLixType 0 = unlock with coins (pelraLixUnLockPrice), 1 = VIP only, 2 = free
 * @param showType 5 = the home card plays showImgUrl as a video (isVideo)
 */
data class PelraLixInfoListBean(
    var code: String = "",//数字人编号
    var pelraLixIndex: String = "",//数字人序号（分享链接带的就是它）
    var pelraLixName: String = "",//数字人名字
    var pelraLixDescription: String = "",//数字人描述
    var pelraLixType: Int = 0,//数字人类型
    var lockState: Boolean = false,//是否已解锁
    var pelraLixUnLockPrice: Int = 0,//解锁价格（金币）
    var pelraLixIconUrl: String = "",//头像地址
    var pelraLixImgUrl: String = "",//形象图地址
    var showType: Int = 0,//展示类型
    var showImgUrl: String = "",//首页展示的图片或视频地址
    var pelraLixGenderCode: String? = "",//性别编码
    var relationLabelCode: String? = "",//关系标签编码
    var totalIncomeCoins: Int = 0,//累计收入金币
    var currentHeartLevel: String? = "",//当前心动等级
    var pelraLixDreamPrice: Int = 0,//心动梦境价格
    var vpTagBean: MutableList<VPTagBean> = ArrayList()//标签
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel; a new field goes at the same
     * position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(pelraLixIndex)
        dest.writeString(pelraLixName)
        dest.writeString(pelraLixDescription)
        dest.writeInt(pelraLixType)
        dest.writeInt(if (lockState) 1 else 0)
        dest.writeInt(pelraLixUnLockPrice)
        dest.writeString(pelraLixIconUrl)
        dest.writeString(pelraLixImgUrl)
        dest.writeInt(showType)
        dest.writeString(showImgUrl)
        dest.writeString(pelraLixGenderCode)
        dest.writeString(relationLabelCode)
        dest.writeInt(totalIncomeCoins)
        dest.writeString(currentHeartLevel)
        dest.writeInt(pelraLixDreamPrice)
        dest.writeInt(vpTagBean.size)
        vpTagBean.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<PelraLixInfoListBean> {
        override fun createFromParcel(parcel: Parcel): PelraLixInfoListBean {
            // Reads follow the exact write order. A null string (from a JSON null) comes back as "".
            return PelraLixInfoListBean(
                code = parcel.readString() ?: "",
                pelraLixIndex = parcel.readString() ?: "",
                pelraLixName = parcel.readString() ?: "",
                pelraLixDescription = parcel.readString() ?: "",
                pelraLixType = parcel.readInt(),
                lockState = parcel.readInt() != 0,
                pelraLixUnLockPrice = parcel.readInt(),
                pelraLixIconUrl = parcel.readString() ?: "",
                pelraLixImgUrl = parcel.readString() ?: "",
                showType = parcel.readInt(),
                showImgUrl = parcel.readString() ?: "",
                pelraLixGenderCode = parcel.readString(),
                relationLabelCode = parcel.readString(),
                totalIncomeCoins = parcel.readInt(),
                currentHeartLevel = parcel.readString(),
                pelraLixDreamPrice = parcel.readInt(),
                vpTagBean = ArrayList<VPTagBean>().apply {
                    repeat(parcel.readInt()) { add(VPTagBean.CREATOR.createFromParcel(parcel)) }
                }
            )
        }

        override fun newArray(size: Int): Array<PelraLixInfoListBean?> {
            return arrayOfNulls(size)
        }
    }

    /** Coins earned today (own characters list); read from the reply, not parcelled. */
    var todayIncomeCoins: Int = 0

    // Chat background photo and its thumbnail, when the partner has one (not parcelled).
    var bgPhotoUrl: String? = null
    var bgThumbnailUrl: String? = null
}
