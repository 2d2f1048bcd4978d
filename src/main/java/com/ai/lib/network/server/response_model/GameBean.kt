/*
 * Carries four game text fields through an Android Parcel, writing and reading them in one fixed
 * order.
 */
package com.ai.lib.network.server.response_model

import android.os.Parcel
import android.os.Parcelable

data class GameBean(var gameImageUrl: String, var amount: String, var name: String, var type: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(gameImageUrl)
            writeString(amount)
            writeString(name)
            writeString(type)
        }
    }

    companion object CREATOR : Parcelable.Creator<GameBean> {
        override fun createFromParcel(parcel: Parcel): GameBean {
            // Kotlin evaluates arguments left to right, so these reads match the write order; any
            // null string read here throws NullPointerException.
            return with(parcel) { GameBean(readString()!!, readString()!!, readString()!!, readString()!!) }
        }

        override fun newArray(size: Int): Array<GameBean?> {
            return arrayOfNulls(size)
        }
    }
}
