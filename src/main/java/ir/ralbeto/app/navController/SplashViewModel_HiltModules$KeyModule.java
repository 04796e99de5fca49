package ir.ralbeto.app.navController;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class SplashViewModel_HiltModules$KeyModule {

    private SplashViewModel_HiltModules$KeyModule() {
    }
}
