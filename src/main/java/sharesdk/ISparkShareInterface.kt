package sharesdk

import ai.spark.net.share.SparkShareInfo
import ai.spark.net.share.SparkShareSdk
import android.content.Context
import android.content.Intent

/** One share SDK, found through ServiceLoader: the platform it serves, the share, and activity results. */
interface ISparkShareInterface {
    fun getSdk(): SparkShareSdk
    fun share(context: Context, info: SparkShareInfo, listener: ShareListener?)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
