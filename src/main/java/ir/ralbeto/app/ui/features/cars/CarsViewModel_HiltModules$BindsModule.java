/*
 * Empty abstract holder with no members; its private constructor blocks outside subclassing.
 */
package ir.ralbeto.app.ui.features.cars;

public abstract class CarsViewModel_HiltModules$BindsModule {
    private CarsViewModel_HiltModules$BindsModule() {}
}
