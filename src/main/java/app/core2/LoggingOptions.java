/*
 * Value object keyed by a library name and an integer event type, with equality, hashing and a
 * text form built from both.
 */
package app.core2;

import app.compose.runtime.TaskHelpers;

public final class LoggingOptions {
    public final int eventType;
    public final String libraryName;

    public LoggingOptions(String str, int i) {
        this.libraryName = str;
        this.eventType = i;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LoggingOptions)) {
            return false;
        }
        LoggingOptions loggingOptions = (LoggingOptions) obj;
        // A null library name makes equals and hashCode throw NullPointerException.
        return this.libraryName.equals(loggingOptions.libraryName) && this.eventType == loggingOptions.eventType;
    }

    public final int hashCode() {
        // 1231 is Boolean.hashCode(true), which matches the flag that toString always prints as
        // true.
        return this.eventType ^ ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ 1231) * 1000003);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MLKitLoggingOptions{libraryName=");
        sb.append(this.libraryName);
        sb.append(", enableFirelog=");
        sb.append(true);
        sb.append(", firelogEventType=");
        return TaskHelpers.appendIntAndString(this.eventType, "}", sb);
    }
}
