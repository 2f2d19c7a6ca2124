package app.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public abstract class DateUtils {
    /**
     * Lazily created by parseDate when no format is given. SimpleDateFormat keeps parse state, so
     * this shared instance must not be used by two threads at once.
     */
    private static SimpleDateFormat isoFormat;

    public static Date toDate(a1.a_2 dateInfo) {
        int year = dateInfo.x();
        int month = dateInfo.q();
        int day = dateInfo.m();
        final Calendar cal = Calendar.getInstance();
        // clear() zeroes the time fields, so the Date is local midnight of that day instead of
        // carrying the current time.
        cal.clear();
        // Calendar months are zero-based while dateInfo's month is one-based, so month 3 becomes
        // 2, which is March.
        cal.set(year, month - 1, day);
        final Date date = cal.getTime();
        return date;
    }

    public static a1.a_2 fromDate(Date date) {
        final Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Adds one back to Calendar's zero-based month, so March (2) is stored as 3. The time
        // fields are all zero.
        a1.a_2 dateInfo = new a1.a_2(year, month + 1, day, 0, 0, 0, 0);
        return dateInfo;
    }

    public static ArrayList formatDates(ArrayList dates) {
        final ArrayList strDates = new ArrayList();
        final Iterator iterator = dates.iterator();
        while (iterator.hasNext()) {
            a1.a_2 dateInfo = (a1.a_2) iterator.next();
            String dateStr = dateInfo.k("YYYY-MM-DD");
            strDates.add(dateStr);
        }
        return strDates;
    }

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

        final Date date = inputDateFormat.parse(dateStr);
        return date;
    }

    /**
     * Returns null when the text does not match the format. The ParseException is only printed.
     */
    public static a1.a_2 parseCalendarDate(String dateStr, String format) {
        a1.a_2 dateInfo = null;
        try {
            Date date = DateUtils.parseDate(dateStr, format);
            dateInfo = DateUtils.fromDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateInfo;
    }

    public static ArrayList buildMonthGrid(int month, int year, int startDay, boolean sixWeeks) {
        final ArrayList dateInfoList = new ArrayList();
        Integer integer = 0;
        a1.a_2 firstDateInfo = new a1.a_2(year, month, 1, 0, integer, integer, integer);
        a1.a_2 lastDate = firstDateInfo.J(firstDateInfo.s() - 1);
        int firstWeekday = firstDateInfo.w();
        // Adding 7 keeps firstWeekday at or above startDay: with firstWeekday 1 and startDay 2 it
        // becomes 8.
        if (firstWeekday < startDay) firstWeekday = firstWeekday + 7;

        // Days of the previous month that fill the first week
        int leadSpaces = firstWeekday;
        while (leadSpaces > 0) {
            final int diff = leadSpaces - startDay;
            a1.a_2 dateInfo = firstDateInfo.F(diff);
            if (dateInfo.D(firstDateInfo)) {
                dateInfoList.add(dateInfo);
            } else {
                break;
            }
            leadSpaces--;
        }

        for (int i = 0; i < lastDate.m(); i++) {
            a1.a_2 dateInfo = firstDateInfo.J(i);
            dateInfoList.add(dateInfo);
        }

        // The week ends on the day before startDay, wrapping 0 to 7: startDay 1 gives 7, startDay
        // 2 gives 1.
        int lastWeekday = startDay - 1;
        if (lastWeekday == 0) lastWeekday = 7;

        // Days of the next month that fill the last week
        if (lastDate.w() != lastWeekday) {
            int tailingSpaces = 1;
            a1.a_2 dateInfo;

            while (true) {
                dateInfo = lastDate.J(tailingSpaces);
                dateInfoList.add(dateInfo);
                if (dateInfo.w() == lastWeekday) break;
                tailingSpaces++;
            }
        }

        if (sixWeeks) {
            int size = dateInfoList.size();
            // Pads to 42 cells. 35 cells are 5 weeks, so 7 more are added, and 42 cells add none.
            int remaining = (6 - size / 7) * 7;
            lastDate = (a1.a_2) dateInfoList.get(dateInfoList.size() - 1);

            for (int i = 1; i <= remaining; i++) {
                final a1.a_2 dateInfo = lastDate.J(i);
                dateInfoList.add(dateInfo);
            }
        }

        return dateInfoList;
    }

    public static void initIsoFormat() {
        isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }
}
