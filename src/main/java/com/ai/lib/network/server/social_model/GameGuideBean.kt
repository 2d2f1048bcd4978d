/*
 * Parcelable guide entry made of six strings that is passed through a Parcel. The Parcel
 * constructor reads the strings back in exactly the order writeToParcel writes them, and the
 * CREATOR companion delegates to that constructor.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

data class GameGuideBean(
    var code: String="",
    var description: String ="",
    var iconUrl: String ="",
    var imgUrl: String="",
    var linkUrl: String="",
    var name: String="",
) : Parcelable {
    /**
     * A null string read from the parcel becomes empty, so every property stays non-null after the
     * round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(iconUrl)
        parcel.writeString(imgUrl)
        parcel.writeString(linkUrl)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameGuideBean> {
        override fun createFromParcel(parcel: Parcel): GameGuideBean {
            return GameGuideBean(parcel)
        }

        override fun newArray(size: Int): Array<GameGuideBean?> {
            return arrayOfNulls(size)
        }
    }
}
