/*
 * Parcelable privilege row: display text and icon URL, both required.
 */
package com.ai.lib.pay_model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrivilegeContent(
    var content: String,
    var iconUrl: String
):Parcelable
