/*
 * Immutable pair of millisecond values, freshest and stalest. It compares by value over both
 * fields and offers component accessors for destructuring.
 */
package app.wifi;

public final class FreshnessInfo {
    public final long freshestMs;
    public final long stalestMs;

    public FreshnessInfo(long freshestMs, long stalestMs) {
        this.freshestMs = freshestMs;
        this.stalestMs = stalestMs;
    }

    public final long component1() {
        return this.freshestMs;
    }

    public final long component2() {
        return this.stalestMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FreshnessInfo)) {
            return false;
        }
        FreshnessInfo freshnessInfo = (FreshnessInfo) obj;
        // Equal only when both longs match exactly; no tolerance is applied.
        if (this.freshestMs != freshnessInfo.freshestMs) {
            return false;
        }
        return this.stalestMs == freshnessInfo.stalestMs;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(freshestMs) + hash(stalestMs). Example: freshestMs 2 and stalestMs 3
        // give 31*2 + 3 = 65.
        return Long.hashCode(this.stalestMs) + (Long.hashCode(this.freshestMs) * 31);
    }

    @Override
    public final String toString() {
        return "FreshnessInfo(freshestMs=" + this.freshestMs + ", stalestMs=" + this.stalestMs + ")";
    }
}
