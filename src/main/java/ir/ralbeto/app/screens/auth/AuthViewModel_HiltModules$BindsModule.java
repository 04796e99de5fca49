package ir.ralbeto.app.screens.auth;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class AuthViewModel_HiltModules$BindsModule {

    private AuthViewModel_HiltModules$BindsModule() {
    }
}
