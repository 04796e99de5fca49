package ir.ralbeto.app.screens.camera;

/**
 * Abstract type that is never instantiated; its private constructor stops outside classes from
 * extending it.
 */
public abstract class CameraViewModel_HiltModules$BindsModule {

    private CameraViewModel_HiltModules$BindsModule() {
    }
}
