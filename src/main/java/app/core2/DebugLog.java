package app.core2;

/**
 * Prints a tagged message to standard error.
 */
public abstract class DebugLog {
    /**
     * Writes one line per call in the form "tag : message".
     */
    public static void log(String tag, String debug){
        System.err.println(tag + " : " + debug);
    }
}
