package app.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The days of one month page (with the leading and trailing days that fill its weeks). Subclasses
 * draw the cells in getView; the settings come from CalendarFragment.getCalendarData.
 */
public abstract class DayGridAdapter extends BaseAdapter {
    protected Context context;
    protected int month;
    protected int year;
    protected ArrayList datetimeList;
    // getCalendarData sets no date limits, disabled or highlighted dates: these stay unset.
    protected DateTime minDate;
    protected DateTime maxDate;
    protected ArrayList disableDates;
    protected Map disableDatesMap = new HashMap();
    protected ArrayList highlightDates;
    protected Map highlightDatesMap = new HashMap();
    protected Map extraData;
    protected int themeResId;
    protected boolean altCellStyle;
    private final boolean sixWeeksInCalendar;
    private final Map backgroundForDate;

    public DayGridAdapter(Context context, int month, int year, Map calendarData, Map extraData) {
        this.context = context;
        this.extraData = extraData;
        // calendarData must hold all three keys; a missing themeResource or sixWeeksInCalendar
        // unboxes null and throws NullPointerException.
        themeResId = (Integer) calendarData.get("themeResource");
        sixWeeksInCalendar = (Boolean) calendarData.get("sixWeeksInCalendar");
        // This is the fragment's live map, so backgrounds set after construction show on the next
        // redraw.
        backgroundForDate = (Map) calendarData.get("backgroundForDate");
        setMonth(month, year);
    }

    /** Shows another month: the grid starts on Sunday (weekday 1). */
    public void setMonth(int month, int year) {
        this.month = month;
        this.year = year;
        // The grid is rebuilt on every call; the six-week setting stays as read in the
        // constructor.
        datetimeList = DateUtils.buildMonthGrid(month, year, 1, sixWeeksInCalendar);
        // Tells the GridView to redraw with the new days.
        notifyDataSetChanged();
    }

    public DateTime getToday() {
        // Computed on each call, so today moves on after midnight.
        return DateUtils.fromDate(new Date());
    }

    public int getThemeResource() {
        return themeResId;
    }

    /** Last step of drawing a cell: puts the background kept by setBackgroundForDate. */
    protected void customizeCell(DateTime dateTime, View cellView, TextView dayView) {
        final Drawable background = (Drawable) backgroundForDate.get(dateTime);
        // A day without an entry keeps the background the subclass gave it.
        if (background != null) cellView.setBackground(background);
    }

    @Override
    public int getCount() {
        return datetimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return datetimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
