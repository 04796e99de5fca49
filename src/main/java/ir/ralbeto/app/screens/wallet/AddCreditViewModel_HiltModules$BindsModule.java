package ir.ralbeto.app.screens.wallet;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class AddCreditViewModel_HiltModules$BindsModule {

    private AddCreditViewModel_HiltModules$BindsModule() {
    }
}
