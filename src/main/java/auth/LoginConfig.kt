package auth

/** Settings an SDK needs before it can sign in; Google takes its server client id. */
data class LoginConfig(val clientId: String = "")
