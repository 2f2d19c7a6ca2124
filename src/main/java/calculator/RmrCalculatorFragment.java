/*
 * Collects age, sex, weight and height, and recomputes a calorie result through the inherited
 * calcBmr each time an input changes. In imperial mode height is entered as two fields; otherwise
 * it is one field. After each valid calculation the form values are saved as a FitnessProfile JSON
 * string in the global settings, and they are reloaded when the view is created. The shared
 * updating flag makes the text watchers and radio handlers skip calculate while the code fills the
 * form itself. The track button turns lastResult into a DiaryEntry, which is either inserted
 * directly or handed to an edit dialog.
 */
package calculator;

import app.res.resources.StringResIds;

import app.calculator.HealthCalculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;
import com.joanzapata.iconify.Iconify;

import java.util.Date;

import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.model.DiaryEntry;
import app.dialogs.EditDialogFragment;
import app.calculator.EntryEditFragment;
import app.util.FitnessProfile;
import app.util.AppUtils;

/**
 * The view fields below stay null until onCreateView assigns rootView and resultText and setMetric
 * binds the rest, so every other method depends on that setup having run.
 */
public class RmrCalculatorFragment extends HealthCalculator {
    protected View rootView;

    TextView resultText;
    EditText heightInput, heightInchesInput, weightInput, ageInput;
    RadioButton maleRadio, femaleRadio;

    // set while the form is filled programmatically, so text watchers don't recalculate
    boolean updating = false;
    /**
     * STATIC_CALCULATOR shows button_area and hides reset and track, and MAIN_CALCULATOR does the
     * reverse. The value is read only in setMetric, so changing it takes effect only the next time
     * setMetric runs.
     */
    public HealthCalculator.CalculatorMode calculatorType = CalculatorMode.MAIN_CALCULATOR;
    /**
     * Zero means no result: onTrackClicked refuses to track while it is 0, and resetForm puts it
     * back to 0.
     */
    double lastResult = 0;


    /**
     * Returns without a message while any required field is blank, so partial typing leaves the
     * previous result on screen. Parse failures show an error instead. A SAVE happens only after
     * parsing succeeds, so the stored profile always holds parseable values.
     */
    private void calculate() {
        if (getContext() == null || GlobalApp.settings == null)
            return;

        Log.d("777Debug", "Starting calc");

        boolean validate = true;
        // Text is trimmed first, so a field holding only spaces counts as empty.
        validate = validate & !heightInput.getText().toString().trim().isEmpty();
        validate = validate & !weightInput.getText().toString().trim().isEmpty();
        validate = validate & !ageInput.getText().toString().trim().isEmpty();
        // The inches field is required only in imperial mode.
        if (GlobalApp.settings.usesImperialUnits())
            validate = validate & !heightInchesInput.getText().toString().trim().isEmpty();

        if (!validate)
            return;

        // heightInches stays 0 in metric mode, where the inches field is hidden and never parsed.
        int height, heightInches = 0, age;
        double weight;

        try {
            // Height and age must be whole numbers and weight may be decimal. For example, "5.5"
            // in height throws NumberFormatException, while "70.5" in weight parses.
            height = Integer.parseInt(heightInput.getText().toString().trim());
            if (GlobalApp.settings.usesImperialUnits())
                heightInches = Integer.parseInt(heightInchesInput.getText().toString().trim());

            age = Integer.parseInt(ageInput.getText().toString().trim());

            weight = Double.parseDouble(weightInput.getText().toString().trim());

        } catch (Exception e) {
            // Any parse failure, such as "abc" in age, logs the error and shows calc_error if the
            // HomeActivity is attached. It then returns without saving or changing the shown
            // result.
            logger.logInfo("Calculation validation error");

            HomeActivity activity = (HomeActivity) this.getActivity();
            if (activity != null) {
                activity.showMessage(getString(StringResIds.calc_error), HomeActivity.MessageType.ERROR);
            }
            return;
        }

        logger.logInfo("Calc Validation Passed");


        // Saves the raw trimmed strings, including the inches text even in metric mode.
        persistState(StorageAction.SAVE);

        // The checked state of the female radio supplies the sex; the remaining arguments pass
        // straight to the inherited calcBmr.
        lastResult = calcBmr(age, femaleRadio.isChecked(), weight, height, heightInches, true);

        resultText.setText(formatter.formatNumber(lastResult, true));
    }

    /**
     * Must run after setMetric has assigned the input and radio fields, which onCreateView ensures
     * by calling them in that order. The four text watchers behave identically.
     */
    private void setupListeners() {

        Button resetButton = rootView.findViewById(IdResIds.reset_button);
        resetButton.setOnClickListener(v -> onResetClicked(v));

        Button trackButton = rootView.findViewById(IdResIds.track_button);
        trackButton.setOnClickListener(v -> onTrackClicked(v));

        femaleRadio.setOnClickListener(v -> onFemaleRadioClicked(v));
        maleRadio.setOnClickListener(v -> onMaleRadioClicked(v));


        heightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipping while updating is true keeps programmatic setText calls from triggering
                // calculate, and so a SAVE, on a half-filled form.
                if (!updating) {
                    calculate();
                }
            }
        });

        heightInchesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!updating) {
                    calculate();
                }
            }
        });

        weightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!updating) {
                    calculate();
                }
            }
        });

        ageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!updating) {
                    calculate();
                }
            }
        });

    }

    /**
     * Applies the default form: 5 ft 4 in for imperial or 141 for metric, blank age and weight,
     * and male checked. Because age and weight are blank, calculate returns early until the user
     * fills them. When persist is true, the stored profile is also overwritten with an empty one.
     */
    private void resetForm(boolean persist) {
        if (getContext() == null || GlobalApp.settings == null)
            return;


        // If the early return above fires, the flag is never set, so it cannot be left stuck at
        // true.
        updating = true;
        logger.logInfo("Calculate Reset");

        //clear the stored calculator state
        if (persist) {
            persistState(StorageAction.RESET);
        }

        //then apply defaults to the form
        if (GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits()) {
            heightInput.setText("5");
            heightInchesInput.setText("4");
        } else {
            // In metric mode the hidden inches field keeps whatever text it already had.
            heightInput.setText("141");
        }

        ageInput.setText("");
        weightInput.setText("");
        maleRadio.setChecked(true);

        lastResult = 0;

        resultText.setText("0");

        updating = false;

    }

    /**
     * LOAD fills the form from the profile stored through getTitle. RESET stores an empty profile,
     * and SAVE stores the current fields. Both RESET and SAVE write the whole settings object back
     * through the settings DAO.
     */
    private void persistState(StorageAction type) {
        if (GlobalApp.settings == null)
            return;

        switch (type) {
            case LOAD: {
                FitnessProfile fp = new FitnessProfile(GlobalApp.settings.getTitle());
                // When the stored profile is not set, the form is left exactly as resetForm left
                // it.
                if (fp.isSet()) {
                    if (!fp.isFemale()) {
                        maleRadio.setChecked(true);
                        femaleRadio.setChecked(false);
                    } else {
                        maleRadio.setChecked(false);
                        femaleRadio.setChecked(true);
                    }
                    // These setText calls run before setupListeners attaches the watchers in
                    // onCreateView, so they trigger no calculation.
                    heightInput.setText(fp.getHeight1());
                    heightInchesInput.setText(fp.getHeight2());
                    weightInput.setText(fp.getWeight());
                    ageInput.setText(fp.getAge());
                }
                break;
            }
            case RESET: {
                FitnessProfile fp = new FitnessProfile();
                GlobalApp.settings.setTitle(fp.toJson(false));
                GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
                break;
            }
            case SAVE: {
                FitnessProfile fp =
                        new FitnessProfile(ageInput.getText().toString().trim(), weightInput.getText().toString().trim(),
                                femaleRadio.isChecked(), heightInput.getText().toString().trim(), heightInchesInput.getText().toString().trim());
                GlobalApp.settings.setTitle(fp.toJson(true));
                GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
                break;
            }

        }
    }


    private void onResetClicked(View view) {
        resetForm(true);
    }

    /**
     * Simple tracking inserts the entry straight into the tracker log. Otherwise the entry is
     * passed to an edit dialog under the "historyLog" key, with the caller mode under
     * "CallingActivity".
     */
    private void onTrackClicked(View view) {
        logger.logInfo("TrackResult");
        if (lastResult == 0) {
            return;
        }

        AppUtils.hideKeyboard(rootView);

        DiaryEntry log = new DiaryEntry();
        log.setPriority(DiaryEntry.defaultColor);
        log.setCategory(DiaryEntry.defaultIcon);
        log.setAmount(lastResult);
        log.setDate(new Date());
        log.setLabel("");

        // When settings is null, the code falls through to the dialog branch.
        if (GlobalApp.settings != null && GlobalApp.settings.getSimpleTracking()) {
            GlobalApp.database.getTrackerLogDao().insertTrackerLog(log);

            HomeActivity activity = (HomeActivity) this.getActivity();
            if (activity != null) {
                activity.showMessage("Log Entry Added!", HomeActivity.MessageType.LOG);
            }
        } else {
            FragmentManager manager = this.getChildFragmentManager();
            EditDialogFragment frag = new EditDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("historyLog", log);
            bundle.putSerializable("CallingActivity", EntryEditFragment.Mode.FRAGMENT_CALCULATOR);
            frag.setArguments(bundle);
            // Because the dialog is not cancelable, back press and outside touches do not close
            // it.
            frag.setCancelable(false);
            frag.show(manager, "Fragment Dialog Popup Holder");
        }

    }

    /**
     * A click recomputes with the newly selected sex unless the form is being filled by code.
     */
    private void onFemaleRadioClicked(View view) {
        if (!updating)
            calculate();
    }

    private void onMaleRadioClicked(View view) {
        if (!updating)
            calculate();
    }


    /**
     * Rebinds every view from rootView, sets labels and field visibility by unit system, blanks
     * weight and age, and finally resets the form. When isCustomLoad is true, settings are
     * refreshed first and the reset is persisted, which wipes the stored profile. onCreateView
     * passes false, so the profile survives to be loaded next.
     */
    @Override
    public void setMetric(boolean isCustomLoad) {
        if (getContext() == null)
            return;

        if (isCustomLoad) {
            GlobalApp.refreshSettings();
            initPreferences();
        }


        femaleRadio = rootView.findViewById(IdResIds.radio_female);
        maleRadio = rootView.findViewById(IdResIds.radio_male);

        Iconify.addIcons(femaleRadio);
        Iconify.addIcons(maleRadio);

        heightInput = rootView.findViewById(IdResIds.input_height);
        heightInchesInput = rootView.findViewById(IdResIds.input_height_inches);
        TextView heightLabel = rootView.findViewById(IdResIds.cus_label_height);
        TextView heightInchesLabel = rootView.findViewById(IdResIds.cus_label_height_footer);
        // In imperial mode the first field gets the length label and the second gets the height
        // label. Metric mode hides the second field and puts the height label on the first.
        if (GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits()) {
            heightInchesInput.setVisibility(View.VISIBLE);
            heightInchesLabel.setVisibility(View.VISIBLE);
            heightLabel.setText(formatter.getLengthLabel(true, false).trim().toUpperCase());
            heightInchesLabel.setText(formatter.getHeightLabel(true, false).trim().toUpperCase());
        } else {
            heightInchesInput.setVisibility(View.GONE);
            heightInchesLabel.setVisibility(View.GONE);
            heightLabel.setText(formatter.getHeightLabel(true, false).trim().toUpperCase());
        }

        weightInput = rootView.findViewById(IdResIds.input_weight);
        TextView weightLabel = rootView.findViewById(IdResIds.cus_label_weight);
        weightLabel.setText(formatter.getWeightLabel(true, false).trim().toUpperCase());
        // If the watchers are already attached, this blank weight makes any triggered calculate
        // return at its validation.
        weightInput.setText("");

        ageInput = rootView.findViewById(IdResIds.input_age);
        TextView ageLabel = rootView.findViewById(IdResIds.cus_label_age);
        ageInput.setText("");
        ageLabel.setText(formatter.getYearsLabel(true).trim().toUpperCase());

        TextView rmrLabel = rootView.findViewById(IdResIds.result_label);
        rmrLabel.setText(formatter.getCaloriesLabel(false, true).toUpperCase());

        if (calculatorType == CalculatorMode.STATIC_CALCULATOR) {
            rootView.findViewById(IdResIds.button_area).setVisibility(View.VISIBLE);
            rootView.findViewById(IdResIds.reset_button).setVisibility(View.GONE);
            rootView.findViewById(IdResIds.track_button).setVisibility(View.GONE);
        } else if (calculatorType == CalculatorMode.MAIN_CALCULATOR) {
            rootView.findViewById(IdResIds.button_area).setVisibility(View.GONE);
            rootView.findViewById(IdResIds.reset_button).setVisibility(View.VISIBLE);
            rootView.findViewById(IdResIds.track_button).setVisibility(View.VISIBLE);
        }

        // Runs after the labels and visibility are set, so the defaults land in correctly
        // configured fields.
        resetForm(isCustomLoad);
    }

    /**
     * Fills three header and body pairs from string resources, rendering each body's HTML markup
     * through Html.fromHtml.
     */
    public void populateLabels() {
        TextView resourceTitle1 = rootView.findViewById(IdResIds.res_1_header);
        TextView resourceBody1 = rootView.findViewById(IdResIds.res_1_text);
        resourceTitle1.setText(getString(StringResIds.res_title_1));
        resourceBody1.setText(Html.fromHtml(getString(StringResIds.res_body_1)));

        TextView resourceTitle2 = rootView.findViewById(IdResIds.res_2_header);
        TextView resourceBody2 = rootView.findViewById(IdResIds.res_2_text);
        resourceTitle2.setText(getString(StringResIds.res_title_2));
        resourceBody2.setText(Html.fromHtml(getString(StringResIds.res_body_2)));

        TextView resourceTitle3 = rootView.findViewById(IdResIds.res_3_header);
        TextView resourceBody3 = rootView.findViewById(IdResIds.res_3_text);
        resourceTitle3.setText(getString(StringResIds.res_title_3));
        resourceBody3.setText(Html.fromHtml(getString(StringResIds.res_body_3)));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must be assigned first, since every other method finds its views through rootView.
        rootView = inflater.inflate(LayoutResIds.fragment_rmr_calculator, container, false);
        logger.logInfo("!! Fragment LOAD: RMR Calculator!!");

        try {

            updating = true;
            resultText = rootView.findViewById(IdResIds.result_view);

            // The form is reset, then loaded, and only then are listeners attached. The single
            // explicit calculate that follows computes from the loaded profile and saves it back
            // when it is valid.
            setMetric(false);
            persistState(StorageAction.LOAD);
            setupListeners();

            calculate();
            populateLabels();


            updating = false;

        } catch (Exception e) {
            updating = false;
            logger.showErrorAndReport("There was a fatal error trying to track these results. Error Code: 701", "Fragment Calculator Generic : Loading Error", e, true);
        }
        return rootView;
    }
}
