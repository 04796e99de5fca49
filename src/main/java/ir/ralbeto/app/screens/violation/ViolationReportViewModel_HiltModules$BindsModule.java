package ir.ralbeto.app.screens.violation;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class ViolationReportViewModel_HiltModules$BindsModule {

    private ViolationReportViewModel_HiltModules$BindsModule() {
    }
}
