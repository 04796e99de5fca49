package app.auth

/** No sign-in request has been made yet, or the form was reset. */
object AuthIdleState : AuthState() {
    override fun toString(): String = "Idle"
}
