/*
 * Static helpers that convert between java.util.Date and date4j DateTime at day precision, format
 * and parse date strings, and build the list of days for a month grid. toDate and fromDate both
 * drop the time of day by going through a cleared Calendar in the default time zone. parseDate
 * shares one lazily created yyyy-MM-dd format when no pattern is given.
 */
package app.calendar;

import hirondelle.date4j.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public abstract class DateUtils {
    private static SimpleDateFormat isoFormat;

    /**
     * date4j months run 1 to 12 and Calendar's run 0 to 11, hence month - 1; the cleared calendar
     * makes the result midnight local time.
     */
    public static Date toDate(DateTime dateInfo) {
        int year = dateInfo.getYear();
        int month = dateInfo.getMonth();
        int day = dateInfo.getDay();
        final Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day);
        return cal.getTime();
    }

    /**
     * The reverse of toDate: month + 1 restores the 1-to-12 month, and all time fields are set to
     * zero.
     */
    public static DateTime fromDate(Date date) {
        final Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return new DateTime(year, month + 1, day, 0, 0, 0, 0);
    }

    public static ArrayList formatDates(ArrayList dates) {
        final ArrayList strDates = new ArrayList();
        final Iterator iterator = dates.iterator();
        while (iterator.hasNext()) {
            DateTime dateInfo = (DateTime) iterator.next();
            // date4j's pattern uses uppercase YYYY and DD, unlike the SimpleDateFormat patterns
            // used elsewhere here.
            String dateStr = dateInfo.format("YYYY-MM-DD");
            strDates.add(dateStr);
        }
        return strDates;
    }

    /**
     * A null format uses the shared ISO format, created on first use; any other pattern gets a new
     * English-locale format on each call. Throws ParseException when the string does not match.
     */
    public static Date parseDate(String dateStr, String format) throws ParseException {

        SimpleDateFormat inputDateFormat;

        if (format == null) {
            if (isoFormat == null) {
                initIsoFormat();
            }
            inputDateFormat = isoFormat;
        } else {
            inputDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        }

        return inputDateFormat.parse(dateStr);
    }

    /**
     * Returns null, after printing the stack trace, when the string cannot be parsed.
     */
    public static DateTime parseCalendarDate(String dateStr, String format) {
        DateTime dateInfo = null;
        try {
            Date date = DateUtils.parseDate(dateStr, format);
            dateInfo = DateUtils.fromDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateInfo;
    }

    /**
     * Returns the days shown for a month: lead days from the previous month, every day of the
     * month, then trailing days up to the row's last weekday, with more rows appended when
     * sixWeeks is set. Weekdays are date4j's 1 (Sunday) to 7 (Saturday), and startDay is the
     * weekday that opens each row.
     */
    public static ArrayList buildMonthGrid(int month, int year, int startDay, boolean sixWeeks) {
        final ArrayList dateInfoList = new ArrayList();
        DateTime firstDateInfo = new DateTime(year, month, 1, 0, 0, 0, 0);
        DateTime lastDate = firstDateInfo.plusDays(firstDateInfo.getNumDaysInMonth() - 1);
        int firstWeekday = firstDateInfo.getWeekDay();
        // Adding 7 keeps firstWeekday - startDay non-negative when the month begins earlier in the
        // week than startDay.
        if (firstWeekday < startDay) firstWeekday = firstWeekday + 7;

        // Days of the previous month that fill the first week
        int leadSpaces = firstWeekday;
        while (leadSpaces > 0) {
            final int diff = leadSpaces - startDay;
            DateTime dateInfo = firstDateInfo.minusDays(diff);
            if (dateInfo.lt(firstDateInfo)) {
                dateInfoList.add(dateInfo);
            } else {
                break;
            }
            leadSpaces--;
        }

        for (int i = 0; i < lastDate.getDay(); i++) {
            DateTime dateInfo = firstDateInfo.plusDays(i);
            dateInfoList.add(dateInfo);
        }

        // Rows end on the weekday before startDay, wrapping 0 to 7: a Sunday start (1) makes every
        // row end on Saturday (7).
        int lastWeekday = startDay - 1;
        if (lastWeekday == 0) lastWeekday = 7;

        // Days of the next month that fill the last week
        if (lastDate.getWeekDay() != lastWeekday) {
            int tailingSpaces = 1;
            DateTime dateInfo;

            while (true) {
                dateInfo = lastDate.plusDays(tailingSpaces);
                dateInfoList.add(dateInfo);
                if (dateInfo.getWeekDay() == lastWeekday) break;
                tailingSpaces++;
            }
        }

        if (sixWeeks) {
            int size = dateInfoList.size();
            // size is already a whole number of weeks here, so remaining pads the grid to six
            // rows: a 35-day grid gets 7 more days continuing from its last date, and a 42-day
            // grid gets none.
            int remaining = (6 - size / 7) * 7;
            lastDate = (DateTime) dateInfoList.get(dateInfoList.size() - 1);

            for (int i = 1; i <= remaining; i++) {
                final DateTime dateInfo = lastDate.plusDays(i);
                dateInfoList.add(dateInfo);
            }
        }

        return dateInfoList;
    }

    /**
     * Creates the shared format that parseDate uses when no pattern is given.
     */
    public static void initIsoFormat() {
        isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }
}
