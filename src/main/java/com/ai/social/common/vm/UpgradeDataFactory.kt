/*
 * Factory that returns a new, separate SingleLiveData for ForceUpdateBean values each time it is
 * invoked.
 */
package com.ai.social.common.vm

import com.ai.lib.network.server.response_model.ForceUpdateBean
import com.ai.lib.utils.SingleLiveData

object UpgradeDataFactory: () -> SingleLiveData<ForceUpdateBean> {
    override fun invoke(): SingleLiveData<ForceUpdateBean> = SingleLiveData()
}
