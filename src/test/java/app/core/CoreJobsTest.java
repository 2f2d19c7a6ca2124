/*
 * Robolectric tests of the app's core jobs, run through its real classes. They cover first-start
 * database copying, settings and diary-entry storage, schema upgrades, unit conversion, JSON round
 * trips and the calendar month grid. The database helper lives in a static field, so endProcess
 * closes and clears it to act as a restart; it runs before the class and after each test. day and
 * entry build dates and default-icon entries, and CoreRulesTest shares them. Tests that change
 * GlobalApp.measureType rely on tearDown to put weight back.
 */
package app.core;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.calendar.DateUtils;
import hirondelle.date4j.DateTime;
import app.db.AppDatabase;
import app.db.SettingsDao;
import app.db.TrackerLogDao;
import app.model.AppSettings;
import app.model.DiaryEntry;
import app.util.ExerciseEntry;
import app.util.FitnessProfile;
import app.util.MeasureFormatter;
import app.util.MeasureFormatter.MeasureType;
import app.util.MeasureFormatter.UnitSystem;
import app.util.ThemeHelper;

import com.firstcenturythinking.trackingtemplate.GlobalApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The core jobs, one test each, through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    /** Ends the "process": closes the shared database helper and forgets it, as a restart would. */
    public static void endProcess() throws Exception {
        // The helper field is private, so reflection reaches it; setAccessible must come before
        // get and set.
        Field f = AppDatabase.class.getDeclaredField("helper");
        f.setAccessible(true);
        // Closing releases the open connection; a null field means no helper is open and there is
        // nothing to close.
        if (f.get(null) != null) ((android.database.sqlite.SQLiteOpenHelper) f.get(null)).close();
        // Clearing the field leaves no helper behind for the next test or the next onCreate.
        f.set(null, null);
    }

    static Date day(int year, int month, int dayOfMonth, int hour, int minute, int second) {
        // clear() zeroes the milliseconds and other fields that the current time would leave, so
        // equal arguments give equal Dates. The month argument is 1-based and is shifted for
        // Calendar's 0-based months.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth, hour, minute, second);
        return c.getTime();
    }

    static DiaryEntry entry(double amount, Date date) {
        DiaryEntry e = new DiaryEntry();
        e.setAmount(amount);
        e.setDate(date);
        e.setCategory(DiaryEntry.defaultIcon);
        return e;
    }

    // Statics outlive a test in Robolectric's sandbox: each test starts like a new process.
    @BeforeClass
    public static void freshProcess() throws Exception {
        endProcess();
    }

    @After
    public void tearDown() throws Exception {
        // measureType is a static that some tests change; resetting it keeps later tests on
        // weight.
        GlobalApp.measureType = MeasureType.WEIGHT;
        endProcess();
    }

    @Test
    public void firstStartCopiesAssetDatabaseAndSecondStartReadsIt() throws Exception {
        GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
        // Robolectric started the app with no database file: the empty file it opened has no
        // settings table, so row 1 can only come from the asset copy.
        assertTrue(app.getDatabasePath(GlobalApp.databaseName).exists());
        // Row 1 with imperial units is the settings row from the asset copy.
        assertEquals(1, GlobalApp.settings.getId());
        assertTrue(GlobalApp.settings.usesImperialUnits());

        // Index 1 selects the dark theme, as the assertion after the restart shows.
        GlobalApp.settings.setThemeIndex(1);
        GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
        endProcess();
        // Startup runs again with the helper cleared but the database file still present.
        app.onCreate();
        // A second copy would have put the light theme back.
        assertEquals(ThemeHelper.ThemeMode.THEME_DARK, GlobalApp.settings.getTheme());
    }

    @Test
    public void settingsRoundTripThroughSettingsDao() {
        SettingsDao dao = GlobalApp.database.getSettingsDao();
        // The profile JSON is stored in the title column and must come back unchanged.
        String profile = new FitnessProfile("40", "180", false, "5", "11", 3, 1).toJson(true);
        AppSettings s = GlobalApp.settings;
        s.setTheme(ThemeHelper.ThemeMode.THEME_DARK);
        s.setImperialUnits(false);
        s.setSimpleTracking(true);
        s.setGoal(165.5);
        s.setTitle(profile);
        dao.updateSettings(s);

        // refreshSettings yields a new object, and assertNotSame proves the values were read back
        // from storage rather than from the same instance.
        GlobalApp.refreshSettings();
        AppSettings r = GlobalApp.settings;
        assertNotSame(s, r);
        assertEquals(ThemeHelper.ThemeMode.THEME_DARK, r.getTheme());
        assertFalse(r.usesImperialUnits());
        assertTrue(r.getSimpleTracking());
        assertEquals(165.5, r.getGoal(), 0);
        assertEquals(profile, r.getTitle());
    }

    @Test
    public void trackerLogCrudAndDayQuery() {
        TrackerLogDao dao = GlobalApp.database.getTrackerLogDao();
        // Two entries on day 5, at 08:00 and 20:00, and one on day 6.
        DiaryEntry a = dao.insertTrackerLog(entry(180, day(2024, 3, 5, 8, 0, 0)));
        DiaryEntry b = dao.insertTrackerLog(entry(179, day(2024, 3, 5, 20, 0, 0)));
        DiaryEntry c = dao.insertTrackerLog(entry(178, day(2024, 3, 6, 9, 0, 0)));

        List<DiaryEntry> asc = dao.getAllTrackerLogs(AppDatabase.SortOrder.ASC);
        List<DiaryEntry> desc = dao.getAllTrackerLogs(AppDatabase.SortOrder.DESC);
        assertEquals(180.0, asc.get(0).getAmount(), 0);
        // Ascending order starts with the earliest entry (180) and descending with the latest
        // (178).
        assertEquals(178.0, desc.get(0).getAmount(), 0);
        assertEquals(3, desc.size());

        DiaryEntry read = dao.getTrackerLogById(b.getId());
        assertEquals(179.0, read.getAmount(), 0);
        read.setLabel("after dinner");
        dao.updateTrackerLog(read);
        assertEquals("after dinner", dao.getTrackerLogById(b.getId()).getLabel());

        dao.deleteTrackerLog(a);
        assertNull(dao.getTrackerLogById(a.getId()));
        // A noon instant on day 5 selects that day's entries; with a deleted, only b remains.
        ArrayList<DiaryEntry> day5 = dao.getTrackerLogsByTimespan(day(2024, 3, 5, 12, 0, 0), AppDatabase.SortOrder.ASC);
        assertEquals(1, day5.size());
        assertEquals(b.getId(), day5.get(0).getId());
        // Querying with an entry's own date finds that entry's day.
        assertEquals(c.getId(), ((DiaryEntry) dao.getTrackerLogsByTimespan(c.getDate(), AppDatabase.SortOrder.ASC).get(0)).getId());
    }

    @Test
    public void versionOneDatabaseIsUpgraded() throws Exception {
        GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
        endProcess();
        // Deleting the file makes the hand-built version-1 schema the one AppDatabase opens.
        app.deleteDatabase(GlobalApp.databaseName);
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(GlobalApp.databaseName), null);
        v1.execSQL("CREATE TABLE settings (id INTEGER PRIMARY KEY, enableSimpleTracking INTEGER, isPro INTEGER,"
                + " enableMeasurementImperial INTEGER, adCountdown1 INTEGER, adCountdown2 INTEGER, adCountdown3 INTEGER, theme INTEGER)");
        v1.execSQL("CREATE TABLE tracker_log (id INTEGER PRIMARY KEY AUTOINCREMENT, value REAL, date INTEGER,"
                + " notes TEXT, feeling_image TEXT, feeling_color INTEGER)");
        v1.setVersion(1);
        v1.close();

        // Opening runs every upgrade step from version 1 up to version 4.
        AppDatabase db = new AppDatabase(app);
        assertEquals(4, db.database.getVersion());
        assertTrue(columns(db.database, "settings").containsAll(List.of("goal", "vData1", "vData2", "vData3", "useCount")));
        assertTrue(columns(db.database, "tracker_log").containsAll(List.of("vData1", "vData2")));
    }

    static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    @Test
    public void measureFormatterConvertsLabelsAndFormats() {
        AppSettings metric = new AppSettings();
        metric.setImperialUnits(false);
        MeasureFormatter toMetric = new MeasureFormatter(metric);
        MeasureFormatter toImperial = new MeasureFormatter(new AppSettings());

        GlobalApp.measureType = MeasureType.WEIGHT;
        // 150 lb is about 68.04 kg.
        assertEquals(68.04, toMetric.convert(150, UnitSystem.METRIC, false), 0.005);
        // Converting back, 68.04 kg gives exactly 150.0, so the result is rounded.
        assertEquals(150.0, toImperial.convert(68.04, UnitSystem.IMPERIAL, true), 0);
        assertEquals(" kg", toMetric.getShortLabel(68.0));
        assertEquals(" pounds", toImperial.getLongLabel(150.0));
        // formatValue converts 150 lb and shows 68, with no decimals.
        assertEquals("68", toMetric.formatValue(150, true));

        GlobalApp.measureType = MeasureType.HEIGHT; // inches and centimetres, as labelled
        // 70 inches × 2.54 gives 177.8 cm.
        assertEquals(177.8, toMetric.convert(70, UnitSystem.METRIC, true), 0);
        assertEquals(" cm", toMetric.getShortLabel(177.8));
        // 25.4 cm ÷ 2.54 gives 10 inches.
        assertEquals(10.0, toImperial.convert(25.4, UnitSystem.IMPERIAL, true), 0);
        assertEquals(" inches", toImperial.getLongLabel(2.0));

        GlobalApp.measureType = MeasureType.DISTANCE;
        // 5 miles is about 8.05 km and comes back as 8.0.
        assertEquals(8.0, toMetric.convert(5, UnitSystem.METRIC, true), 0);
        assertEquals(" mi.", toImperial.getShortLabel(5.0));

        GlobalApp.measureType = MeasureType.SPEED;
        // 10 km/h is about 6.21 mph and comes back as 6.2.
        assertEquals(6.2, toImperial.convert(10, UnitSystem.IMPERIAL, true), 0);
        assertEquals(" km/h", toMetric.getShortLabel(10.0));

        // With true, a whole value drops its .0 and 0.456 rounds to two places; with false, 12.0
        // keeps its decimal.
        assertEquals("12", toMetric.formatNumber(12.0, true));
        assertEquals("12.0", toMetric.formatNumber(12.0, false));
        assertEquals("0.46", toMetric.formatNumber(0.456, true));

        GlobalApp.measureType = MeasureType.BMI;
        // BMI passes through unconverted.
        assertEquals(22.5, toMetric.convert(22.5, UnitSystem.METRIC, false), 0);
        assertEquals(" (bmi)", toMetric.getShortLabel(22.5));
    }

    @Test
    public void jsonRoundTripsAndSaveSessionStoresRowId() {
        // Each JSON string is fed back through a constructor, so every field must survive the
        // round trip.
        FitnessProfile p = new FitnessProfile(new FitnessProfile("40", "180", false, "5", "11", 3, 1).toJson(true));
        assertTrue(p.isSet());
        assertFalse(p.isFemale());
        assertEquals("40|180|5|11|3|1", p.getAge() + "|" + p.getWeight() + "|" + p.getHeight1() + "|"
                + p.getHeight2() + "|" + p.getActivity() + "|" + p.getGoal());

        ExerciseEntry x = new ExerciseEntry(new ExerciseEntry(250.5, 30, "Rowing", 41).toJson());
        assertEquals(250.5, x.getCalories(), 0);
        assertEquals(30.0, x.getDuration(), 0);
        assertEquals("Rowing", x.getExerciseName());
        assertEquals(41, x.getExerciseId());

        DiaryEntry e = entry(250.5, new Date());
        e.setNote(new ExerciseEntry(250.5, 30, "Rowing", 0).toJson());
        DiaryEntry stored = GlobalApp.database.getTrackerLogDao().insertTrackerLog(e);
        // saveSession writes the stored row's id into the exercise JSON held in the row's note,
        // replacing the 0 it was built with.
        ExerciseEntry.saveSession(stored);
        DiaryEntry reread = GlobalApp.database.getTrackerLogDao().getTrackerLogById(stored.getId());
        ExerciseEntry saved = new ExerciseEntry(reread.getNote());
        assertEquals(stored.getId(), saved.getExerciseId());
        assertEquals("Rowing", saved.getExerciseName());
    }

    @Test
    public void monthGridStartingMidWeekHasSixWeeks() {
        // May 2024 starts on a Wednesday and ends on a Friday.
        ArrayList<DateTime> grid = DateUtils.buildMonthGrid(5, 2024, 1, true);
        // With the last flag true, the grid fills six full weeks (42 cells); with false it stops
        // at 35 cells, as checked below.
        assertEquals(42, grid.size());
        // Week start 1 is Sunday, so three leading days come from the previous month and index 3
        // holds the month's first day.
        assertEquals("2024-04-28", grid.get(0).format("YYYY-MM-DD"));
        assertEquals(1, (int) grid.get(0).getWeekDay());
        assertEquals("2024-05-01", grid.get(3).format("YYYY-MM-DD"));
        assertEquals("2024-05-31", grid.get(33).format("YYYY-MM-DD"));
        assertEquals("2024-06-01", grid.get(34).format("YYYY-MM-DD"));
        assertEquals("2024-06-08", grid.get(41).format("YYYY-MM-DD"));
        assertEquals(35, DateUtils.buildMonthGrid(5, 2024, 1, false).size());
        assertEquals(day(2024, 5, 1, 0, 0, 0), DateUtils.toDate(grid.get(3)));
    }
}
