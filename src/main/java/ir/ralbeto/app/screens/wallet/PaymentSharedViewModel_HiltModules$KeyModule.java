package ir.ralbeto.app.screens.wallet;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class PaymentSharedViewModel_HiltModules$KeyModule {

    private PaymentSharedViewModel_HiltModules$KeyModule() {
    }
}
