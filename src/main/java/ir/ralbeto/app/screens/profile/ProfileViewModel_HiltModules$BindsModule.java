package ir.ralbeto.app.screens.profile;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class ProfileViewModel_HiltModules$BindsModule {

    private ProfileViewModel_HiltModules$BindsModule() {
    }
}
