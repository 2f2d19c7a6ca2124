/*
 * Checks the branches under the calculator jobs: BMI bands with their colours and the age where
 * the child label ends, the sex choice carried from screen to screen, imperial inputs, blank or
 * malformed input, and which log rows the exercise day lists. It uses the ScreenTest helpers, so
 * each test starts with an empty log, metric units and quick tracking off; checked reads a radio
 * button on the open screen.
 */
package app.calculators;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model.DiaryEntry;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.GlobalApp.AppMode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import res.R;

/** Rules, branches and error paths the calculator jobs rest on. */
public class CalculatorRulesTest extends ScreenTest {

    boolean checked(int id) {
        return ((RadioButton) root.findViewById(id)).isChecked();
    }

    @Test
    public void bmiBandsTheirColoursAndTheChildAgeLimit() {
        open(AppMode.CALCULATOR_BMI);
        type(R.id.inputHeightPrimary, "175");
        type(R.id.inputAge, "30");
        Object[][] bands = {{"50", "UNDERWEIGHT", R.color.colorUnderweight}, {"80", "OVERWEIGHT", R.color.colorOverweight},
            {"100", "OBESE CLASS I", R.color.colorObese}, {"115", "OBESE CLASS II", R.color.colorObese},
            {"130", "OBESE CLASS III", R.color.colorSevereObese}};
        for (Object[] b : bands) {
            type(R.id.inputWeight, (String) b[0]);
            assertEquals(b[1], text(R.id.textCategory));
            assertEquals(ContextCompat.getColor(home, (Integer) b[2]),
                ((ColorDrawable) root.findViewById(R.id.layoutCategoryBackground).getBackground()).getColor());
        }
        // 20 still gets the child label and 21 the adult one, so the adult label begins at 21.
        type(R.id.inputAge, "20");
        assertEquals(home.getString(R.string.labelChildCategory), text(R.id.labelCategory));
        type(R.id.inputAge, "21");
        assertEquals(home.getString(R.string.labelAdultCategory), text(R.id.labelCategory));
    }

    @Test
    public void theSexChosenOnOneScreenIsTheSexOfTheOthers() {
        open(AppMode.CALCULATOR_TDEE);
        // Sex is chosen before any field is typed, and every screen opened later must show it
        // checked, so the choice is kept across screens rather than per screen.
        click(R.id.rb_female);
        type(R.id.et_height, "175");
        type(R.id.et_weight, "70");
        type(R.id.et_age, "30");
        assertEquals("2,327", text(R.id.txt_result)); // the female formula
        open(AppMode.CALCULATOR_RMR);
        assertTrue(checked(R.id.radio_female));
        // RMR shows the female result without any typing, so height, weight and age carry over as
        // well.
        assertEquals("1,483", text(R.id.result_view));
        open(AppMode.CALCULATOR_BMR);
        // On BMR the female choice is the button named imperialRadio, and on BMI the one named
        // radioMetric.
        assertTrue(checked(R.id.imperialRadio));
        open(AppMode.CALCULATOR_BMI);
        assertTrue(checked(R.id.radioMetric));
        open(AppMode.CALCULATOR_TDEE);
        assertTrue(checked(R.id.rb_female));
        assertFalse(checked(R.id.rb_male));
    }

    @Test
    public void imperialInputsUseTheImperialFormulasOrAreConverted() {
        // Imperial units are stored before the screen opens, so BMR takes feet, inches and pounds.
        units(true);
        open(AppMode.CALCULATOR_BMR);
        click(R.id.metricRadio);
        type(R.id.heightInput, "5");
        type(R.id.heightInchesInput, "9");
        type(R.id.weightInput, "154.3");
        type(R.id.ageInput, "30");
        assertEquals("1,700", text(R.id.resultValue)); // 66 + 6.23 lb + 12.7 in - 6.8 age
        open(AppMode.CALCULATOR_RMR);
        assertEquals("1,649", text(R.id.result_view)); // converted to 70 kg, 175 cm
        open(AppMode.CALCULATOR_EXERCISE);
        // 154.3 lb gives the same 92 that 70 kg gave, so the exercise weight is converted before
        // use.
        type(R.id.editWeight, "154.3");
        type(R.id.editReps, "30");
        android.widget.Spinner s = root.findViewById(R.id.spinnerExercise);
        for (int i = 0; i < s.getCount(); i++)
            if ("Yoga".equals(s.getItemAtPosition(i))) s.setSelection(i);
        idle();
        assertEquals("92", text(R.id.txtResult));
    }

    @Test
    public void blankFieldsWaitBadNumbersWarnAndNoResultLogsNothing() {
        // Age is left blank: Track then does nothing visible, with no warning, no dialog and no
        // row, and the result stays 0.
        open(AppMode.CALCULATOR_BMR);
        type(R.id.heightInput, "175");
        type(R.id.weightInput, "70");
        click(R.id.trackButton);
        assertEquals("0", text(R.id.resultValue));
        assertFalse(shows(home.getString(R.string.calculationValidationError)));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, rows().size());

        open(AppMode.CALCULATOR_RMR);
        // A decimal height is refused: the result stays 0 and the calculator's error text appears
        // once idle has run.
        type(R.id.input_height, "175.5");
        type(R.id.input_weight, "70");
        type(R.id.input_age, "30");
        idle();
        assertEquals("0", text(R.id.result_view));
        assertTrue(shows(home.getString(R.string.calc_error)));
    }

    @Test
    public void exerciseDayListsOnlyExerciseEntries() {
        quick(true);
        // An entry with no category, dated today, goes straight into the log; the exercise day
        // must not list it and keeps its header hidden.
        DiaryEntry bmi = new DiaryEntry();
        bmi.setAmount(22.9);
        bmi.setDate(new Date());
        GlobalApp.database.getTrackerLogDao().insertTrackerLog(bmi);
        open(AppMode.CALCULATOR_EXERCISE);
        ListView list = root.findViewById(R.id.listHistory);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.historyHeader).getVisibility());

        click(R.id.btnCustom); // a custom entry left at 0 is not logged
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogSave).performClick();
        idle();
        // Only the inserted entry is in the log, so saving the untouched dialog added nothing.
        assertEquals(1, rows().size());

        click(R.id.btnCustom); // without a description it is named as a custom entry, with no duration
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.seekCustomValue)).setProgress(40);
        d.findViewById(R.id.btnDialogSave).performClick();
        idle();
        list = root.findViewById(R.id.listHistory);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(home.getString(R.string.customEntry), ((TextView) row.findViewById(R.id.result_name)).getText().toString());
        assertEquals("--", ((TextView) row.findViewById(R.id.result_duration)).getText().toString());
        // rows() is newest first, so index 0 is the custom entry, stored with the exercise
        // category and the calculator tag.
        assertEquals(DiaryEntry.CATEGORY_EXERCISE, rows().get(0).getCategory());
        assertEquals(DiaryEntry.TYPE_CALCULATOR, rows().get(0).getTag());
    }
}
