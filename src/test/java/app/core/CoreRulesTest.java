/*
 * Robolectric tests of the edge rules under the core jobs. They cover partial or broken JSON,
 * number parsing and rounding, day shifting, the day query's boundaries, a failing schema upgrade
 * step, and month grids that start on Monday. The tests share CoreJobsTest's date and entry
 * builders. They also use its endProcess reset, run before the class and after each test, so each
 * test sees a freshly opened database.
 */
package app.core;

import static app.core.CoreJobsTest.day;
import static app.core.CoreJobsTest.entry;
import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import app.calendar.DateUtils;
import hirondelle.date4j.DateTime;
import app.db.AppDatabase;
import app.db.TrackerLogDao;
import app.model.DiaryEntry;
import app.util.AppUtils;
import app.util.ExerciseEntry;
import app.util.FitnessProfile;

import com.firstcenturythinking.trackingtemplate.GlobalApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The rules and error paths the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @BeforeClass
    public static void freshProcess() throws Exception {
        CoreJobsTest.endProcess();
    }

    @After
    public void tearDown() throws Exception {
        CoreJobsTest.endProcess();
    }

    @Test
    public void badOrPartialJsonKeepsWhatWasReadAndDefaultsTheRest() {
        // height1 is kept and the missing fields take defaults (empty height2, activity 2), while
        // isSet still reads false despite the true in the JSON.
        FitnessProfile partial = new FitnessProfile("{\"isSet\":true,\"isFemale\":false,\"height1\":\"6\"}");
        assertFalse(partial.isFemale());
        assertEquals("6", partial.getHeight1());
        assertEquals("", partial.getHeight2());
        assertEquals(2, partial.getActivity());
        assertFalse(partial.isSet());
        // Unparseable text leaves every default in place, with female true among them.
        FitnessProfile bad = new FitnessProfile("not json");
        assertTrue(bad.isFemale());
        assertFalse(bad.isSet());

        ExerciseEntry half = new ExerciseEntry("{\"calories\":120,\"duration\":30.5}");
        assertEquals(120.0, half.getCalories(), 0);
        // A duration of 30.5 reads back as 30.
        assertEquals(30.0, half.getDuration(), 0);
        assertEquals("", half.getExerciseName());
        ExerciseEntry none = new ExerciseEntry("{oops");
        assertEquals(0.0, none.getCalories(), 0);
        assertEquals(0, none.getExerciseId());
    }

    @Test
    public void numbersParseRoundAndDatesShift() {
        assertEquals(0.0, AppUtils.parseNumber(null), 0);
        // Unparseable text gives -1 and null gives 0, while a number followed by letters keeps its
        // numeric start, so 12abc gives 12.
        assertEquals(-1.0, AppUtils.parseNumber("abc"), 0);
        assertEquals(12.5, AppUtils.parseNumber("12.5"), 0);
        assertEquals(12.0, AppUtils.parseNumber("12abc"), 0);

        // 2.341 gives 2.35 and -2.341 gives -2.35, so any remainder moves the value away from
        // zero; an exact 2.0 stays unchanged.
        assertEquals(2.35, AppUtils.roundTo(2.341, 2), 0);
        assertEquals(-2.35, AppUtils.roundTo(-2.341, 2), 0);
        assertEquals(2.0, AppUtils.roundTo(2.0, 2), 0);

        // Adding one day crosses a leap-year month end, and subtracting two crosses back into the
        // previous year; the time of day stays the same.
        assertEquals(day(2024, 3, 1, 10, 0, 0), AppUtils.addDays(day(2024, 2, 29, 10, 0, 0), 1));
        assertEquals(day(2023, 12, 31, 10, 0, 0), AppUtils.addDays(day(2024, 1, 2, 10, 0, 0), -2));
    }

    @Test
    public void dayQueryExcludesBothBoundaryInstants() {
        TrackerLogDao dao = GlobalApp.database.getTrackerLogDao();
        // Five entries around day 5's edges: at midnight, one second after it, two seconds and one
        // second before the day ends, and one second into the next day.
        dao.insertTrackerLog(entry(1, day(2024, 3, 5, 0, 0, 0)));
        dao.insertTrackerLog(entry(2, day(2024, 3, 5, 0, 0, 1)));
        dao.insertTrackerLog(entry(3, day(2024, 3, 5, 23, 59, 58)));
        dao.insertTrackerLog(entry(4, day(2024, 3, 5, 23, 59, 59)));
        dao.insertTrackerLog(entry(5, day(2024, 3, 6, 0, 0, 1)));
        ArrayList<DiaryEntry> found = dao.getTrackerLogsByTimespan(day(2024, 3, 5, 15, 0, 0), AppDatabase.SortOrder.DESC);
        // Only the 00:00:01 and 23:59:58 entries match, so 00:00:00, 23:59:59 and the next day are
        // all left out.
        assertEquals(2, found.size());
        assertEquals(3.0, found.get(0).getAmount(), 0);
        assertEquals(2.0, found.get(1).getAmount(), 0);
        // An id with no row gives null.
        assertNull(dao.getTrackerLogById(999));

        Locale before = Locale.getDefault();
        // Repeats the query under a locale with different AM/PM markers, and the day bounds still
        // select the same two entries.
        Locale.setDefault(Locale.KOREA); // its AM/PM markers are not "AM" and "PM"
        try {
            assertEquals(2, dao.getTrackerLogsByTimespan(day(2024, 3, 5, 15, 0, 0), AppDatabase.SortOrder.DESC).size());
        } finally {
            // Restores the default locale so later tests keep it.
            Locale.setDefault(before);
        }
    }

    @Test
    public void failedUpgradeStepIsSkippedAndLaterStepsRun() throws Exception {
        GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
        CoreJobsTest.endProcess();
        app.deleteDatabase(GlobalApp.databaseName);
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(GlobalApp.databaseName), null);
        // goal already exists, so step 2 stops at its first statement.
        v1.execSQL("CREATE TABLE settings (id INTEGER PRIMARY KEY, goal REAL)");
        // tracker_log has no vData columns, so its upgrade step can still add them.
        v1.execSQL("CREATE TABLE tracker_log (id INTEGER PRIMARY KEY AUTOINCREMENT, value REAL)");
        v1.setVersion(1);
        v1.close();

        AppDatabase db = new AppDatabase(app);
        List<String> settings = CoreJobsTest.columns(db.database, "settings");
        assertFalse(settings.contains("vData1"));
        assertTrue(settings.contains("useCount"));
        assertTrue(CoreJobsTest.columns(db.database, "tracker_log").contains("vData2"));
    }

    @Test
    public void monthGridWeekStartingMondayAndDateParsing() {
        // September 2024 starts on a Sunday: with Monday first, six days of August lead.
        ArrayList<DateTime> grid = DateUtils.buildMonthGrid(9, 2024, 2, false);
        assertEquals("2024-08-26", grid.get(0).format("YYYY-MM-DD"));
        // Index 6 holds the month's first day, after six leading days.
        assertEquals(new DateTime(2024, 9, 1, 0, 0, 0, 0), grid.get(6));
        // The last cell is a Sunday (weekday 1), which closes a Monday-first week.
        assertEquals(1, (int) grid.get(grid.size() - 1).getWeekDay());
        assertEquals(42, grid.size());

        assertEquals(new DateTime(2024, 3, 5, 0, 0, 0, 0), DateUtils.parseCalendarDate("2024-03-05", null));
        // Text not in YYYY-MM-DD form parses to null.
        assertNull(DateUtils.parseCalendarDate("5 March", null));
    }
}
