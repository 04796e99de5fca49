package ir.ralbeto.app.screens.profile;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class ProfileViewModel_HiltModules$KeyModule {

    private ProfileViewModel_HiltModules$KeyModule() {
    }
}
