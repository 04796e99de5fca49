package ir.ralbeto.app.screens.search;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class CarTrafficViewModel_HiltModules$KeyModule {

    private CarTrafficViewModel_HiltModules$KeyModule() {
    }
}
