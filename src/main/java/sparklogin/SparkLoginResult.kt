package sparklogin

/** What an SDK sign-in hands back: the account id, its token and any extra the server needs. */
data class SparkLoginResult(val id: String?, val token: String?, val extra: String?)
