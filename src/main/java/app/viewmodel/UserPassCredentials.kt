package app.viewmodel

import app.core2.ValueObject

/**
 * Value object holding a username and password pair.
 */
data class UserPassCredentials(
    val username: String,
    val password: String
) : ValueObject() {
    /**
     * The output uses the short name UserPass and lists both fields.
     */
    override fun toString(): String = "UserPass(username=$username, password=$password)"
}
