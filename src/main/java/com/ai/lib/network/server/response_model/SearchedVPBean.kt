/*
 * Holds one virtual-person search result and lets it travel inside an Android Parcel.
 * writeToParcel writes the five strings, then three ints, with lockState stored as 1 or 0.
 * Creator.createFromParcel reads them back in the same order and turns any nonzero int into true,
 * so the two methods must change together.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

data class SearchedVPBean constructor(
    var code :String  ,//虚拟人编号
    var pelraLixIconUrl : String = "" ,//虚拟人头像地址
    var pelraLixName : String  = "",//虚拟人名字
    var pelraLixIndex: String = "" ,//虚拟人序号
    var pelraLixDescription: String = "",//虚拟人描述信息
    var pelraLixType : Int , //虚拟人类型
    var lockState :Boolean ,//表示是否加锁
    var pelraLixUnLockPrice : Int  //虚拟人解锁价格
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.also {
            it.writeString(code)

            it.writeString(pelraLixIconUrl)

            it.writeString(pelraLixName)

            it.writeString(pelraLixIndex)

            it.writeString(pelraLixDescription)

            it.writeInt(pelraLixType)

            it.writeInt(if(lockState)1 else 0)

            it.writeInt(pelraLixUnLockPrice)

        }
    }

    class Creator : Parcelable.Creator<SearchedVPBean>{
        override fun createFromParcel(parcel: Parcel): SearchedVPBean {
            // The !! throws if a string slot holds null; parcels written by writeToParcel never
            // do, since every string field is non-null.
            return SearchedVPBean(
                parcel.readString()!!, //code
                parcel.readString()!!, //icon_url
                parcel.readString()!!, //name
                parcel.readString()!!, //index
                parcel.readString()!!, //desc
                parcel.readInt(),//type
                parcel.readInt() != 0,//lockState
                parcel.readInt(),//price
            )
        }

        override fun newArray(size: Int): Array<SearchedVPBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchedVPBean> = Creator()
    }
}
