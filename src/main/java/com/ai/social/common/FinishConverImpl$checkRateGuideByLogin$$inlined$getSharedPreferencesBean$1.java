/*
 * TypeToken subclass that captures the generic type StarGuideStatusBean, so Gson can resolve it at
 * runtime.
 */
package com.ai.social.common;

import com.ai.lib.model.StarGuideStatusBean;
import com.google.gson.reflect.TypeToken;

public final class FinishConverImpl$checkRateGuideByLogin$$inlined$getSharedPreferencesBean$1
extends TypeToken<StarGuideStatusBean> {
}
