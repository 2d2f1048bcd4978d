/*
 * A sealed family of three Parcelable data variants sharing three string fields. Each variant's
 * writeToParcel writes its fields as strings in a fixed order, and its Creator rebuilds the object
 * by reading them back in that same order. A static CREATOR field on each variant lets Android
 * find that Creator when unparceling.
 */
package com.ai.social.h5.event.jstoapp.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * code and bagCode default to empty strings, so a variant may pass only pelraLixCode, as
 * GoChatSimpleData does.
 */
sealed class GoChatData(
    open val pelraLixCode: String,
    open val code: String = "",
    open val bagCode: String = "",
) : Parcelable {
    companion object {
        const val TYPE_CHANGE_DRESS = "changeDress"
        const val TYPE_GIVE_GIFT = "giveGift"
    }

    data class GoChatSimpleData(
        override val pelraLixCode: String,
    ) : GoChatData(pelraLixCode) {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only pelraLixCode, a single string, which its Creator reads back as the only
         * field.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(pelraLixCode)
        }

        class Creator : Parcelable.Creator<GoChatSimpleData> {
            override fun createFromParcel(parcel: Parcel): GoChatSimpleData {
                // Only pelraLixCode is parceled, so code and bagCode always come back as the
                // base defaults, empty strings.
                return GoChatSimpleData(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<GoChatSimpleData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GoChatSimpleData> = Creator()
        }
    }

    data class GoChatDressData(
        override val pelraLixCode: String,
        override val code: String,
        override val bagCode: String,
        val dressName: String,
        val dressUrl: String,
        val dressThanks: String,
    ) : GoChatData(pelraLixCode, code, bagCode) {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order pelraLixCode, code, bagCode, dressName, dressUrl, dressThanks must match
         * the read order in createFromParcel. Since all six are strings, a mismatch would not fail
         * but would silently put values into the wrong fields.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(pelraLixCode)
            out.writeString(code)
            out.writeString(bagCode)
            out.writeString(dressName)
            out.writeString(dressUrl)
            out.writeString(dressThanks)
        }

        class Creator : Parcelable.Creator<GoChatDressData> {
            override fun createFromParcel(parcel: Parcel): GoChatDressData {
                // Arguments follow the constructor's parameter order, which mirrors the write
                // order above, so the first string read becomes pelraLixCode and the sixth becomes
                // dressThanks.
                return GoChatDressData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<GoChatDressData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GoChatDressData> = Creator()
        }
    }

    data class GoChatGiftData(
        override val pelraLixCode: String,
        override val code: String,
        override val bagCode: String,
        val giftAnimationUrl: String,
        val giftName: String,
    ) : GoChatData(pelraLixCode, code, bagCode) {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The five strings are written in constructor order, and createFromParcel below reads them
         * back in that same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(pelraLixCode)
            out.writeString(code)
            out.writeString(bagCode)
            out.writeString(giftAnimationUrl)
            out.writeString(giftName)
        }

        class Creator : Parcelable.Creator<GoChatGiftData> {
            override fun createFromParcel(parcel: Parcel): GoChatGiftData {
                return GoChatGiftData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            /**
             * Returns an array of the requested size filled with nulls, used when a Parcel reads
             * an array of this type.
             */
            override fun newArray(size: Int): Array<GoChatGiftData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GoChatGiftData> = Creator()
        }
    }
}
