package ir.ralbeto.app.screens.services;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class ServicesViewModel_HiltModules$KeyModule {

    private ServicesViewModel_HiltModules$KeyModule() {
    }
}
