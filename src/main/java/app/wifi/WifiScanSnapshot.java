/*
 * Immutable record of one delivered Wi-Fi scan. It holds the access point list, a source tag,
 * whether results were updated, the freshest and stalest ages in milliseconds, the elapsed-time
 * delivery stamp and a freshness flag. Equality and hashing cover all seven fields.
 */
package app.wifi;

import java.util.List;

public final class WifiScanSnapshot {

    public final List accessPoints;
    public final String source;
    public final boolean resultsUpdated;
    public final long freshestAgeMs;
    public final long stalestAgeMs;
    public final long deliveredAtElapsedMs;
    public final boolean isFresh;

    public WifiScanSnapshot(List accessPoints, String source, boolean resultsUpdated, long freshestAgeMs, long stalestAgeMs, long deliveredAtElapsedMs, boolean isFresh) {
        this.accessPoints = accessPoints;
        this.source = source;
        this.resultsUpdated = resultsUpdated;
        this.freshestAgeMs = freshestAgeMs;
        this.stalestAgeMs = stalestAgeMs;
        this.deliveredAtElapsedMs = deliveredAtElapsedMs;
        this.isFresh = isFresh;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // accessPoints and source are compared with equals, so both must be non-null on this
        // instance; the other five fields compare by value.
        if (obj instanceof WifiScanSnapshot) {
            WifiScanSnapshot wifiScanSnapshot = (WifiScanSnapshot) obj;
            if (this.accessPoints.equals(wifiScanSnapshot.accessPoints) && this.source.equals(wifiScanSnapshot.source) && this.resultsUpdated == wifiScanSnapshot.resultsUpdated && this.freshestAgeMs == wifiScanSnapshot.freshestAgeMs && this.stalestAgeMs == wifiScanSnapshot.stalestAgeMs && this.deliveredAtElapsedMs == wifiScanSnapshot.deliveredAtElapsedMs && this.isFresh == wifiScanSnapshot.isFresh) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes the primitives and accepts null fields, unlike equals.
        return java.util.Objects.hash(this.accessPoints, this.source, this.resultsUpdated, this.freshestAgeMs, this.stalestAgeMs, this.deliveredAtElapsedMs, this.isFresh);
    }

    @Override
    public final String toString() {
        // requestedAtElapsedMs=null and isFromInitialCache=false are fixed text with no backing
        // field, so they read the same for every snapshot.
        return "WifiScanSnapshot(accessPoints=" + this.accessPoints + ", source=" + this.source + ", resultsUpdated=" + this.resultsUpdated + ", freshestAgeMs=" + this.freshestAgeMs + ", stalestAgeMs=" + this.stalestAgeMs + ", requestedAtElapsedMs=null, deliveredAtElapsedMs=" + this.deliveredAtElapsedMs + ", isFresh=" + this.isFresh + ", isFromInitialCache=false)";
    }
}
