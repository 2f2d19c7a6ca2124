/*
 * Drives each calculator screen end to end through the ScreenTest helpers: open swaps
 * HomeActivity's fragment and resets root, type and click act on root's views, and text and shows
 * read back what is displayed. Each test types what a user would, then checks the formatted result
 * and, for logging and exercise, the rows the tracker log holds afterwards. ScreenTest.start
 * empties the log and resets the settings before every test, so each one begins with no rows,
 * metric units and quick tracking off, and turns on what it needs with quick or units before
 * opening a screen.
 */
package app.calculators;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.model.DiaryEntry;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.GlobalApp.AppMode;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import res.R;

/** The calculators' jobs, one test each, through HomeActivity's screen for each calculator. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest extends ScreenTest {

    @Test
    public void bmi() {
        open(AppMode.CALCULATOR_BMI);
        click(R.id.radioImperial); // the male choice
        type(R.id.inputHeightPrimary, "175");
        type(R.id.inputWeight, "70");
        type(R.id.inputAge, "30");
        // The result is read straight after typing, with no click, so the screen recalculates as
        // the text changes; 70 kg at 175 cm gives 70 / 1.75² ≈ 22.86, shown to one decimal.
        assertEquals("22.9", text(R.id.textBmiResult));
        assertEquals("NORMAL", text(R.id.textCategory));
        // The category box's background is cast to ColorDrawable, so this check holds only while
        // the box is painted with a plain colour; the normal band uses categoryDefault.
        int normal = ContextCompat.getColor(home, R.color.categoryDefault);
        assertEquals(normal, ((ColorDrawable) root.findViewById(R.id.layoutCategoryBackground).getBackground()).getColor());
        assertEquals("68.6 kg", text(R.id.textIdealWeight)); // Hamwi 151.3 lb for 175 cm
        assertEquals("18.1%", text(R.id.textBodyFat));

        // An age of 10 swaps the adult table for the child table; the child value and percentile
        // are only checked to be filled in, not against a figure.
        type(R.id.inputAge, "10");
        assertEquals(View.VISIBLE, root.findViewById(R.id.tableChild).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tableAdult).getVisibility());
        assertNotEquals("--", text(R.id.textChildValue));
        assertTrue(text(R.id.textPercentile).endsWith("%"));

        // A non-numeric weight must not crash the screen; idle gives the message time to appear,
        // and shows searches the whole window, Snackbar included.
        type(R.id.inputWeight, "abc");
        idle();
        assertTrue(shows(home.getString(R.string.errorCalculationInput)));

        // Leaving for RMR and coming back must keep the typed fields, and age 10 shows that the
        // last value typed is the one kept.
        type(R.id.inputWeight, "70");
        open(AppMode.CALCULATOR_RMR);
        open(AppMode.CALCULATOR_BMI);
        assertEquals("70", text(R.id.inputWeight));
        assertEquals("10", text(R.id.inputAge));

        // Reset empties the inputs and puts the result back to 0, not to an empty string.
        click(R.id.resetButton);
        assertEquals("", text(R.id.inputWeight));
        assertEquals("0", text(R.id.textBmiResult));
    }

    @Test
    public void bmr() {
        // start leaves units metric, so height is typed in centimetres and weight in kilograms.
        open(AppMode.CALCULATOR_BMR);
        type(R.id.heightInput, "165");
        type(R.id.weightInput, "60");
        type(R.id.ageInput, "30"); // the female radio is the default
        assertEquals("1,387", text(R.id.resultValue));
        // Height and weight are retyped while age 30 stays, so the result changes only through
        // sex, height and weight.
        click(R.id.metricRadio); // the male choice
        type(R.id.heightInput, "175");
        type(R.id.weightInput, "70");
        assertEquals("1,701", text(R.id.resultValue));
    }

    @Test
    public void tdee() throws Exception {
        open(AppMode.CALCULATOR_TDEE);
        type(R.id.et_height, "175");
        type(R.id.et_weight, "70");
        type(R.id.et_age, "30"); // male and moderate are the defaults
        // The figures fit 1701 × 1.55 ≈ 2636.6 with the fraction dropped.
        assertEquals("2,636", text(R.id.txt_result));
        // TDEE stores its parts as JSON in the settings' subtitle: bmr 1701 equals the BMR
        // screen's male result, rmr 1649 the RMR screen's, and lifestyle 935 is 2636 − 1701.
        JSONObject sub = new JSONObject(GlobalApp.database.getSettingsDao().getSettings().getSubtitle());
        assertEquals(1701, sub.getDouble("bmr"), 0);
        assertEquals(1649, sub.getDouble("rmr"), 0);
        assertEquals(935, sub.getDouble("lifestyle"), 0);

        // Clicking the label, not the radio, must check rb_light and clear every other level, so
        // the five levels behave as one group.
        click(R.id.lbl_light);
        int[] levels = {R.id.rb_sedentary, R.id.rb_light, R.id.rb_moderate, R.id.rb_very_active, R.id.rb_extra_active};
        for (int id : levels)
            assertEquals(id == R.id.rb_light, ((android.widget.RadioButton) root.findViewById(id)).isChecked());
        // Light fits 1701 × 1.375 ≈ 2338.9, again with the fraction dropped.
        assertEquals("2,338", text(R.id.txt_result));
    }

    @Test
    public void rmr() {
        open(AppMode.CALCULATOR_RMR);
        type(R.id.input_height, "175");
        type(R.id.input_weight, "70");
        type(R.id.input_age, "30"); // male is the default
        assertEquals("1,649", text(R.id.result_view));
        // Height, weight and age stay as typed, so the drop of 166 (1649 − 1483) comes from the
        // sex radio alone.
        click(R.id.radio_female);
        assertEquals("1,483", text(R.id.result_view));
    }

    @Test
    public void exercise() {
        quick(true);
        open(AppMode.CALCULATOR_EXERCISE);
        Spinner spinner = root.findViewById(R.id.spinnerExercise);
        type(R.id.editWeight, "70");
        type(R.id.editReps, "30");
        // The spinner is searched by label so the test does not rest on Yoga's position; idle lets
        // the selection callback recompute the result.
        for (int i = 0; i < spinner.getCount(); i++)
            if ("Yoga".equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        idle();
        assertEquals("92", text(R.id.txtResult));

        // Saving today's result adds one row to the day's list and makes the day's total the same
        // 92.
        click(R.id.btnSave);
        ListView list = root.findViewById(R.id.listHistory);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(home.getString(R.string.today), text(R.id.dateText));
        assertEquals("92", text(R.id.txtTotal));

        // The custom amount comes from the SeekBar: progress 150 plus the earlier 92 gives the
        // total 242, and the log then holds two rows.
        click(R.id.btnCustom);
        Dialog custom = ShadowDialog.getLatestDialog();
        ((SeekBar) custom.findViewById(R.id.seekCustomValue)).setProgress(150);
        ((EditText) custom.findViewById(R.id.editCustomDescription)).setText("Swim");
        custom.findViewById(R.id.btnDialogSave).performClick();
        idle();
        list = root.findViewById(R.id.listHistory);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("242", text(R.id.txtTotal));
        assertEquals(2, rows().size());

        View row = null; // both entries carry the day shown, so their order is open
        for (int i = 0; i < 2; i++) {
            View r = list.getAdapter().getView(i, null, list);
            if ("Swim".equals(((TextView) r.findViewById(R.id.result_name)).getText().toString())) row = r;
        }
        // Remove first asks for confirmation; only the positive button deletes, after which the
        // list, the total and the log hold the yoga row alone.
        row.findViewById(R.id.result_remove_button).performClick();
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, ((ListView) root.findViewById(R.id.listHistory)).getAdapter().getCount());
        assertEquals("92", text(R.id.txtTotal));
        assertEquals(1, rows().size());

        // One day back shows a date other than today with an empty list; one day forward returns
        // to the today label.
        click(R.id.prevDay);
        assertNotEquals(home.getString(R.string.today), text(R.id.dateText));
        assertEquals(0, ((ListView) root.findViewById(R.id.listHistory)).getAdapter().getCount());
        click(R.id.nextDay);
        assertEquals(home.getString(R.string.today), text(R.id.dateText));

        click(R.id.dateText);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 0 is January, and the label shows
        // month/day/year.
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("01/15/2024", text(R.id.dateText));
    }

    @Test
    public void logging() {
        // With quick tracking on, Track writes the row at once and confirms with a Snackbar; the
        // stored amount keeps more precision than the 22.9 on screen.
        quick(true);
        open(AppMode.CALCULATOR_BMI);
        type(R.id.inputHeightPrimary, "175");
        type(R.id.inputWeight, "70");
        type(R.id.inputAge, "30");
        click(R.id.trackButton);
        assertEquals(1, rows().size());
        assertEquals(22.86, rows().get(0).getAmount(), 0.01);
        assertTrue(shows("Log Entry Added!"));

        // With quick tracking off, Track opens an edit dialog held in the RMR fragment's child
        // manager under that tag; the log still holds one row, so nothing is written before Save.
        quick(false);
        Fragment f = open(AppMode.CALCULATOR_RMR);
        type(R.id.input_height, "175");
        type(R.id.input_weight, "70");
        type(R.id.input_age, "30");
        click(R.id.radio_male); // the BMI screen stored its default, female, in the shared profile
        click(R.id.track_button);
        assertEquals(1, rows().size());
        DialogFragment dialog = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("Fragment Dialog Popup Holder");
        View edit = dialog.getChildFragmentManager().findFragmentById(R.id.fragment_container_history).getView();
        assertEquals("1,649", ((TextView) edit.findViewById(R.id.amountLabel)).getText().toString());
        assertEquals("CAL.", ((TextView) edit.findViewById(R.id.unitLabel)).getText().toString().trim());
        Spinner icons = edit.findViewById(R.id.iconSpinner);
        icons.setSelection(2);
        String icon = icons.getSelectedItem().toString();
        ColorPicker picker = edit.findViewById(R.id.colorPicker);
        // The expected priority is later read back from the picker rather than taken from the
        // value set here.
        picker.setColor(0xff2266aa);
        ((TextView) edit.findViewById(R.id.noteView)).setText("after run");
        edit.findViewById(R.id.btnSave).performClick();
        idle();
        // rows() sorts newest first, so index 0 is the row the dialog just saved.
        DiaryEntry saved = rows().get(0);
        assertEquals(1649, saved.getAmount(), 0);
        // The dialog's choices land in these fields: the icon text in category, the picker colour
        // in priority and the note in label.
        assertEquals(icon, saved.getCategory());
        assertEquals(picker.getColor(), saved.getPriority());
        assertEquals("after run", saved.getLabel());
    }

    @Test
    public void imperial() {
        int[][] labels = { // screen, height, inches, weight label ids
            {AppMode.CALCULATOR_BMI.ordinal(), R.id.labelHeightPrimaryUnits, R.id.labelHeightSecondaryUnits, R.id.labelWeightUnits},
            {AppMode.CALCULATOR_BMR.ordinal(), R.id.heightLabel, R.id.heightInchesLabel, R.id.weightLabel},
            {AppMode.CALCULATOR_TDEE.ordinal(), R.id.lbl_height, R.id.lbl_height_inches, R.id.lbl_weight},
            {AppMode.CALCULATOR_RMR.ordinal(), R.id.cus_label_height, R.id.cus_label_height_footer, R.id.cus_label_weight},
            {AppMode.CALCULATOR_EXERCISE.ordinal(), 0, 0, R.id.lblWeight}};
        // Each screen opens in metric and shows KG and CM; the stored setting is then flipped and
        // refreshFragments redraws the open screen so the labels change without reopening it. The
        // exercise row has no height labels, hence its zero ids, which skip those checks.
        for (int[] s : labels) {
            units(false);
            open(AppMode.values()[s[0]]);
            assertEquals("KG", text(s[3]));
            if (s[1] != 0) assertEquals("CM", text(s[1]));
            units(true);
            home.refreshFragments();
            idle();
            assertEquals("LB", text(s[3]));
            if (s[1] != 0) {
                assertEquals("FT", text(s[1]));
                assertEquals("IN", text(s[2]));
            }
        }
        open(AppMode.CALCULATOR_BMI);
        // 5 ft 9 in is 69 in, about 175.3 cm, and 154.3 lb is about 70 kg, so the BMI lands within
        // 0.1 of the metric 22.86.
        type(R.id.inputHeightPrimary, "5");
        type(R.id.inputHeightSecondary, "9");
        type(R.id.inputWeight, "154.3");
        type(R.id.inputAge, "30");
        assertEquals(22.86, Double.parseDouble(text(R.id.textBmiResult)), 0.1);
    }
}
