/*
 * Parcelable record that pairs a code with a count. The Parcel constructor reads the fields back
 * in the same order writeToParcel writes them.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class ExposureLog(
    var pelraLixCode: String? = "",
    var exposureCount: Int = 0
) : Parcelable {
    /**
     * Reads the string first and the int second, matching writeToParcel; changing the order on one
     * side only would swap or corrupt values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // pelraLixCode may be null, and writeString and readString carry null through.
        parcel.writeString(pelraLixCode)
        parcel.writeInt(exposureCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it when rebuilding an ExposureLog from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ExposureLog> {
        override fun createFromParcel(parcel: Parcel): ExposureLog {
            return ExposureLog(parcel)
        }

        override fun newArray(size: Int): Array<ExposureLog?> {
            return arrayOfNulls(size)
        }
    }
}
