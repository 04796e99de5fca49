/*
 * Immutable record of a year, month, day and the number of days in that month. It is compared
 * field by field and printed under the DatePickerCalendarParts label.
 */
package app.cars.ui;


public final class DatePickerParts {
    public final int year;
    public final int month;
    public final int day;
    public final int daysInMonth;

    public DatePickerParts(int year, int month, int day, int daysInMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.daysInMonth = daysInMonth;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Any object that is not a DatePickerParts, including null, is unequal.
        if (!(o instanceof DatePickerParts)) return false;
        DatePickerParts other = (DatePickerParts) o;
        if (this.year != other.year) return false;
        if (this.month != other.month) return false;
        if (this.day != other.day) return false;
        return this.daysInMonth == other.daysInMonth;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns its argument. So year 2, month 3, day 4 and daysInMonth 30 give
        // ((2*31+3)*31+4)*31+30 = 62619, and large values wrap on overflow.
        int result = Integer.hashCode(year) * 31;
        result = (result + Integer.hashCode(month)) * 31;
        result = (result + Integer.hashCode(day)) * 31;
        return Integer.hashCode(daysInMonth) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DatePickerCalendarParts(year=").append(year).append(", month=").append(month).append(", day=");
        sb.append(day);
        sb.append(", daysInMonth=");
        sb.append(daysInMonth);
        sb.append(')');
        return sb.toString();
    }
}
