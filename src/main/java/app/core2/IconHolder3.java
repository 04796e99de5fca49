/*
 * One public static ImageVector slot, which is null until assigned.
 */
package app.core2;

public abstract class IconHolder3 {
    public static app.vector.ImageVector cachedIcon;
}
