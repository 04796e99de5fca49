/*
 * Empty marker interface that declares no members and adds no behaviour.
 */
package app.cars.ui;

public interface CarsScreenMarker {
}
