package ir.ralbeto.app.screens.camera;

/**
 * Memberless final class whose private constructor allows no instances from outside it.
 */
public final class CameraViewModel_HiltModules$KeyModule {

    private CameraViewModel_HiltModules$KeyModule() {
    }
}
