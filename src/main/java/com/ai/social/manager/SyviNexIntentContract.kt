/*
 * Opens SyviNexActivity with each key of a JSON object string copied as a string extra; the result
 * is only the activity's result code.
 */
package com.ai.social.manager

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.ai.social.syvinex.SyviNexActivity
import org.json.JSONObject

class SyviNexIntentContract(val activity: AppCompatActivity) : ActivityResultContract<String, Int>() {
    override fun createIntent(context: Context, input: String): Intent {
        // The intent is built from the stored activity, and the context argument is ignored.
        val intent = Intent(activity, SyviNexActivity::class.java)
        if (input.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(input)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    intent.putExtra(key, jsonObject.getString(key))
                }
            } catch (e: Exception) {
                // Parse errors are only printed, and the intent goes out with any extras set so
                // far.
                e.printStackTrace()
            }
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
