/*
 * Calendar fragment whose month grids use a CaldroidAdapter built from the calendar data and the
 * extraData map that CalendarHistoryFragment fills.
 */
package app.calculator;

import adapter.CaldroidAdapter;
import app.calendar.CalendarFragment;
import app.calendar.DayGridAdapter;

public class CalendarTabFragment extends CalendarFragment {
    @Override
    public DayGridAdapter createDayAdapter(int month, int year) {
        return new CaldroidAdapter(getActivity(), month, year, getCalendarData(), extraData);
    }
}
