package app.auth2

/** The outcome of a token request; [AuthSuccess] carries the access token. */
sealed interface AuthResult
