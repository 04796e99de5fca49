package app.session

/**
 * The operator session's current access token, kept in memory by [SessionManager]: the token
 * while logged in, otherwise null.
 */
object AuthTokenHolder {
    @Volatile
    var token: String? = null
}
