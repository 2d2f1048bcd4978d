package com.ai.lib.network.server.api

import org.junit.Assert.assertEquals
import org.junit.Test

/** Which reply codes send the user back to the login screen. */
class LoginExpiryCodesTest {

    @Test
    fun expiredTokenCodes() {
        val expired = listOf(0, 200, 401, 6005, 6006, 6007, 6008, 8051).filter { isLoginExpired(it) }
        assertEquals(listOf(401, 6006, 6007), expired)
    }
}
