package app.login

/** What signs the user in once the biometric prompt has recognised them. */
fun interface BiometricLoginHandler {
    fun onAuthenticated()
}
