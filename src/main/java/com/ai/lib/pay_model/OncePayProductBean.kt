/*
 * Serializable one-time purchase product: id, name and optional ProductExtJson details.
 */
package com.ai.lib.pay_model

import java.io.Serializable

class OncePayProductBean : Serializable {
    var productId: String = ""
    var productName: String = ""
    var extJson: ProductExtJson? = null
}
