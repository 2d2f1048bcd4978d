/*
 * Wraps a list of SearchedVPBean items as a Parcelable. writeToParcel writes the list size and
 * then each item's own parcel data. CREATOR reads the size first and rebuilds that many items with
 * SearchedVPBean.CREATOR, in the same order, so both sides depend on SearchedVPBean's parcel
 * format.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

data class SearchVPResponse(

    var list:MutableList<SearchedVPBean> = mutableListOf()
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(list.size)
        list.forEach {
            it.writeToParcel(out,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchVPResponse> = object : Parcelable.Creator<SearchVPResponse> {
            override fun createFromParcel(parcel: Parcel): SearchVPResponse {
                // For an empty list the size read is 0, so the loop never runs and the result
                // holds an empty list.
                val size = parcel.readInt()
                val tempList = mutableListOf<SearchedVPBean>()
                for (i in 0 until size){
                    tempList.add(SearchedVPBean.CREATOR.createFromParcel(parcel))
                }
                return SearchVPResponse(tempList)
            }

            override fun newArray(size: Int): Array<SearchVPResponse?> {
               return arrayOfNulls(size)
            }
        }
    }
}
