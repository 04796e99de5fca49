/*
 * Holds one shared VectorIcon in a mutable static field, which is null until assigned.
 */
package app.core2;

import vector.VectorIcon;

public abstract class IconHolder {
    public static VectorIcon icon;
}
