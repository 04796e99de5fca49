package ir.ralbeto.app.screens.auth;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class AuthViewModel_HiltModules$KeyModule {

    private AuthViewModel_HiltModules$KeyModule() {
    }
}
