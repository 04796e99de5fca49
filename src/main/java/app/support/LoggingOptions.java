/*
 * Value type with no fields. Every LoggingOptions equals every other, so the fixed hash code keeps
 * equal instances hashing alike, as the equals and hashCode contract requires.
 */
package app.support;

public final class LoggingOptions {
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof LoggingOptions) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 1269983555;
    }

    @Override
    public final String toString() {
        return "MLKitLoggingOptions{libraryName=vision-common, enableFirelog=true, firelogEventType=1}";
    }
}
