package ir.ralbeto.app.screens.search;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class PlateSearchViewModel_HiltModules$BindsModule {

    private PlateSearchViewModel_HiltModules$BindsModule() {
    }
}
