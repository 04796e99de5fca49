package ir.ralbeto.app.screens.fee;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class PayFeeViewModel_HiltModules$BindsModule {

    private PayFeeViewModel_HiltModules$BindsModule() {
    }
}
