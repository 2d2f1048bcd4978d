/*
 * Parcelable prompt record whose four fields are read back in the order they were written.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class GeneratePrompt(
    var imgUrl: String,
    var logId: String,
    var prompt: String?,
    var state: Int
) : Parcelable {
    /**
     * A null URL or log id read from the parcel becomes empty, but prompt is nullable and keeps a
     * null value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(logId)
        parcel.writeString(prompt)
        parcel.writeInt(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can rebuild GeneratePrompt instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<GeneratePrompt> {
        override fun createFromParcel(parcel: Parcel): GeneratePrompt {
            return GeneratePrompt(parcel)
        }

        override fun newArray(size: Int): Array<GeneratePrompt?> {
            return arrayOfNulls(size)
        }
    }
}
