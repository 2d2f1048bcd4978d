/*
 * A TimerTask whose every run passes its loading bean and codes to the view model's
 * rotationSyviNexResult, so scheduling it repeatedly repeats that call.
 */
package com.ai.social.syvinex.vm

import com.ai.social.syvinex.bean.SyviNexLoadingBean
import java.util.TimerTask

/**
 * 定时任务， 获取图片更换的结果
 */
class SyviNexRotationTask(val model: CommonSyviNexViewModel,
                          val loadingBean: SyviNexLoadingBean,
                          val codes: Array<String>) : TimerTask() {
    override fun run() {
        model.rotationSyviNexResult(loadingBean, codes)
    }
}
