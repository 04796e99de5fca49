/*
 * Immutable pair of long color values, background and content, compared with e0_2.c field by field
 * and printed with e0_2.i.
 */
package app.ui.groups;

import o3.d0_2;
import o3.e0_2;

public final class GroupStatusColors {
    public final long background;
    public final long content;


    public GroupStatusColors(long j, long j2) {
        this.background = j;
        this.content = j2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupStatusColors)) {
            return false;
        }
        GroupStatusColors groupStatusColors = (GroupStatusColors) obj;
        if (!e0_2.c(this.background, groupStatusColors.background)) {
            return false;
        }
        return e0_2.c(this.content, groupStatusColors.content);
    }

    public final int hashCode() {
        d0_2 companion = e0_2.Companion;
        // background is weighted by 31 and content added, e.g. background 1 and content 2 give 31
        // + 2 = 33, since Long.hashCode equals the value for small non-negative longs.
        return Long.hashCode(this.content) + Long.hashCode(this.background) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GroupStatusColors(background=");
        sb.append(e0_2.i(this.background));
        sb.append(", content=");
        sb.append(e0_2.i(this.content));
        sb.append(')');
        return sb.toString();
    }
}
