/*
 * Holds one shared c3.c_2 built once from ButtonLabelContent.Instance.
 */
package app.carsearch.ui;

public abstract class QueryKeysX {
    public static final c3.c_2 KEY = new c3.c_2(ButtonLabelContent.Instance, false, -1715341925);
}
