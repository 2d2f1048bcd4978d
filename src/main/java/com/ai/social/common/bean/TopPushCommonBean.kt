/*
 * Mutable data bean made Parcelable by hand. Seven strings and then a boolean are written in a
 * fixed order, and Creator reads them back in that same order.
 */
package com.ai.social.common.bean

import android.os.Parcel
import android.os.Parcelable

data class TopPushCommonBean (
	var link: String = "",
	var icon: String = "",
	var dlgType: String = "",
	var code: String = "",
	var name: String = "",
	var title: String = "",
	var subtile: String = "",
	var isSuccess: Boolean = false
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.apply {
			writeString(link)
			writeString(icon)
			writeString(dlgType)
			writeString(code)
			writeString(name)
			writeString(title)
			writeString(subtile)
			// The boolean travels as an int, 1 for true or 0 for false, and reading treats any
			// non-zero value as true.
			writeInt(if (isSuccess) 1 else 0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TopPushCommonBean> = Creator()
	}

	class Creator : Parcelable.Creator<TopPushCommonBean> {
		override fun createFromParcel(parcel: Parcel): TopPushCommonBean {
			// Reads must follow the write order in writeToParcel. Each string read is asserted
			// non-null, so a null in the parcel throws.
			return TopPushCommonBean(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<TopPushCommonBean?> {
			return arrayOfNulls(size)
		}
	}
}
