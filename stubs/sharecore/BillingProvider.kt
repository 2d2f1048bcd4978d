// Stands in for the in-house share SDK's registry (served by no registry): the loaded share SDKs and the FileProvider authority.
package sharecore

import sharesdk.ISparkShareInterface

/**
 * mShareSdkList is filled once through ServiceLoader by its readers; with no provider declared it
 * stays empty and shares go through Android's share intent (SharePanel.shareViaIntent).
 */
object BillingProvider {
    @JvmField
    var mShareSdkList: MutableList<ISparkShareInterface>? = null

    @JvmField
    var fileProviderAuthority: String? = null
}
