/*
 * Two shared c3.c_2 constants, built once from MenuIconContent and BackIconContent2.
 */
package app.carsearch.ui;

public abstract class OwnerQueryKeys {
    public static final c3.c_2 OWNER_KEY = new c3.c_2(MenuIconContent.Instance, false, -410870892);
    public static final c3.c_2 PLATE_KEY = new c3.c_2(BackIconContent2.Instance, false, -2118123075);
}
