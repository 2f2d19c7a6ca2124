/*
 * Checks the history screen's calendar page: the month grid of day cells, the amounts and colour
 * drawn in a day, the notes shown after a tap, month paging, and the cell styles CaldroidAdapter
 * picks for the light and dark themes. Entries are written straight to the database through log,
 * always on the 15th of the current month; ShellJobsTest.history then opens the host on page 3 and
 * the fragment is found by its pager tag. Grids are read from the ViewPager's current page, and a
 * day's cell is found through the adapter's datetimeList. CoreJobsTest.endProcess runs before the
 * class and after each test, so no entry or stored theme leaks between tests.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import adapter.CaldroidAdapter;
import app.calculator.CalendarHistoryFragment;
import app.core.CoreJobsTest;
import hirondelle.date4j.DateTime;
import app.model.AppSettings;
import app.model.DiaryEntry;
import app.res.resources.StringResIds;
import app.res.styles.StyleIds;
import app.shell.ShellJobsTest;
import app.util.MeasureFormatter;
import app.util.ThemeHelper;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HistoryLogActivity;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import res.R;

/** The calendar tab, page 3 of the history screen, on a tablet-sized screen (is_phone false: cells show amounts). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class CalendarTabTest {
    private HistoryLogActivity host;
    private CalendarHistoryFragment tab;
    private final Calendar now = Calendar.getInstance();
    /**
     * DateTime months count from 1 and Calendar's from 0, hence the + 1; the zero time fields let
     * indexOf match the adapter's day values.
     */
    private final DateTime day15 = new DateTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 15, 0, 0, 0, 0);

    @Before
    public void setUp() {
        // Amounts are formatted as weights, which gives the lb unit the assertions expect.
        GlobalApp.measureType = MeasureFormatter.MeasureType.WEIGHT;
    }

    /** The database helper is static: forgotten around each test, so each starts on a fresh copy. */
    @BeforeClass
    public static void forgetDatabase() throws Exception {
        CoreJobsTest.endProcess();
    }

    @After
    public void tearDown() throws Exception {
        CoreJobsTest.endProcess();
    }

    /**
     * Puts an entry on the 15th of this month at the given hour, with the icon as category, the
     * colour as priority and the note as label, and returns the inserted entry so a test can read
     * its stored values.
     */
    private DiaryEntry log(int hour, String icon, double amount, int color, String note) {
        final Calendar at = (Calendar) now.clone();
        at.set(Calendar.DAY_OF_MONTH, 15);
        at.set(Calendar.HOUR_OF_DAY, hour);
        final DiaryEntry entry = new DiaryEntry();
        entry.setDate(at.getTime());
        entry.setCategory(icon);
        entry.setAmount(amount);
        entry.setPriority(color);
        entry.setLabel(note);
        return GlobalApp.database.getTrackerLogDao().insertTrackerLog(entry);
    }

    private GridView open() {
        host = ShellJobsTest.history(3);
        // Pages of the history pager are found by the tag f followed by their index.
        tab = (CalendarHistoryFragment) host.getSupportFragmentManager().findFragmentByTag("f3");
        return shownGrid();
    }

    private GridView shownGrid() {
        final ViewPager pager = tab.getView().findViewById(R.id.calendarPager);
        // The adapter's item for the current page is the fragment whose view is the grid on
        // screen, so after paging this returns the new month's grid.
        return (GridView) ((CalendarPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static View cell(GridView grid, DateTime date) {
        // getChildAt counts only the views laid out on screen, so the adapter index is shifted by
        // the first visible position.
        return grid.getChildAt(((DayGridAdapter) grid.getAdapter()).datetimeList.indexOf(date) - grid.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String notesAfterTap(GridView grid, DateTime date) {
        final int position = ((DayGridAdapter) grid.getAdapter()).datetimeList.indexOf(date);
        // The tap goes through performItemClick with the cell and its position, as a touch would,
        // and the tab's notes text is read afterwards.
        grid.performItemClick(cell(grid, date), position, position);
        return text(tab.getView(), R.id.calendarNotes);
    }

    @Test
    public void currentMonthShowsItsDaysAndADaysEntries() {
        final DiaryEntry walk = log(8, "{fa-heart}", 180.5, 0xFFD32F2F, "walked");
        log(9, "{fa-star}", 178.0, 0xFF388E3C, "ran");
        final GridView grid = open();

        final Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts from Sunday = 1, so lead is the number of days before the 1st in a
        // row that starts on Sunday.
        final int lead = first.get(Calendar.DAY_OF_WEEK) - 1;
        // Rounds up to whole weeks: a 31-day month starting on Wednesday has lead 3, and (3 + 31 +
        // 6) / 7 × 7 = 35 cells.
        final int cells = (lead + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        assertEquals(cells, grid.getCount());
        final Calendar day = (Calendar) first.clone();
        // The first cell is lead days before the 1st, in the previous month, and the last cell is
        // cells − 1 days after that.
        day.add(Calendar.DAY_OF_MONTH, -lead);
        assertEquals("" + day.get(Calendar.DAY_OF_MONTH), text(grid.getChildAt(0), R.id.calendar_date_text));
        assertEquals("1", text(grid.getChildAt(lead), R.id.calendar_date_text));
        day.add(Calendar.DAY_OF_MONTH, cells - 1);
        assertEquals("" + day.get(Calendar.DAY_OF_MONTH), text(grid.getChildAt(cells - 1), R.id.calendar_date_text));

        // Newest first; the colour is the last listed (the older) entry's.
        final TextView events = cell(grid, day15).findViewById(R.id.calendar_events_text);
        // 178.0 is shown as 178 lb with no trailing zero, while 180.5 keeps its decimal.
        assertEquals(FontAwesomeIcons.fa_star.character() + " 178 lb, " + FontAwesomeIcons.fa_heart.character() + " 180.5 lb",
                events.getText().toString());
        assertEquals(walk.getPriority(), events.getCurrentTextColor());
    }

    @Test
    public void tapOnADayShowsItsNotes() {
        log(8, "{fa-heart}", 180.5, 0xFFD32F2F, "walked");
        log(9, "{fa-star}", 178.0, 0xFF388E3C, "ran");
        final GridView grid = open();

        final String notes = notesAfterTap(grid, day15);
        // Notes list the newer entry first, each as amount, then note, with a blank line between
        // entries; (?s) lets .* span lines for any text before the amount.
        assertTrue(notes, notes.matches("(?s).*178 lb\nran\n\n.*180.5 lb\nwalked"));
        // The 16th has no entries, so the noNotes string is shown.
        assertEquals(host.getString(StringResIds.noNotes), notesAfterTap(grid, day15.plusDays(1)));

        // A tap on another day puts the earlier selected day back on the normal background
        final DateTime first = day15.equals(DateUtils.fromDate(new Date())) ? day15.plusDays(2) : day15;
        // Today's cell has a background of its own, so when the 15th is today the check moves to
        // the 17th; tapping first and then the next day must return first to the plain light
        // background.
        notesAfterTap(grid, first);
        notesAfterTap(grid, first.plusDays(1));
        // The cell is drawn afresh by the adapter, so the colour checked is the one the adapter
        // now assigns, not one left on the old view.
        final View redrawn = grid.getAdapter().getView(((DayGridAdapter) grid.getAdapter()).datetimeList.indexOf(first), null, grid);
        assertEquals(host.getColor(R.color.cellBackgroundLight), ((ColorDrawable) redrawn.getBackground()).getColor());
    }

    @Test
    public void nextAndPreviousChangeTheMonth() {
        open();
        final View view = tab.getView();
        final SimpleDateFormat title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        final Calendar month = (Calendar) now.clone();
        // The month is pinned to the 1st so adding months never clamps a day such as the 31st, and
        // the final check can look for the 1st's cell.
        month.set(Calendar.DAY_OF_MONTH, 1);

        view.findViewById(R.id.calendarNext).performClick();
        month.add(Calendar.MONTH, 1);
        assertEquals(title.format(month.getTime()), text(view, R.id.calendarMonthTitle));
        view.findViewById(R.id.calendarPrevious).performClick();
        view.findViewById(R.id.calendarPrevious).performClick();
        // One Next and two Previous leave the calendar one month before the current one.
        month.add(Calendar.MONTH, -2);
        assertEquals(title.format(month.getTime()), text(view, R.id.calendarMonthTitle));
        // Running the looper lets the pager settle on its new page before its grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        final DateTime first = DateUtils.fromDate(month.getTime());
        assertEquals("1", text(cell(shownGrid(), first), R.id.calendar_date_text));
    }

    /** A cell drawn by CaldroidAdapter for the given month, with the stored theme dark or light. */
    private View styled(boolean dark, int month, int year, DateTime date) {
        // The theme goes both into the stored settings and, as themeResource, into the adapter's
        // data map.
        final AppSettings settings = GlobalApp.database.getSettingsDao().getSettings();
        settings.setTheme(dark ? ThemeHelper.ThemeMode.THEME_DARK : ThemeHelper.ThemeMode.THEME_LIGHT);
        GlobalApp.database.getSettingsDao().updateSettings(settings);
        final Map<String, Object> data = new HashMap<>();
        data.put("themeResource", dark ? StyleIds.darkTheme : R.style.calendarTheme);
        // Months are not padded to six weeks and no date has a background of its own, so only the
        // theme and the month decide a cell's look.
        data.put("sixWeeksInCalendar", false);
        data.put("backgroundForDate", new HashMap<>());
        final CaldroidAdapter adapter = new CaldroidAdapter(host, month, year, data, new HashMap<>());
        // getView is called directly with no recycled view, so a fresh GridView serves as parent.
        return adapter.getView(adapter.datetimeList.indexOf(date), null, new GridView(host));
    }

    private static int background(View cell) {
        // Robolectric's shadow records the resource a drawable was built from, so a colour
        // resource and a drawable resource can both be compared by id.
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    private int dayColor(View cell) {
        return ((TextView) cell.findViewById(R.id.calendar_date_text)).getCurrentTextColor();
    }

    @Test
    public void cellStylesOfTheLightTheme() {
        open();
        final DateTime today = DateUtils.fromDate(new Date());
        // Today, drawn in its own month, gets the today_light drawable and the normal light text
        // colour.
        final View todayCell = styled(false, today.getMonth(), today.getYear(), today);
        assertEquals(R.drawable.today_light, background(todayCell));
        assertEquals(host.getColor(R.color.cellTextLight), dayColor(todayCell));
        // January 2026 starts on a Thursday: its grid opens with 28-31 December.
        final View outside = styled(false, 1, 2026, new DateTime(2025, 12, 31, 0, 0, 0, 0));
        assertEquals(R.color.cellBackgroundLight, background(outside));
        assertEquals(host.getColor(R.color.dimmedText), dayColor(outside));
    }

    @Test
    public void cellStylesOfTheDarkTheme() {
        open();
        final DateTime today = DateUtils.fromDate(new Date());
        final View todayCell = styled(true, today.getMonth(), today.getYear(), today);
        assertEquals(R.drawable.today_dark, background(todayCell));
        assertEquals(host.getColor(R.color.highlightText), dayColor(todayCell));
        // The 31st of December is in January 2026's grid but outside the month, so it is dimmed;
        // the 2nd of January, inside the month, gets the plain dark cell.
        final View outside = styled(true, 1, 2026, new DateTime(2025, 12, 31, 0, 0, 0, 0));
        assertEquals(R.drawable.dimmed_dark, background(outside));
        assertEquals(host.getColor(R.color.dimmedDark), dayColor(outside));
        final View inMonth = styled(true, 1, 2026, new DateTime(2026, 1, 2, 0, 0, 0, 0));
        assertEquals(R.color.cellBackgroundDark, background(inMonth));
        assertEquals(host.getColor(R.color.cellTextDark), dayColor(inMonth));
    }
}
