package app.tracking

import ai.spark.net.login.SparkLoginSdk
import sparklogin.ISparkLoginInterface
import java.util.ServiceLoader

/** The sign-in SDKs that ServiceLoader finds, loaded once and looked up by type. */
object SessionStore {
    var mShareLoginList: MutableList<ISparkLoginInterface>? = null

    fun getSdk(type: SparkLoginSdk): ISparkLoginInterface? {
        val sdks = mShareLoginList ?: ServiceLoader.load(ISparkLoginInterface::class.java).toMutableList().also {
            mShareLoginList = it
        }
        return sdks.firstOrNull { it.sdkType() == type }
    }

    fun isSdkAvailable(type: SparkLoginSdk): Boolean = getSdk(type) != null

    fun getSdkLauncher(type: SparkLoginSdk): ISparkLoginInterface? = getSdk(type)
}
