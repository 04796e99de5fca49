package authform

/** What the biometric sign-in screen shows: whether the user has been recognised. */
data class AuthFormState(
    val isAuthenticated: Boolean = false,
)
