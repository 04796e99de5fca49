/*
 * Immutable pair of float widths, badgeWidth and notchWidth, with equality through Dp.b on each
 * field and text through Dp.c.
 */
package app.ui.groups;

import b5.Dp;

public final class GroupStatusLayout {
    public final float badgeWidth;
    public final float notchWidth;


    public GroupStatusLayout(float f, float f2) {
        this.badgeWidth = f;
        this.notchWidth = f2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupStatusLayout)) {
            return false;
        }
        GroupStatusLayout groupStatusLayout = (GroupStatusLayout) obj;
        if (!Dp.b(this.badgeWidth, groupStatusLayout.badgeWidth)) {
            return false;
        }
        return Dp.b(this.notchWidth, groupStatusLayout.notchWidth);
    }

    public final int hashCode() {
        // badgeWidth's hash is multiplied by 31 before notchWidth's is added, so swapping the two
        // widths usually changes the hash; Float.hashCode uses the float's bit pattern.
        return Float.hashCode(this.notchWidth) + Float.hashCode(this.badgeWidth) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GroupStatusLayout(badgeWidth=");
        sb.append(Dp.c(this.badgeWidth));
        sb.append(", notchWidth=");
        sb.append(Dp.c(this.notchWidth));
        sb.append(')');
        return sb.toString();
    }
}
