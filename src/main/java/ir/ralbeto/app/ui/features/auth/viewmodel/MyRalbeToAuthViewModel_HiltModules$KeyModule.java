/*
 * Empty final holder with no members; its private constructor blocks outside instantiation.
 */
package ir.ralbeto.app.ui.features.auth.viewmodel;

public final class MyRalbeToAuthViewModel_HiltModules$KeyModule {
    private MyRalbeToAuthViewModel_HiltModules$KeyModule() {}
}
