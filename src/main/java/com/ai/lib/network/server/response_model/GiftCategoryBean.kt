/*
 * Groups a mutable list of GiftBean entries under one tag; unlike GiftBean, it is not
 * Serializable.
 */
package com.ai.lib.network.server.response_model

data class GiftCategoryBean(var gifts: ArrayList<GiftBean>, var tag: String) {

}
