package ir.ralbeto.app.screens.services;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class VoucherInquiryViewModel_HiltModules$BindsModule {

    private VoucherInquiryViewModel_HiltModules$BindsModule() {
    }
}
