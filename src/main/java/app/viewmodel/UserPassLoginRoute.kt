package app.viewmodel

/**
 * Second sign-in step the server asks for (code 2040), carrying the entered credentials.
 */
data class UserPassLoginRoute(val username: String, val password: String)
