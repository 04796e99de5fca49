/*
 * Holds the current auth state together with the icon name-to-URL map.
 */
package app.auth

data class AuthUiState(
  val authState: AuthState,
  val iconMap: Map<String, String>
)
