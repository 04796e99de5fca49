/*
 * Fills a table, indexed by GroupMemberState ordinal, with case numbers 1 to 4; a constant missing
 * at run time raises NoSuchFieldError, which is caught so its slot stays 0.
 */
package app.ui.groups;

// Ordinal lookup table used by switches over GroupMemberState.
public abstract class GroupMemberStateSwitchMap {
    public static final int[] $SwitchMap$app$ui$groups$GroupMemberState;

    static {
        // AVAILABLE, ordinal 0, gets 4, so the table reads [4, 1, 2, 3].
        int[] memberStateMap = new int[GroupMemberState.values().length];
        try {
            memberStateMap[GroupMemberState.MEMBER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            memberStateMap[GroupMemberState.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            memberStateMap[GroupMemberState.REJECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            memberStateMap[GroupMemberState.AVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$groups$GroupMemberState = memberStateMap;
    }
}
