/*
 * Immutable start and end epoch pair with field-by-field equality and a hash that mixes both
 * values.
 */
package app.cars.ui;

public final class DateRangeEpoch {
    public final long startDate;
    public final long endDate;

    public DateRangeEpoch(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DateRangeEpoch)) return false;
        DateRangeEpoch other = (DateRangeEpoch) o;
        if (this.startDate != other.startDate) return false;
        return this.endDate == other.endDate;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so startDate 1 and endDate 2 hash to 1*31+2
        // = 33.
        int result = Long.hashCode(startDate);
        return result * 31 + Long.hashCode(endDate);
    }

    @Override
    public final String toString() {
        // The printed label is CarsDateRangeEpoch.
        StringBuilder sb = new StringBuilder("CarsDateRangeEpoch(startDate=");
        sb.append(startDate);
        sb.append(", endDate=");
        sb.append(endDate);
        sb.append(')');
        return sb.toString();
    }
}
