package ir.ralbeto.app.screens.home;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class HomeScreenViewModel_HiltModules$KeyModule {

    private HomeScreenViewModel_HiltModules$KeyModule() {
    }
}
