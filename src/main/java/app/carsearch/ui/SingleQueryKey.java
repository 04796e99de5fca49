/*
 * Holds one shared c3.c_2 built once from ButtonTextLambda.instance.
 */
package app.carsearch.ui;

public abstract class SingleQueryKey {
    public static final c3.c_2 KEY = new c3.c_2(ButtonTextLambda.instance, false, 1967517083);
}
