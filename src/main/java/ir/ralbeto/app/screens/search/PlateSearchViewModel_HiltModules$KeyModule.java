package ir.ralbeto.app.screens.search;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class PlateSearchViewModel_HiltModules$KeyModule {

    private PlateSearchViewModel_HiltModules$KeyModule() {
    }
}
