package app.date;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Objects;

/**
 * One calendar day (with the time fields it was made with), as the month grid and the day cells
 * use it. Month is one-based, week days run 1 = Sunday to 7 = Saturday. Equality and order go by
 * the date only, so two values of the same day are the same map key.
 */
public class CalendarDate {

    private final LocalDate date;
    private final Integer hour, minute, second, nano;

    public CalendarDate(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second, Integer nano) {
        this.date = LocalDate.of(year, month, day);
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.nano = nano;
    }

    private CalendarDate(LocalDate date, CalendarDate time) {
        this(date.getYear(), date.getMonthValue(), date.getDayOfMonth(), time.hour, time.minute, time.second, time.nano);
    }

    public int getYear() {
        return date.getYear();
    }

    public Integer getMonth() {
        return date.getMonthValue();
    }

    public int getDay() {
        return date.getDayOfMonth();
    }

    public int getWeekDay() {
        // java.time counts Monday 1 .. Sunday 7; shifted so Sunday is 1 and Saturday 7.
        return date.getDayOfWeek().getValue() % 7 + 1;
    }

    public int getNumDaysInMonth() {
        return date.lengthOfMonth();
    }

    public CalendarDate plusDays(int days) {
        return new CalendarDate(date.plusDays(days), this);
    }

    public CalendarDate minusDays(int days) {
        return new CalendarDate(date.minusDays(days), this);
    }

    public boolean isBefore(CalendarDate other) {
        return date.isBefore(other.date);
    }

    public boolean isAfter(CalendarDate other) {
        return date.isAfter(other.date);
    }

    /**
     * Replaces the tokens YYYY, MM and DD with the zero-padded year, month and day, for example
     * "YYYY-MM-DD" gives "2024-03-05".
     */
    public String format(String format) {
        return format.replace("YYYY", String.format(Locale.ROOT, "%04d", date.getYear()))
                .replace("MM", String.format(Locale.ROOT, "%02d", date.getMonthValue()))
                .replace("DD", String.format(Locale.ROOT, "%02d", date.getDayOfMonth()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && date.equals(((CalendarDate) o).date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(date);
    }
}
