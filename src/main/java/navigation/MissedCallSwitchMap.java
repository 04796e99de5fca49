/*
 * Lookup from OtpChannel ordinal to case number, built once when the class initializes, for
 * switching on the channel.
 */
package navigation;

import app.viewmodel.OtpChannel;

public abstract class MissedCallSwitchMap {

    public static final int[] $SwitchMap$app$viewmodel$OtpChannel;

    static {
        // Only MISSED_CALL gets case 1; every other OtpChannel ordinal reads 0.
        int[] iArr = new int[OtpChannel.values().length];
        // If this constant is missing, the table stays all zeros.
        try {
            iArr[OtpChannel.MISSED_CALL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$viewmodel$OtpChannel = iArr;
    }
}
