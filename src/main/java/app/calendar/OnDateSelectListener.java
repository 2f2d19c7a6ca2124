package app.calendar;

import android.view.View;

import java.util.Date;

/**
 * Called by CalendarFragment when a day cell is tapped, with that day (local midnight) and its cell.
 */
public interface OnDateSelectListener {
    /**
     * view is the tapped cell; date comes from the cell's DateTime through DateUtils.toDate.
     */
    void onSelectDate(Date date, View view);
}
