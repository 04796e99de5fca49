/*
 * Holds the access token from a successful authentication; toString prints it.
 */
package app.auth2

/** 认证成功，访问令牌 */
data class AuthSuccess(val accessToken: String) : AuthResult {
    override fun toString(): String = "Success(accessToken=$accessToken)"
}
