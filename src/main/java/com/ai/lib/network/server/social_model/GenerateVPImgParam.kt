/*
 * Parcelable request parameters for image generation. Each field is flattened into a Parcel in
 * turn and rebuilt in the same order.
 */
package com.ai.lib.network.server.social_model

import android.os.Parcel
import android.os.Parcelable

class GenerateVPImgParam(
    var changeState: Boolean = false,
    var customPrompt: String? = null,//自定义提示
    var faceImgUrl: String? = null,
    var featureCodes: Array<String>? = null,
    var flowId: String? = null,
    var forceStatic: Boolean = false,
    var imgHasFace: Int = 0,//底图中有没有脸
    var imgUrl: String? = null,
    var userId: String
) : Parcelable {
    /**
     * Booleans are restored from ints, where any non-zero value means true. A null userId becomes
     * empty, while the other nullable fields keep null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArray(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 because the constructor decodes them with != 0.
        parcel.writeInt(if (changeState) 1 else 0)
        parcel.writeString(customPrompt)
        parcel.writeString(faceImgUrl)
        parcel.writeStringArray(featureCodes)
        parcel.writeString(flowId)
        parcel.writeInt(if (forceStatic) 1 else 0)
        parcel.writeInt(imgHasFace)
        parcel.writeString(imgUrl)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenerateVPImgParam> {
        override fun createFromParcel(parcel: Parcel): GenerateVPImgParam {
            return GenerateVPImgParam(parcel)
        }

        override fun newArray(size: Int): Array<GenerateVPImgParam?> {
            return arrayOfNulls(size)
        }
    }
}
