package ir.ralbeto.app.screens.services;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class VoucherInquiryViewModel_HiltModules$KeyModule {

    private VoucherInquiryViewModel_HiltModules$KeyModule() {
    }
}
