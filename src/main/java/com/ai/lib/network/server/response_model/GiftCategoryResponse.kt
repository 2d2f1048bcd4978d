/*
 * Pairs the gift groups with a rule string and a balance that defaults to 0.
 */
package com.ai.lib.network.server.response_model

data class GiftCategoryResponse(var giftGroups: ArrayList<GiftCategoryBean>, var balance: Int = 0, var rule: String) {

}
