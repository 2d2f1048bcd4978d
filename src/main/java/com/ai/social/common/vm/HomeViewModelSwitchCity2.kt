/*
 * Supplies the holder for the city being switched to.
 */
package com.ai.social.common.vm

import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.response_model.DHCityBean

/**
 * 切换城市
 */
private val HomeViewModelSwitchCity2 = create@{
    // It starts with no value until one is set.
    MutableLiveData<DHCityBean>()
}
