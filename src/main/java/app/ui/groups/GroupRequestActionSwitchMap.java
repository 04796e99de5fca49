/*
 * Fills an ordinal-indexed table with case numbers for GroupRequestAction, leaving 0 for any
 * constant missing at run time.
 */
package app.ui.groups;

// Ordinal lookup table used by switches over GroupRequestAction.
public abstract class GroupRequestActionSwitchMap {
    public static final int[] $SwitchMap$app$ui$groups$GroupRequestAction;

    static {
        // Numbers follow declaration order, giving [1, 2].
        int[] actionMap = new int[GroupRequestAction.values().length];
        try {
            actionMap[GroupRequestAction.CANCEL_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[GroupRequestAction.LEAVE_GROUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$groups$GroupRequestAction = actionMap;
    }
}
