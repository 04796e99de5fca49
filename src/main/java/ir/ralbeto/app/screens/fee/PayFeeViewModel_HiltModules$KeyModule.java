package ir.ralbeto.app.screens.fee;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class PayFeeViewModel_HiltModules$KeyModule {

    private PayFeeViewModel_HiltModules$KeyModule() {
    }
}
