/*
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
package ir.ralbeto.app.navController;

public abstract class SplashViewModel_HiltModules$BindsModule {

    private SplashViewModel_HiltModules$BindsModule() {
    }
}
