package sharecore

import sharesdk.ISparkShareInterface

/**
 * What the share screens keep for the share SDKs: the SDKs ServiceLoader found (null until first
 * loaded) and the FileProvider authority local pictures are shared through.
 */
object BillingProvider {
    @JvmField
    var mShareSdkList: MutableList<ISparkShareInterface>? = null

    @JvmField
    var fileProviderAuthority: String? = null
}
