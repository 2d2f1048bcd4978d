/*
 * Captures ArrayList<Object> as a Gson TypeToken so JSON arrays can be parsed into it.
 */
package com.ai.lib.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class SocialJsonUtils$strToArray$1 extends TypeToken<ArrayList<Object>> {
}
