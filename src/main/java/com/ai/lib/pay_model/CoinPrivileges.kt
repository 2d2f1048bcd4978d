/*
 * Parcelable title with a list of privilege rows, empty unless supplied.
 */
package com.ai.lib.pay_model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoinPrivileges(
    var title: String,
    var coinEquityContent: ArrayList<PrivilegeContent> = arrayListOf()
):Parcelable
