/*
 * Robolectric tests that drive HomeActivity and HistoryLogActivity the way a user would, through
 * drawer items, buttons, dialogs and list rows, and then check the stored rows, the settings and
 * the activities that were started. The static helpers at the top are shared with ShellRulesTest
 * through a static import. Both classes read and write the static GlobalApp.settings and
 * GlobalApp.database, so fresh() must reset them before every test. After any step that posts work
 * to the main thread, the tests call idle(), because otherwise the assertions would see the state
 * from before that work ran.
 */
package app.shell;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.calculator.EntryEditFragment;
import app.calculator.HistoryListFragment;
import app.db.AppDatabase;
import app.dialogs.GoalStatsDialog;
import app.dialogs.OptionsDialog;
import app.dialogs.RateDialog;
import app.model.DiaryEntry;
import app.util.ThemeHelper;

import calculator.BmiCalculatorFragment;
import calculator.BmrCalculatorFragment;
import calculator.TdeeCalculatorFragment;
import calculator.CalculatorFragment;
import calculator.RmrCalculatorFragment;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HistoryLogActivity;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;
import com.google.android.material.navigation.NavigationView;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import res.R;

/** The shell's jobs, one test each, through the activities. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Runs the main-looper tasks that are due within the next 300 ms, including delayed posts that
     * fall inside that window. A change that is posted later than that would not be seen by the
     * assertion that follows.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Writes the unit choice both to the in-memory settings and to the settings table, so that
     * code reading either source agrees. Passing true stores imperial as false.
     */
    public static void metric(boolean metric) {
        GlobalApp.settings.setImperialUnits(!metric);
        GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
    }

    /**
     * setup() takes the activity through create, start and resume without an intent. The idle()
     * that follows lets the work it posts, such as showing the first screen, finish before the
     * test looks at it.
     */
    static HomeActivity home() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * The "page" extra picks the starting page of the history pager. The tests treat 1 as the
     * list, 2 as the page reached by summaryHistory and 3 as the page reached by reviewMode.
     */
    public static HistoryLogActivity history(int page) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HistoryLogActivity.class).putExtra("page", page);
        HistoryLogActivity a = Robolectric.buildActivity(HistoryLogActivity.class, i).setup().get();
        idle();
        return a;
    }

    /** A tap on a drawer item, as NavigationView reports it. */
    static void drawer(AppCompatActivity a, int id) {
        NavigationView nav = a.findViewById(R.id.navigationView);
        // The assertion fails if the menu has no item with this id or if nothing handled the item.
        assertTrue(nav.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    /** The dialog a drawer item opens. */
    static Dialog open(AppCompatActivity a, int drawerItem) {
        drawer(a, drawerItem);
        // This is the last dialog shown during the test. If a drawer item opened no dialog, an
        // older dialog would come back, which is why callers check its class.
        return ShadowDialog.getLatestDialog();
    }

    static Fragment screen(HomeActivity a) {
        // This is whichever fragment currently fills the container; showScreen and the calculator
        // drawer items replace it.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Dates the entry minutesAgo × 60000 ms before now, so log(150, 30, "") is half an hour old.
     * Amounts are stored as given, so under the default imperial settings 150 shows as 150 lb. The
     * method returns what insertTrackerLog gives back, and the tests read getId() from that value.
     */
    static DiaryEntry log(double amount, long minutesAgo, String note) {
        DiaryEntry e = new DiaryEntry();
        e.setAmount(amount);
        e.setDate(new Date(System.currentTimeMillis() - minutesAgo * 60000));
        e.setCategory(DiaryEntry.defaultIcon);
        e.setPriority(DiaryEntry.defaultColor);
        e.setLabel(note);
        return GlobalApp.database.getTrackerLogDao().insertTrackerLog(e);
    }

    static ArrayList<DiaryEntry> stored() {
        // All rows in the DAO's DESC order; an empty list means nothing was logged.
        return GlobalApp.database.getTrackerLogDao().getAllTrackerLogs(AppDatabase.SortOrder.DESC);
    }

    static Intent started() {
        // Each call removes one intent from Robolectric's queue of started activities. It returns
        // null when nothing was started, which the tests use to assert that a tap launched
        // nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The database outlives a test (one helper per process): start each from an empty log and plain settings. */
    @Before
    public void fresh() {
        // Each row is deleted one by one through the same DAO that the app uses.
        for (DiaryEntry e : stored()) GlobalApp.database.getTrackerLogDao().deleteTrackerLog(e);
        GlobalApp.settings.setTheme(ThemeHelper.ThemeMode.THEME_LIGHT);
        GlobalApp.settings.setSubtitle("");
        GlobalApp.settings.setGoal(0);
        GlobalApp.settings.setSimpleTracking(false);
        // This line must come last, because metric() is the call that writes the whole settings
        // object. That write saves the theme, subtitle, goal and quick-tracking values set above
        // as well as the unit.
        metric(false);
    }

    @Test
    public void launcherOpensTrackerWithToolbarDrawerAndCalculators() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent resolves to HomeActivity, so the manifest's launcher entry is
        // checked as well as the activity itself.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity a = home();

        assertTrue(screen(a) instanceof EntryEditFragment);
        assertEquals(GlobalApp.AppMode.WEIGHT_LOSS_TRACKER, GlobalApp.currentMode);
        assertEquals("Log", ((Button) a.findViewById(R.id.btnSave)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.detailsRow).getVisibility());
        assertNotNull(a.getSupportActionBar());
        assertTrue(a.findViewById(R.id.drawerLayout) instanceof DrawerLayout);
        Menu menu = ((NavigationView) a.findViewById(R.id.navigationView)).getMenu();
        // Every one of these eight top-level drawer items must carry an icon.
        for (int id : new int[] {R.id.mainMode, R.id.dailyHistory, R.id.summaryHistory, R.id.reviewMode,
                R.id.settingsMode, R.id.rating, R.id.extApp, R.id.supportApp}) {
            assertNotNull(menu.findItem(id).getIcon());
        }
        assertTrue(menu.findItem(R.id.extraCalcs).isVisible());
        // The calculators submenu holds six items, the same six that navigation() opens one by
        // one.
        assertEquals(6, menu.findItem(R.id.extraCalcs).getSubMenu().size());
        assertNotNull(menu.findItem(R.id.extraBMICalc).getIcon());
    }

    @Test
    public void trackStoresConvertedAmountWithNoteIconColourAndResets() {
        // In metric mode the tracker takes kilograms and labels the input KG.
        metric(true);
        HomeActivity a = home();
        EditText amount = a.findViewById(R.id.amountInput);
        assertEquals("KG", ((TextView) a.findViewById(R.id.unitLabel)).getText().toString().trim());
        View details = a.findViewById(R.id.detailsLayout);
        a.findViewById(R.id.detailsToggle).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        a.findViewById(R.id.detailsToggle).performClick();
        assertEquals(View.GONE, details.getVisibility());

        // An empty amount is ignored, and the database stays empty.
        amount.setText("");
        a.findViewById(R.id.btnSave).performClick();
        assertTrue(stored().isEmpty());

        amount.setText("180.5");
        ((EditText) a.findViewById(R.id.noteView)).setText("after run");
        Spinner icons = a.findViewById(R.id.iconSpinner);
        icons.setSelection(2);
        String icon = icons.getSelectedItem().toString();
        ColorPicker picker = a.findViewById(R.id.colorPicker);
        picker.setColor(0xFF1E88E5);
        int colour = picker.getColor();
        // Choosing a colour that differs from the default shows that the saved priority came from
        // the picker and not from the default.
        assertNotEquals(DiaryEntry.defaultColor, colour);
        a.findViewById(R.id.btnSave).performClick();
        idle();

        ArrayList<DiaryEntry> rows = stored();
        assertEquals(1, rows.size());
        // The entry is stored in pounds, so 180.5 kg is saved as 180.5 / 0.453592, about 397.93.
        assertEquals(180.5 / 0.453592, rows.get(0).getAmount(), 0.001);
        assertEquals("after run", rows.get(0).getLabel());
        assertEquals(icon, rows.get(0).getCategory());
        assertEquals(colour, rows.get(0).getPriority());
        // A successful save clears both the amount field and the note field.
        assertEquals("", amount.getText().toString());
        assertEquals("", ((EditText) a.findViewById(R.id.noteView)).getText().toString());
    }

    @Test
    public void historyListChangesNotesDeleteAndEdit() {
        // The three entries are 30, 20 and 10 minutes old, so the list shows them newest first:
        // 151.5, then 152.5, then 150.
        DiaryEntry oldest = log(150, 30, "");
        log(152.5, 20, "");
        DiaryEntry newest = log(151.5, 10, "felt good");
        HomeActivity home = home();
        drawer(home, R.id.dailyHistory);
        // The activity is built from the intent that the drawer tap queued, so the page extra
        // chosen by the drawer is the one under test.
        HistoryLogActivity a = Robolectric.buildActivity(HistoryLogActivity.class, started()).setup().get();
        idle();
        assertEquals(1, a.viewPager.getCurrentItem());
        // The fragment tagged "f1" is the list that sits on page 1.
        HistoryListFragment list = (HistoryListFragment) a.getSupportFragmentManager().findFragmentByTag("f1");
        ListView lv = list.listView;

        // Each row shows its change from the entry before it. Row 0 shows 151.5 − 152.5 = −1, row
        // 1 shows 152.5 − 150 = +2.5, and row 2, the oldest, has nothing before it and shows "--".
        String[] changes = {"-1 lb", "+2.5 lb", "--"};
        for (int i = 0; i < 3; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(changes[i], ((TextView) row.findViewById(R.id.history_change)).getText().toString());
        }
        View row = lv.getAdapter().getView(0, null, lv);
        TextView notes = row.findViewById(R.id.history_notes);
        row.findViewById(R.id.history_notes_button).performClick();
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertEquals("felt good", notes.getText().toString());
        row.findViewById(R.id.history_notes_button).performClick();
        assertEquals(View.GONE, notes.getVisibility());

        // Edit the newest: the editor page opens with it, Update stores and returns to the list
        row.findViewById(R.id.history_edit_button).performClick();
        idle();
        // Page 0 is the editor; the edit button moves the pager there.
        assertEquals(0, a.viewPager.getCurrentItem());
        View editor = a.getSupportFragmentManager().findFragmentByTag("f0").getView();
        EditText amount = editor.findViewById(R.id.amountInput);
        // The field shows the stored value as it is, since the units are imperial.
        assertEquals("151.5", amount.getText().toString());
        amount.setText("149");
        editor.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(149.0, GlobalApp.database.getTrackerLogDao().getTrackerLogById(newest.getId()).getAmount(), 0.001);
        assertEquals(1, a.viewPager.getCurrentItem());
        // The field is read again so that the check uses whatever ListView the fragment holds
        // after the update.
        lv = list.listView;
        // A whole number is shown without a decimal part, as "149 lb".
        assertEquals("149 lb", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.history_amount)).getText().toString());

        // Delete asks first; the last delete shows the empty text
        for (int left = 3; left > 0; left--) {
            // Each round deletes the top row and confirms with the positive button. Both the
            // adapter count and the table must drop by one.
            lv.getAdapter().getView(0, null, lv).findViewById(R.id.history_delete_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(left - 1, lv.getAdapter().getCount());
            assertEquals(left - 1, stored().size());
        }
        assertNull(GlobalApp.database.getTrackerLogDao().getTrackerLogById(oldest.getId()));
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void goalsAndStats() {
        // Each value is also its age in minutes, so 200 is the oldest entry and 100 the newest.
        for (double v : new double[] {200, 190, 180, 170, 160, 100}) log(v, (long) v, "");
        // The subtitle holds a JSON breakdown. The dialog shows its bmr as the BMR summary and its
        // rmr as the energy figure, both with a grouping comma.
        GlobalApp.settings.setSubtitle("{\"bmr\":1649,\"rmr\":1500,\"lifestyle\":1.55}");
        GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
        HomeActivity a = home();
        Dialog d = open(a, R.id.mainMode);
        assertTrue(d instanceof GoalStatsDialog);

        ((EditText) d.findViewById(R.id.goalsLightText)).setText("150");
        // Typing alone stores the goal; no button is pressed. Under imperial units the value is
        // stored as typed.
        assertEquals(150.0, GlobalApp.database.getSettingsDao().getSettings().getGoal(), 0.001);
        // first five in ascending date order: 200, 190, 180, 170, 160
        assertEquals("180", ((TextView) d.findViewById(R.id.averageSummaryText)).getText().toString());
        assertEquals("1,649", ((TextView) d.findViewById(R.id.bmrSummaryText)).getText().toString());
        assertEquals("1,500", ((TextView) d.findViewById(R.id.bmrEnergyText)).getText().toString());
        // The expected figures match the average divided by the goal. With a goal of 150, 180 /
        // 150 would be 120%, and the dialog shows 100%.
        assertEquals("100%", ((TextView) d.findViewById(R.id.percentText)).getText().toString());

        ((EditText) d.findViewById(R.id.goalsLightText)).setText("400");
        // With a goal of 400 the figure is 180 / 400, which is shown as 45.0%.
        assertEquals("45.0%", ((TextView) d.findViewById(R.id.percentText)).getText().toString());
    }

    @Test
    public void optionsUnitsThemeQuickTrackingAndHelp() {
        HomeActivity a = home();
        Dialog d = open(a, R.id.settingsMode);
        assertTrue(d instanceof OptionsDialog);
        // The choice is stored and the tracker's unit label changes at once, with no restart of
        // HomeActivity.
        d.findViewById(R.id.rb_metric).performClick();
        idle();
        assertFalse(GlobalApp.database.getSettingsDao().getSettings().usesImperialUnits());
        assertEquals("KG", ((TextView) a.findViewById(R.id.unitLabel)).getText().toString().trim());
        d.findViewById(R.id.rb_imperial).performClick();
        idle();
        assertTrue(GlobalApp.database.getSettingsDao().getSettings().usesImperialUnits());
        assertEquals("LB", ((TextView) a.findViewById(R.id.unitLabel)).getText().toString().trim());

        for (int[] pair : new int[][] {{R.id.btnMeasurementHelp, R.id.measurementHelpBox}, {R.id.btnThemeHelp, R.id.themeHelpBox}}) {
            // Each help button toggles its own box: the first tap shows it and the second tap
            // hides it.
            d.findViewById(pair[0]).performClick();
            assertEquals(View.VISIBLE, d.findViewById(pair[1]).getVisibility());
            d.findViewById(pair[0]).performClick();
            assertEquals(View.GONE, d.findViewById(pair[1]).getVisibility());
        }

        // Quick tracking is offered outside the tracker
        a.showScreen(GlobalApp.AppMode.CALCULATOR_BMI, false);
        idle();
        d = open(a, R.id.settingsMode);
        d.findViewById(R.id.btnSimpleTrackingHelp).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.quickTrackingHelpBox).getVisibility());
        d.findViewById(R.id.btnSimpleTrackingHelp).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.quickTrackingHelpBox).getVisibility());
        ((androidx.appcompat.widget.SwitchCompat) d.findViewById(R.id.simpleTrackingToggle)).setChecked(true);
        assertTrue(GlobalApp.database.getSettingsDao().getSettings().getSimpleTracking());

        d.findViewById(R.id.rb_dark_theme).performClick();
        assertEquals(ThemeHelper.ThemeMode.THEME_DARK, GlobalApp.database.getSettingsDao().getSettings().getTheme());
        // A theme choice finishes the current HomeActivity and starts a new one. That new instance
        // comes up with the dark theme resource.
        assertTrue(a.isFinishing());
        Intent again = started();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        HomeActivity dark = Robolectric.buildActivity(HomeActivity.class, again).setup().get();
        assertEquals(R.style.themeDark, (int) shadowOf(dark).callGetThemeResId());

        // On the history screen a unit or theme change restarts it in place of the old one
        for (int choice : new int[] {R.id.rb_metric, R.id.rb_light_theme}) {
            HistoryLogActivity h = history(1);
            // On the history screen, both a unit choice and a theme choice finish the activity and
            // start a new HistoryLogActivity.
            open(h, R.id.settingsMode).findViewById(choice).performClick();
            assertTrue(h.isFinishing());
            assertEquals(HistoryLogActivity.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void rateDialog() {
        HomeActivity a = home();
        Dialog d = open(a, R.id.rating);
        assertTrue(d instanceof RateDialog);
        // The first answer only moves the dialog to its next question. The second tap on the
        // positive button opens the store page and closes the dialog.
        d.findViewById(R.id.rate_positive_button).performClick();
        d.findViewById(R.id.rate_positive_button).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
        assertFalse(d.isShowing());

        d = open(a, R.id.rating);
        // After one refusal the dialog stays open and asks again. A second refusal closes it and
        // starts nothing.
        d.findViewById(R.id.rate_negative_button).performClick();
        assertTrue(d.isShowing());
        d.findViewById(R.id.rate_negative_button).performClick();
        assertFalse(d.isShowing());
        assertNull(started());

        d = open(a, R.id.rating);
        // A refusal followed by yes sends feedback instead. This opens a chooser around an
        // ACTION_SENDTO mail whose subject begins with the app name followed by " Feedback".
        d.findViewById(R.id.rate_negative_button).performClick();
        d.findViewById(R.id.rate_positive_button).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(a.getString(R.string.app_name) + " Feedback"));
    }

    @Test
    public void navigation() {
        HomeActivity a = home();
        // Each pair is a drawer item and the pager page it asks for.
        int[][] pages = {{R.id.dailyHistory, 1}, {R.id.summaryHistory, 2}, {R.id.reviewMode, 3}};
        for (int[] p : pages) {
            drawer(a, p[0]);
            Intent i = started();
            assertEquals(HistoryLogActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(p[1], i.getIntExtra("page", -1));
        }
        // Both the TDEE item and the calories item open TdeeCalculatorFragment, while the exercise
        // item opens the plain CalculatorFragment.
        Object[][] calcs = {{R.id.extraBMICalc, BmiCalculatorFragment.class}, {R.id.extraBmrCalc, BmrCalculatorFragment.class},
                {R.id.extraTdeeCalc, TdeeCalculatorFragment.class}, {R.id.extraCaloriesCalc, TdeeCalculatorFragment.class},
                {R.id.extraRmrCalc, RmrCalculatorFragment.class}, {R.id.extraExerciseCalc, CalculatorFragment.class}};
        for (Object[] c : calcs) {
            drawer(a, (Integer) c[0]);
            assertEquals(c[1], screen(a).getClass());
        }
        drawer(a, R.id.extApp);
        // The external-app and support items start intents whose data is the URL held in
        // GlobalApp.
        assertEquals(GlobalApp.externalUrl, started().getDataString());
        drawer(a, R.id.supportApp);
        assertEquals(GlobalApp.supportUrl, started().getDataString());

        HistoryLogActivity h = history(1);
        for (int[] p : pages) {
            // On the history screen the same items only move the pager, so no activity is started.
            drawer(h, p[0]);
            assertEquals(p[1], h.viewPager.getCurrentItem());
        }
        assertNull(started());
        // The toolbar's home button closes the history screen.
        shadowOf(h).clickMenuItem(R.id.home_button);
        assertTrue(h.isFinishing());
    }
}
