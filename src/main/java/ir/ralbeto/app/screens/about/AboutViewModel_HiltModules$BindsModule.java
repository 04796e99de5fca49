package ir.ralbeto.app.screens.about;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class AboutViewModel_HiltModules$BindsModule {

    private AboutViewModel_HiltModules$BindsModule() {
    }
}
