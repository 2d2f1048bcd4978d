/*
 * Gson type token that lets SaveHeartTaskRedDotBean be deserialized by type.
 */
package com.ai.social.chats.vm

import com.ai.social.chats.bean.SaveHeartTaskRedDotBean
import com.google.gson.reflect.TypeToken

class SaveHeartTaskRedDotTypeToken : TypeToken<SaveHeartTaskRedDotBean>()
