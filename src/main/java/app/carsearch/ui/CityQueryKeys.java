/*
 * Holds one shared c3.c_2 built once from EditLabelContent.instance.
 */
package app.carsearch.ui;

public abstract class CityQueryKeys {
    public static final c3.c_2 KEY = new c3.c_2(EditLabelContent.instance, false, 1369396974);
}
