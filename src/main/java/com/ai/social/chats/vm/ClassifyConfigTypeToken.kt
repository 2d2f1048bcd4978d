/*
 * Keeps the List<CreateVRPersonTagBean> generic type visible to Gson despite type erasure.
 */
package com.ai.social.chats.vm

import com.ai.lib.network.server.social_model.CreateVRPersonTagBean
import com.google.gson.reflect.TypeToken

class ClassifyConfigTypeToken : TypeToken<List<CreateVRPersonTagBean>>()
