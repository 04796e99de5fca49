package ir.ralbeto.app.screens.history;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class HistoryViewModel_HiltModules$KeyModule {

    private HistoryViewModel_HiltModules$KeyModule() {
    }
}
