package ir.ralbeto.app.screens.wallet;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class AddCreditViewModel_HiltModules$KeyModule {

    private AddCreditViewModel_HiltModules$KeyModule() {
    }
}
