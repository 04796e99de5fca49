/*
 * Builds a table from PasswordRule ordinal to case number, 1 through 5 in declaration order from
 * MIN_LENGTH to SPECIAL, for switch dispatch.
 */
package app.auth.screens;

public abstract class PasswordRuleSwitchMap {

    public static final int[] $SwitchMap$app$auth$screens$PasswordRule;

    static {
        // The array length follows values() at run time, and any ordinal left unassigned reads 0,
        // which matches no case.
        int[] iArr = new int[PasswordRule.values().length];
        // Each assignment sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError for that line only and the other entries still run.
        try {
            iArr[PasswordRule.MIN_LENGTH.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PasswordRule.UPPERCASE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[PasswordRule.LOWERCASE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[PasswordRule.DIGIT.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[PasswordRule.SPECIAL.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$app$auth$screens$PasswordRule = iArr;
    }
}
