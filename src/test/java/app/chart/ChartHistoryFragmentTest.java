/*
 * Robolectric tests of the chart tab on the history screen. Each test logs diary entries straight
 * into the shared database and opens the history screen on page 2. It then draws the chart view
 * into an off-screen bitmap and inspects what the shadow canvas recorded: circles, lines and
 * texts. The circles are the plotted points, so their centres serve as tap targets and as
 * reference heights for the goal and average lines. The database is reset after each test and the
 * measure type is set to weight before each, so entries and units never carry over between tests.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.calculator.ChartHistoryFragment;
import app.core.CoreJobsTest;
import app.model.DiaryEntry;
import app.shell.ShellJobsTest;
import app.util.MeasureFormatter;

import com.firstcenturythinking.trackingtemplate.GlobalApp;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import res.R;

/** The chart tab, page 2 of the history screen. */
@RunWith(RobolectricTestRunner.class)
public class ChartHistoryFragmentTest {

    /**
     * Set by showChart from the fragment tagged f2; chart(), tap and the notes lookup all read it,
     * so showChart must run first.
     */
    private ChartHistoryFragment fragment;

    /** The database helper is static: forgotten around each test, so each starts on a fresh copy (pounds, no goal). */
    @BeforeClass
    public static void forgetDatabase() throws Exception {
        CoreJobsTest.endProcess();
    }

    @After
    public void tearDown() throws Exception {
        CoreJobsTest.endProcess();
    }

    @Before
    public void weight() {
        // Weight decides the lb labels and the pound-to-kilogram conversion that the assertions
        // expect.
        GlobalApp.measureType = MeasureFormatter.MeasureType.WEIGHT;
    }

    /**
     * GregorianCalendar months start at zero, so 2 is March; every entry is timed at 09:00, so
     * only the day varies. The icon markup goes into the category and the note into the label.
     */
    private static void log(int day, double amount, String icon, String note) {
        DiaryEntry e = new DiaryEntry();
        e.setDate(new GregorianCalendar(2024, 2, day, 9, 0).getTime());
        e.setAmount(amount);
        e.setCategory(icon);
        e.setLabel(note);
        GlobalApp.database.getTrackerLogDao().insertTrackerLog(e);
    }

    /** Shows the tab and returns what its chart draws. */
    private ShadowCanvas showChart() {
        // Builds a fresh history screen each call, so the fragment and its chart reflect the
        // database as it is at that moment.
        fragment = (ChartHistoryFragment) ShellJobsTest.history(2).getSupportFragmentManager().findFragmentByTag("f2");
        View chart = chart();
        // The bitmap takes the view's laid-out size; drawing onto it lets the shadow canvas record
        // every draw call in order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        return Shadow.extract(canvas);
    }

    private View chart() {
        return fragment.getView().findViewById(R.id.lineChart);
    }

    private static List<String> texts(ShadowCanvas c) {
        List<String> texts = new ArrayList<>();
        // Collects every drawText call in draw order, which includes axis labels and line captions
        // as well as value labels.
        for (int i = 0; i < c.getTextHistoryCount(); i++) texts.add(c.getDrawnTextEvent(i).text);
        return texts;
    }

    private void tap(ShadowCanvas.CirclePaintHistoryEvent point) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, make a tap that selects the point drawn
        // there.
        chart().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, point.centerX, point.centerY, 0));
        chart().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, point.centerX, point.centerY, 0));
    }

    @Test
    public void plotsLoggedEntriesInDateOrderWithTheirIcons() {
        // Logged out of date order (days 9, 1, 5) so that the left-to-right circle order proves
        // the chart sorts by date rather than by insertion.
        log(9, 14, "{fa-star}", "c");
        log(1, 10, "{fa-smile-o}", "a");
        log(5, 12, "{fa-heart}", "b");
        ShadowCanvas c = showChart();

        assertEquals(3, c.getCirclePaintHistoryCount());
        assertTrue(c.getDrawnCircle(0).centerX < c.getDrawnCircle(1).centerX);
        assertTrue(c.getDrawnCircle(1).centerX < c.getDrawnCircle(2).centerX);
        List<String> labels = texts(c);
        int first = labels.indexOf("\uf118 10"); // fa-smile-o, then fa-heart and fa-star glyphs
        assertTrue(first >= 0);
        assertEquals(List.of("\uf118 10", "\uf004 12", "\uf005 14"), labels.subList(first, first + 3));
    }

    @Test
    public void tapOnAPointShowsThatEntrysNotes() {
        log(1, 10, "{fa-smile-o}", "first");
        log(2, 150.5, "{fa-heart}", "after the run");
        // A note of only spaces is shown as the no-notes text, as the second tap checks.
        log(3, 14, "{fa-star}", "  ");
        ShadowCanvas c = showChart();
        TextView notes = fragment.getView().findViewById(R.id.chartNotes);

        tap(c.getDrawnCircle(1));
        // The notes panel shows the icon markup and date, then the amount with its unit, then the
        // note; 150.5 keeps its decimal.
        assertEquals("{fa-heart} - Mar 2, 2024\n150.5 lb\nafter the run", notes.getText().toString());
        tap(c.getDrawnCircle(2));
        // A whole amount such as 14 shows without a trailing .0.
        assertEquals("{fa-star} - Mar 3, 2024\n14 lb\n" + fragment.getString(R.string.noNotes), notes.getText().toString());
    }

    @Test
    public void drawsGoalAndFirstFiveAverageLinesOnlyWithEntries() {
        GlobalApp.settings.setGoal(20);
        // With a goal set but no entries, no line is drawn and no target caption appears.
        ShadowCanvas empty = showChart();
        assertEquals(0, empty.getLinePaintHistoryCount());
        assertFalse(texts(empty).contains(fragment.getString(R.string.targetLine)));

        // Days 1 to 5 log 10, 20, 30, 40 and 50, and day 6 logs 100. The average of the first five
        // is 30, while all six would average about 41.7, so the line's height shows which entries
        // were used.
        for (int day = 1; day <= 6; day++) log(day, day == 6 ? 100 : day * 10, "{fa-smile-o}", "");
        for (boolean metric : new boolean[] {false, true}) { // in kilograms the lines convert as the points do
            ShellJobsTest.metric(metric);
            ShadowCanvas c = showChart();
            List<Float> levels = new ArrayList<>();
            for (int i = 0; i < c.getLinePaintHistoryCount(); i++) {
                ShadowCanvas.LinePaintHistoryEvent line = c.getDrawnLine(i);
                // Only horizontal segments are kept; there must be exactly two, at the heights of
                // the points at 20 and 30.
                if (line.startY == line.stopY) levels.add(line.startY);
            }
            // Goal 20 (second point) and the average 30 of 10..50 (third point); the sixth entry is left out.
            assertEquals(List.of(c.getDrawnCircle(1).centerY, c.getDrawnCircle(2).centerY), levels);
            assertTrue(texts(c).containsAll(List.of(fragment.getString(R.string.targetLine), fragment.getString(R.string.averageLine))));
        }
    }
}
