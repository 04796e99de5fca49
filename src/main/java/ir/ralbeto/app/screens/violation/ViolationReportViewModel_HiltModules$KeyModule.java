package ir.ralbeto.app.screens.violation;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class ViolationReportViewModel_HiltModules$KeyModule {

    private ViolationReportViewModel_HiltModules$KeyModule() {
    }
}
