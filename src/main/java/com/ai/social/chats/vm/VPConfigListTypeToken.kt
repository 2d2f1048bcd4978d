package com.ai.social.chats.vm

import com.ai.lib.network.server.social_model.VPConfigBean
import com.google.gson.reflect.TypeToken

/**
 * 用于解析List<VPConfigBean>的type获取
 */
class VPConfigListTypeToken: TypeToken<List<VPConfigBean>>()
