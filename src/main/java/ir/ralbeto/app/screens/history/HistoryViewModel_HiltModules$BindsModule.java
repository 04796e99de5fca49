package ir.ralbeto.app.screens.history;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class HistoryViewModel_HiltModules$BindsModule {

    private HistoryViewModel_HiltModules$BindsModule() {
    }
}
