package ir.ralbeto.app.screens.home;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class BiometricViewModel_HiltModules$BindsModule {

    private BiometricViewModel_HiltModules$BindsModule() {
    }
}
