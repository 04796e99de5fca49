package ir.ralbeto.app.screens.search;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class CarTrafficViewModel_HiltModules$BindsModule {

    private CarTrafficViewModel_HiltModules$BindsModule() {
    }
}
