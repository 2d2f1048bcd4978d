/*
 * Gson type token that createView uses to parse the stored trial-card status.
 */
package com.ai.social.chats.activity

import com.ai.social.common.bean.TrialCardStatus
import com.google.gson.reflect.TypeToken

internal class TrialCardStatusTypeToken : TypeToken<TrialCardStatus>()
