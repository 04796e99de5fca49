/*
 * Holds one c3.c_2 instance, created once when the class loads.
 */
package app.navigation;

public abstract class Defaults {
    public static final c3.c_2 defaultConfig = new c3.c_2(ParkingGeofenceDestination.INSTANCE, false, 1606277667);
}
