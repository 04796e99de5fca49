package ir.ralbeto.app.screens.about;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class AboutViewModel_HiltModules$KeyModule {

    private AboutViewModel_HiltModules$KeyModule() {
    }
}
