/*
 * Records int and object arguments into an ArgumentFrame. Each kind has a bitmask that marks which
 * indexes are filled, so an index can be written only while its bit is still clear.
 */
package app.support;

import operations.ArgumentFrame;
import runtime.ComposerUtils;

public abstract class ArgumentPusher {
    public static final void pushIntArgument(ArgumentFrame frame, int index, int value) {
        // The index picks one bit. Java masks int shift counts to five bits, so 1 << 33 equals 1
        // << 1.
        int bit = 1 << index;
        int mask = frame.intMask;
        if ((bit & mask) != 0) {
            ComposerUtils.fail("Already pushed argument " + frame.layout().intName(index));
            throw null;
        }
        frame.intMask = mask | bit;
        // The slot is relative to the frame's current int position minus the layout's int start.
        // For example, position 10, start 4 and index 2 write intValues[8].
        frame.intValues[(frame.intPosition - frame.layout().intStart) + index] = value;
    }

    public static final void pushObjectArgument(ArgumentFrame frame, int index, Object value) {
        int bit = 1 << index;
        int mask = frame.objectMask;
        if ((bit & mask) != 0) {
            ComposerUtils.fail("Already pushed argument " + frame.layout().objectName(index));
            throw null;
        }
        frame.objectMask = mask | bit;
        // Object slots use the same offset rule with objectPosition and objectStart.
        frame.objectValues[(frame.objectPosition - frame.layout().objectStart) + index] = value;
    }
}
