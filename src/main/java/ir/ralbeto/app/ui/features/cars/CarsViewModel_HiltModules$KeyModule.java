/*
 * Empty final holder with no members; its private constructor blocks outside instantiation.
 */
package ir.ralbeto.app.ui.features.cars;

public final class CarsViewModel_HiltModules$KeyModule {
    private CarsViewModel_HiltModules$KeyModule() {}
}
