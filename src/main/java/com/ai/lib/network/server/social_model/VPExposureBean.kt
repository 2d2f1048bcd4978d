/*
 * Carries a user id and a list of ExposureLog entries across Android Parcels. writeToParcel writes
 * the id, then the list size, then each log in list order, and Creator reads them back in that
 * same order, so the two must change together.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

/**虚拟人信息 曝光
 */
data class VPExposureBean  constructor(
    var userId: String = "",
    var exposureLogList: MutableList<ExposureLog> = mutableListOf()


) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        // The count tells createFromParcel how many logs to read, for example 2 then two log
        // records.
        out.writeInt(exposureLogList.size)
        exposureLogList.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VPExposureBean> {
        override fun createFromParcel(parcel: Parcel): VPExposureBean {
            val userId = parcel.readString()
            val size = parcel.readInt()
            val exposureLogList = ArrayList<ExposureLog>(size)
            for (i in 0 until size) {
                exposureLogList.add(ExposureLog.CREATOR.createFromParcel(parcel))
            }
            // The !! throws if the parcel held a null string here.
            return VPExposureBean(userId!!, exposureLogList)

        }

        override fun newArray(size: Int): Array<VPExposureBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VPExposureBean> = Creator()
    }
}
