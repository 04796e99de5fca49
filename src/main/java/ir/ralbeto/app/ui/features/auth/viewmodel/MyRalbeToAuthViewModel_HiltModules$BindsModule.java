/*
 * Empty abstract holder with no members; its private constructor blocks outside subclassing.
 */
package ir.ralbeto.app.ui.features.auth.viewmodel;

public abstract class MyRalbeToAuthViewModel_HiltModules$BindsModule {
    private MyRalbeToAuthViewModel_HiltModules$BindsModule() {}
}
