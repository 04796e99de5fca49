/*
 * Empty final holder with no members; its private constructor blocks outside instantiation.
 */
package ir.ralbeto.app.ui.features.auth;

public final class AuthViewModel_HiltModules$KeyModule {
    private AuthViewModel_HiltModules$KeyModule() {}
}
