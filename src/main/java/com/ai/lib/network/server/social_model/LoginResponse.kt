/*
 * Plain holder for the token, user ID, phone and flags returned by login.
 */
package com.ai.lib.network.server.social_model

class LoginResponse {
    var token: String = ""
    var userId: String = ""
    var phone: String = ""
    var pExist: Boolean = false
    var verifyCode: String = ""
    var isNUser: Boolean = false
}
