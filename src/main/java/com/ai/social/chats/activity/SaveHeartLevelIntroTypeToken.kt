/*
 * Gson type token that showHeartLevelDialog uses to parse the stored heart-level intro record.
 */
package com.ai.social.chats.activity

import com.ai.social.chats.bean.SaveHeartLevelIntroBean
import com.google.gson.reflect.TypeToken

internal class ConversationActivitySaveHeartLevelIntroTypeToken : TypeToken<SaveHeartLevelIntroBean>()
