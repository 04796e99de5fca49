/*
 * Produces short time-based ids by writing numbers in a 64-symbol alphabet, with static state that
 * tells apart repeats within one millisecond.
 */
package app.ids;

import java.util.Date;
import java.util.HashMap;

public abstract class IdGenerator {

    public static final char[] DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();
    public static final int BASE = DIGITS.length;
    public static String lastTimestamp;
    public static int counter = 0;

    public static final HashMap DIGIT_VALUES = new HashMap<>(BASE);

    static {
        for (int i = 0; i < BASE; i++) {
            DIGIT_VALUES.put(DIGITS[i], i);
        }
    }

    public static String encode(long number) {
        StringBuilder sb = new StringBuilder();
        // The do-while writes one digit even for 0, so encode(0) is "0". For 64: 64%64=0 gives
        // '0', then 1 is inserted in front, giving "10".
        do {
            int remainder = (int) (number % BASE);
            sb.insert(0, DIGITS[remainder]);
            number /= BASE;
        } while (number > 0);
        return sb.toString();
    }

    // Encodes the current time; further ids within the same millisecond get a "." and a counter appended.
    public static String nextId() {
        String ts = encode(new Date().getTime());

        if (!ts.equals(lastTimestamp)) {
            counter = 0;
            lastTimestamp = ts;
            return ts;
        }

        // The counter restarts at 0 with each new timestamp, so the second id in a millisecond
        // ends in ".0" and the third in ".1".
        String count = encode(counter++);

        return ts + "." + count;
    }
}
