package ir.ralbeto.app.screens.home;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class BiometricViewModel_HiltModules$KeyModule {

    private BiometricViewModel_HiltModules$KeyModule() {
    }
}
