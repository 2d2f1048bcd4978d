/*
 * Opens GiftActivity with a JSON object string spread into string extras and hands back the raw
 * result code.
 */
package com.ai.social.manager

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.ai.social.gift.GiftActivity
import org.json.JSONObject

class GiftIntentContract(val activity: AppCompatActivity) : ActivityResultContract<String, Int>() {
    override fun createIntent(context: Context, input: String): Intent {
        val intent = Intent(activity, GiftActivity::class.java)
        // Empty input yields an intent with no extras.
        if (input.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(input)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // getString coerces values, so {"count":3} puts the extra "count" with the
                    // value "3".
                    intent.putExtra(key, jsonObject.getString(key))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
