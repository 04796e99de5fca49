/*
 * Empty abstract holder with no members; its private constructor blocks outside subclassing.
 */
package ir.ralbeto.app.ui.features.auth;

public abstract class AuthViewModel_HiltModules$BindsModule {
    private AuthViewModel_HiltModules$BindsModule() {}
}
