/*
 * An authentication state variant holding an error message, printed as Error(message).
 */
package app.auth

internal data class AuthErrorState(val message: String) : AuthState() {
    override fun toString(): String {
        return "Error(message=$message)"
    }
}
