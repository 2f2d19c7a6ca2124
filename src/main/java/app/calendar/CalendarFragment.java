/*
 * Shows a month calendar whose settings (shown month, year, swipe, six-week grid, theme) are read
 * from the arguments in onCreate. onCreateView asks the subclass for one DayGridAdapter per pager
 * page, and refreshView points adapter i at the month i-1 away from the shown month. Every
 * navigation path changes only month and year through showMonth, which recomputes the months
 * through monthAt and redraws. After each swipe the pager is put back on page 1, so the middle
 * page always holds the shown month. The background map given out by getCalendarData is the
 * fragment's own map, so later setBackgroundForDate calls reach adapters that hold it.
 */
package app.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import hirondelle.date4j.DateTime;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import res.R;

/**
 * A month view: the month title with previous/next, the weekday header and four day-grid pages
 * showing the month before, the shown month and the two after it. Previous/next, or a swipe to a
 * neighbour page when swiping is enabled, shows that month on page 1 again.
 * Arguments: month (1 to 12), year, enableSwipe, sixWeeksInCalendar, themeResource.
 */
public abstract class CalendarFragment extends Fragment {
    /**
     * Public and returned as-is by getExtraData, so callers share and can change this same map.
     */
    public Map<String, Object> extraData = new HashMap<>();
    /**
     * Keyed by DateUtils.fromDate. DayGridAdapter.customizeCell looks up the cell's DateTime, so a
     * background shows only on a cell whose DateTime equals the key.
     */
    private final Map<DateTime, Drawable> backgroundForDate = new HashMap<>();
    /**
     * One adapter per pager page, in page order. It is cleared and refilled on every onCreateView.
     */
    private final ArrayList<DayGridAdapter> dayAdapters = new ArrayList<>();
    private OnDateSelectListener dateSelectListener;
    /**
     * month runs 1 to 12, while Calendar.MONTH runs 0 to 11. onCreate, monthAt and showMonth
     * convert between the two.
     */
    private int month, year, themeResource;
    private boolean enableSwipe, sixWeeksInCalendar;
    private TextView monthTitle;

    /**
     * Called once per pager page with the shown month. refreshView then moves each adapter to its
     * own month.
     */
    public abstract DayGridAdapter createDayAdapter(int month, int year);

    /**
     * The theme wrapper makes the inflated views resolve their attributes from themeResource
     * rather than from the activity's theme.
     */
    public static LayoutInflater getThemeInflater(Context context, LayoutInflater origInflater, int themeResource) {
        return origInflater.cloneInContext(new ContextThemeWrapper(context, themeResource));
    }

    /** The settings every day adapter reads. */
    public Map<String, Object> getCalendarData() {
        // A new map on each call, but the backgroundForDate value is the live map, not a copy.
        final Map<String, Object> data = new HashMap<>();
        data.put("themeResource", themeResource);
        data.put("sixWeeksInCalendar", sixWeeksInCalendar);
        data.put("backgroundForDate", backgroundForDate);
        return data;
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public void setDateSelectListener(OnDateSelectListener listener) {
        dateSelectListener = listener;
    }

    /** Kept for that day; the cells drawn from then on get it. */
    public void setBackgroundForDate(Drawable background, Date date) {
        backgroundForDate.put(DateUtils.fromDate(date), background);
    }

    /**
     * Saves the month and year shown now, not the original arguments, so a restored calendar
     * reopens on the last month viewed.
     */
    public void saveStateToKey(Bundle outState, String key) {
        final Bundle state = new Bundle();
        state.putInt("month", month);
        state.putInt("year", year);
        state.putBoolean("enableSwipe", enableSwipe);
        state.putBoolean("sixWeeksInCalendar", sixWeeksInCalendar);
        state.putInt("themeResource", themeResource);
        outState.putBundle(key, state);
    }

    /** Call before the fragment is added: the saved state becomes its arguments. */
    public void restoreStateFromKey(Bundle savedState, String key) {
        // If the key is missing, getBundle returns null. onCreate then sees no arguments and uses
        // the defaults.
        setArguments(savedState.getBundle(key));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every setting takes its default: the current month and year, swipe
        // on, six weeks and calendarTheme.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final Calendar today = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so add 1. For example, March gives 2 + 1 = 3.
        month = args.getInt("month", today.get(Calendar.MONTH) + 1);
        year = args.getInt("year", today.get(Calendar.YEAR));
        enableSwipe = args.getBoolean("enableSwipe", true);
        sixWeeksInCalendar = args.getBoolean("sixWeeksInCalendar", true);
        themeResource = args.getInt("themeResource", R.style.calendarTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = getThemeInflater(getActivity(), inflater, themeResource)
                .inflate(R.layout.calendar_fragment, container, false);
        monthTitle = view.findViewById(R.id.calendarMonthTitle);
        // A step of one month. monthAt handles the change of year.
        view.findViewById(R.id.calendarPrevious).setOnClickListener(v -> showMonth(-1));
        view.findViewById(R.id.calendarNext).setOnClickListener(v -> showMonth(1));

        // Short weekday names, index 1 being Sunday, the first day of every grid.
        final String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        final GridView header = view.findViewById(R.id.calendarWeekdays);
        // subList(1, 8) keeps indexes 1 to 7, which are the seven names. Index 0 of the array is
        // left out.
        header.setAdapter(new ThemedListAdapter(getActivity(), R.layout.grid_header_cell,
                Arrays.asList(weekdays).subList(1, 8), themeResource));

        final CalendarPagerAdapter pagerAdapter = new CalendarPagerAdapter(getChildFragmentManager());
        dayAdapters.clear();
        // Every page is cast to GridFragment. Each page starts on the shown month until
        // refreshView below.
        for (Object page : pagerAdapter.getFragments()) {
            final DayGridAdapter adapter = createDayAdapter(month, year);
            dayAdapters.add(adapter);
            ((GridFragment) page).setAdapter(adapter);
            ((GridFragment) page).setItemClickListener((parent, cell, position, id) -> {
                // The listener is read at tap time, so setDateSelectListener works whether it is
                // called before or after the view exists.
                if (dateSelectListener != null) {
                    final DateTime date = (DateTime) parent.getItemAtPosition(position);
                    dateSelectListener.onSelectDate(DateUtils.toDate(date), cell);
                }
            });
        }
        final MonthPager pager = view.findViewById(R.id.calendarPager);
        pager.swipeEnabled = enableSwipe;
        pager.setAdapter(pagerAdapter);
        // Page 1 is the shown month and page 0 the month before, so starting here leaves one page
        // to swipe back to.
        pager.setCurrentItem(1);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // This waits until the scroll has fully settled. The page minus 1 is the month
                // offset: page 0 gives -1, page 2 gives +1 and page 3 gives +2. The pager then
                // jumps back to 1 without animation, and since refreshView has already moved the
                // adapters, page 1 now shows the month the user swiped to.
                if (state == ViewPager.SCROLL_STATE_IDLE && pager.getCurrentItem() != 1) {
                    showMonth(pager.getCurrentItem() - 1);
                    pager.setCurrentItem(1, false);
                }
            }
        });
        // Until this call, all four adapters hold the same month. This call gives each one its
        // offset and sets the title.
        refreshView();
        return view;
    }

    /** Redraws the title and the four grids for the shown month, with the current data. */
    public void refreshView() {
        // There is no title before onCreateView. The changes are drawn later, because onCreateView
        // calls this method.
        if (monthTitle == null) return;
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(monthAt(0).getTime()));
        for (int i = 0; i < dayAdapters.size(); i++) {
            // Adapter 0 gets offset -1 and adapter 3 gets offset +2.
            final Calendar page = monthAt(i - 1);
            dayAdapters.get(i).setMonth(page.get(Calendar.MONTH) + 1, page.get(Calendar.YEAR));
        }
    }

    /**
     * The offset may be larger than one: a swipe to page 3 passes +2.
     */
    private void showMonth(int offset) {
        final Calendar shown = monthAt(offset);
        month = shown.get(Calendar.MONTH) + 1;
        year = shown.get(Calendar.YEAR);
        refreshView();
    }

    /** The first day of the month offset months from the shown one. */
    private Calendar monthAt(int offset) {
        final Calendar cal = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight on the 1st. The lenient
        // Calendar rolls months that are out of range: month 1 with offset -1 sets index -1, which
        // becomes December of the year before, and month 12 with offset +2 sets index 13, which
        // becomes February of the year after.
        cal.clear();
        cal.set(year, month - 1 + offset, 1);
        return cal;
    }

    /** The day-grid pager; it ignores touches while swiping is off. */
    public static class MonthPager extends ViewPager {
        boolean swipeEnabled = true;

        public MonthPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // When swiping is off, && short-circuits, so super never sees the touch and no drag
            // starts. The false result leaves the touch to the child grids, so cells can still be
            // tapped.
            return swipeEnabled && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return swipeEnabled && super.onTouchEvent(event);
        }
    }
}
