/*
 * Robolectric tests for the edge cases behind the jobs in ShellJobsTest: the stored unit shown as
 * preselected, input that cannot be parsed or is out of range, empty statistics, statistics
 * switched off, window insets, where the toolbar home item appears, the second step of the rating
 * dialog, cancelling a delete, and a calculator opened from the history screen. The class reuses
 * ShellJobsTest's static helpers, and it starts each test from the same reset of GlobalApp's
 * settings and database.
 */
package app.shell;

import static app.shell.ShellJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.calculator.ChartHistoryFragment;
import app.calculator.HistoryListFragment;
import app.model.DiaryEntry;

import calculator.BmiCalculatorFragment;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HistoryLogActivity;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import res.R;

/** The rules and error paths the shell's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    @Before
    public void fresh() {
        // fresh() is an instance method, so a throwaway instance runs it. The reset touches only
        // static GlobalApp state.
        new ShellJobsTest().fresh();
    }

    @Test
    public void optionsShowTheStoredUnitAndHideQuickTrackingOnTheTracker() {
        metric(true);
        Dialog d = open(home(), R.id.settingsMode);
        assertTrue(((RadioButton) d.findViewById(R.id.rb_metric)).isChecked());
        assertFalse(((RadioButton) d.findViewById(R.id.rb_imperial)).isChecked());
        // On the tracker screen the quick-tracking switch and its help button are hidden.
        // ShellJobsTest shows them after switching to a calculator.
        assertEquals(View.GONE, d.findViewById(R.id.simpleTrackingToggle).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btnSimpleTrackingHelp).getVisibility());
    }

    @Test
    public void trackerIgnoresANonNumberAndStoresTheDefaultIconForThePlaceholder() {
        HomeActivity a = home();
        EditText amount = a.findViewById(R.id.amountInput);
        amount.setText("abc");
        a.findViewById(R.id.btnSave).performClick();
        assertTrue(stored().isEmpty());

        // The grouping comma is accepted, so "1,250.5" is stored as 1250.5. With imperial units
        // the value is not converted.
        amount.setText("1,250.5");
        ((Spinner) a.findViewById(R.id.iconSpinner)).setSelection(0);
        a.findViewById(R.id.btnSave).performClick();
        DiaryEntry e = stored().get(0);
        assertEquals(1250.5, e.getAmount(), 0.001);
        assertEquals(DiaryEntry.defaultIcon, e.getCategory());
    }

    @Test
    public void goalInputConvertsClampsAndRejects() {
        // The subtitle is written to the table by the metric(true) call that follows, since that
        // call saves the whole settings object.
        GlobalApp.settings.setSubtitle("{\"bmr\":1649}");
        metric(true);
        Dialog d = open(home(), R.id.mainMode);
        assertEquals("1,649", ((TextView) d.findViewById(R.id.bmrSummaryText)).getText().toString()); // kcal, not a weight
        EditText goal = d.findViewById(R.id.goalsLightText);
        goal.setText("90");
        // The metric goal is stored in pounds: 90 kg becomes 90 / 0.453592, about 198.42.
        assertEquals(90 / 0.453592, GlobalApp.settings.getGoal(), 0.001);
        // A value above the limit is replaced by 9999 in the field, and a toast explains why.
        goal.setText("12000");
        assertEquals("9999", goal.getText().toString());
        assertEquals(d.getContext().getString(R.string.goal_limit_message), ShadowToast.getTextOfLatestToast());
        goal.setText("x");
        assertEquals(d.getContext().getString(R.string.goal_parse_error), ShadowToast.getTextOfLatestToast());
        // Clearing the field stores a goal of 0 and leaves the field empty rather than showing
        // "0".
        goal.setText("");
        assertEquals(0.0, GlobalApp.database.getSettingsDao().getSettings().getGoal(), 0.0);
        assertEquals("", goal.getText().toString());
    }

    @Test
    public void statsWithoutEntriesOrBreakdownShowZeroAndPlaceholder() {
        // With no entries and no breakdown, both summaries show "0.0". The percentage shows "--"
        // even though a goal of 150 is set.
        GlobalApp.settings.setSubtitle("");
        GlobalApp.settings.setGoal(150);
        GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
        Dialog d = open(home(), R.id.mainMode);
        assertEquals("0.0", ((TextView) d.findViewById(R.id.averageSummaryText)).getText().toString());
        assertEquals("0.0", ((TextView) d.findViewById(R.id.bmrSummaryText)).getText().toString());
        assertEquals("--", ((TextView) d.findViewById(R.id.percentText)).getText().toString());
        d.findViewById(R.id.closeButton).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void statsTurnedOffHideTheirSections() {
        // showStats is static, so the finally block restores it to keep later tests in the same
        // process unaffected.
        GlobalApp.showStats = false;
        try {
            Dialog d = open(home(), R.id.mainMode);
            for (int id : new int[] {R.id.sectionSummary, R.id.sectionBmr, R.id.sectionEnergy, R.id.emptyText})
                assertEquals(View.GONE, d.findViewById(id).getVisibility());
        } finally {
            GlobalApp.showStats = true;
        }
    }

    @Test
    public void sideInsetsTheContentDoesNotPadPassOnToItsChildren() {
        View content = home().findViewById(R.id.contentLayout);
        // The system bars inset the content by 48 on the left, 24 at the top, 0 on the right and
        // 16 at the bottom.
        WindowInsetsCompat bars = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(48, 24, 0, 16)).build();
        Insets passed = ViewCompat.dispatchApplyWindowInsets(content, bars).getInsets(WindowInsetsCompat.Type.systemBars());
        assertEquals(24, content.getPaddingTop());
        assertEquals(16, content.getPaddingBottom());
        // The content takes the top 24 and the bottom 16 as padding. Only the left 48, which it
        // does not pad, is passed on to its children.
        assertEquals(Insets.of(48, 0, 0, 0), passed);
    }

    static MenuItem toolbarHome(AppCompatActivity a) {
        // The item is looked up in the toolbar's own menu, where its visibility can be read.
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.home_button);
    }

    @Test
    public void homeButtonOnlyOnTheTrackerAndHistory() {
        HomeActivity a = home();
        assertTrue(toolbarHome(a).isVisible());
        // On the tracker, tapping home starts nothing, because the tracker is already the home
        // screen.
        shadowOf(a).clickMenuItem(R.id.home_button);
        assertNull(started());
        a.showScreen(GlobalApp.AppMode.CALCULATOR_RMR, false);
        idle();
        assertFalse(toolbarHome(a).isVisible());
        assertNotNull(toolbarHome(history(1)).getIcon());
    }

    @Test
    public void rateYesThenLaterAsksForFeedback() {
        Dialog d = open(home(), R.id.rating);
        d.findViewById(R.id.rate_positive_button).performClick();
        d.findViewById(R.id.rate_negative_button).performClick();
        assertEquals(d.getContext().getString(R.string.prompt_no_provide_feedback),
                ((TextView) d.findViewById(R.id.rate_message)).getText().toString());
        assertEquals(d.getContext().getString(R.string.btn_yes_ok), // it sends feedback, it does not rate
                ((TextView) d.findViewById(R.id.rate_positive_button)).getText().toString());
        assertTrue(d.isShowing());
    }

    @Test
    public void listDeleteReloadsTheChartAndCancelKeepsTheRow() {
        log(150, 20, "");
        log(151, 10, "");
        HistoryLogActivity a = history(1);
        HistoryListFragment list = (HistoryListFragment) a.getSupportFragmentManager().findFragmentByTag("f1");
        // The fragment tagged "f2" is the chart page. Its entries list shows whether a delete
        // reloaded it.
        ChartHistoryFragment chart = (ChartHistoryFragment) a.getSupportFragmentManager().findFragmentByTag("f2");
        assertEquals(2, chart.entries.size());
        ListView lv = list.listView;

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.history_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, stored().size());

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.history_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, chart.entries.size());
    }

    @Test
    public void calculatorFromHistoryReturnsToTheHomeScreenInThatMode() {
        HistoryLogActivity h = history(2);
        drawer(h, R.id.extraBMICalc);
        Intent i = started();
        assertTrue(h.isFinishing());
        // The history screen finishes and starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        // The intent is delivered to a HomeActivity that is already running, as CLEAR_TOP does
        // when one exists. That switches its screen, its mode and its measure type to BMI.
        c.newIntent(i);
        idle();
        assertTrue(screen(c.get()) instanceof BmiCalculatorFragment);
        assertEquals(GlobalApp.AppMode.CALCULATOR_BMI, GlobalApp.currentMode);
        assertEquals(app.util.MeasureFormatter.MeasureType.BMI, GlobalApp.measureType);
    }
}
