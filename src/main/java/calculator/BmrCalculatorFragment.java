/*
 * Runs a basal metabolic rate calculator screen: it reads sex, height, weight and age from the
 * form, passes them to the inherited calcEer and shows the formatted result. Every successful
 * calculation writes the inputs as FitnessProfile JSON into the settings title and updates the
 * settings row, and the screen later reads them back from there. onCreateView builds the view,
 * labels it through setMetric, loads the stored profile, attaches listeners and runs one
 * calculation. The track button turns the current result into a DiaryEntry, which is either stored
 * at once or handed to an edit dialog, depending on the simple tracking setting.
 */
package calculator;

import app.calculator.EntryEditFragment;
import app.calculator.HealthCalculator;
import app.dialogs.EditDialogFragment;
import app.model.DiaryEntry;
import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.res.resources.StringResIds;
import app.util.AppUtils;
import app.util.FitnessProfile;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;
import com.joanzapata.iconify.Iconify;

import java.util.Date;

/**
 * Takes logger, formatter, calcEer and initPreferences from HealthCalculator; none of them is
 * declared here.
 */
public class BmrCalculatorFragment extends HealthCalculator
{
    protected View rootView;

    /**
     * setMetric binds maleButton to the metricRadio view and femaleButton to imperialRadio; only
     * femaleButton's checked state reaches the calculation and the stored profile.
     */
    RadioButton maleButton;
    RadioButton femaleButton;

    EditText heightField;
    EditText heightInchesField;
    EditText weightField;
    EditText ageField;
    TextView resultView;

    // flag to stop recalculation
    boolean suppressRecalc = false;

    /**
     * setMetric reads this each time it runs, so a change shows only at the next setMetric call.
     */
    public HealthCalculator.CalculatorMode calculatorMode = HealthCalculator.CalculatorMode.MAIN_CALCULATOR;


    ///////////////////////////////////////////
    // Outputs
    ///////////////////////////////////////////
    double bmrResult = 0;


    ///////////////////////////////////////////
    // CORE METHODS
    ///////////////////////////////////////////

    private void calculate() {

        // The result changes only when the fragment is attached and every needed field parses; on
        // success the inputs are saved and the new value is shown.
        if(getContext() == null) return;
        Log.d( "777Debug", "Starting calc" );

        // Validation
        if ((heightField.getText().toString().trim().isEmpty())
                | (weightField.getText().toString().trim().isEmpty())
                | (ageField.getText().toString().trim().isEmpty())
        ) {
            // An empty field leaves bmrResult and the shown value as they were, so a half-filled
            // form keeps the last result.
            return;
        }

        // The inches box only counts in imperial mode. The unit comes from the global settings,
        // here as in calcEer; the female and male radios do not choose a unit.
        if (GlobalApp.settings.usesImperialUnits()) {
            // Worked case: in imperial mode, a height of "5" with an empty inches box stops here
            // even when the other three fields are filled.
            if  (heightInchesField.getText().toString().trim().isEmpty()) {
                return;
            }
        }

        // Setup and parse values
        int height,heightInches,age;
        double weight;
        try {
            height = Integer.parseInt(heightField.getText().toString().trim());
            // In metric mode the inches part is forced to 0, and the inches box is ignored even if
            // it holds text.
            heightInches = GlobalApp.settings.usesImperialUnits() ? Integer.parseInt(heightInchesField.getText().toString().trim()) : 0;
            age = Integer.parseInt(ageField.getText().toString().trim());
            weight = Double.parseDouble(weightField.getText().toString().trim());
        } catch (Exception ex) {
            // Any parse failure lands here, for example an age of "30.5" or a weight of "abc";
            // nothing is saved and the previous result stays on screen.
            logger.logInfo( "Calculation validation error" );
            HomeActivity activity = (HomeActivity) getActivity();
            if(activity != null) {
                activity.showMessage(getString(StringResIds.calculationValidationError), HomeActivity.MessageType.ERROR);
            }
            return;
        }

        // Storage runs only after parsing succeeds, and since the text watchers call calculate on
        // each edit, a valid form rewrites the settings row on every keystroke.
        logger.logInfo( "Calc Validation Passed" );

        // Save values
        performStorage(HealthCalculator.StorageAction.SAVE);

        // Calculate results
        bmrResult = calcEer(age, femaleButton.isChecked(), weight, height, heightInches, true);
        // bmrResult is kept for onTrackClick, which treats 0 as no result.
        resultView.setText(formatter.formatValue(bmrResult, true));

    }

    /**
     * Only the text watchers and the two sex radios run calculate, and each checks suppressRecalc
     * first; the reset and track buttons act regardless of it.
     */
    private void setupListeners() {
        final BmrCalculatorFragment cls = this;

        rootView.findViewById(IdResIds.resetButton).setOnClickListener(v -> cls.onResetClick(v));
        rootView.findViewById(IdResIds.trackButton).setOnClickListener(v -> cls.onTrackClick(v));

        // Switching sex recalculates with the new radio state but does not relabel the fields.
        // Relabelling is done by setMetric.
        maleButton.setOnClickListener(v -> cls.onMaleClick(v));
        femaleButton.setOnClickListener(v -> cls.onFemaleClick(v));

        // The four watchers are identical, and only afterTextChanged does anything.
        heightField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {if(!suppressRecalc) {calculate();}}
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        heightInchesField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {if(!suppressRecalc) {calculate();}}
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        weightField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {if(!suppressRecalc) {calculate();}}
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        ageField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {if(!suppressRecalc) {calculate();}}
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    /**
     * Restores the default inputs; with performStorage true it first overwrites the stored profile
     * with a blank one.
     */
    private void resetForm(boolean performStorage) {
        if(getContext() == null || GlobalApp.settings == null) return;

        // Without this, setting the height below while age and weight still hold text would run
        // calculate and save a half-reset form.
        suppressRecalc = true;

        logger.logInfo( "Calculate Reset" );
        if(performStorage) performStorage(HealthCalculator.StorageAction.RESET);

        if(null != GlobalApp.settings && GlobalApp.settings.usesImperialUnits()) {
            heightField.setText("5");
            heightInchesField.setText("4");
        } else {
            // In metric mode the inches box keeps its text; setMetric hides it and calculate
            // ignores it.
            heightField.setText("141");
        }
        ageField.setText("");
        weightField.setText( "");
        // The female radio is the default, whatever the unit setting is.
        femaleButton.setChecked(true);

        // After this, onTrackClick records nothing until a new valid calculation.
        bmrResult = 0;
        resultView.setText("0");

        // The flag is cleared here on every call, including the call made from setMetric during
        // onCreateView.
        suppressRecalc = false;
    }

    /**
     * LOAD fills the form from the profile JSON kept in the settings title, SAVE writes the
     * current form there and RESET writes a blank profile; SAVE and RESET also persist the
     * settings through the settings DAO. Nothing happens while settings are null.
     */
    private void performStorage(HealthCalculator.StorageAction action) {
        if(GlobalApp.settings == null) return;

        switch(action) {
            case LOAD:
                // When the stored profile is not set, the form keeps whatever setMetric and
                // resetForm put in it.
                FitnessProfile profile = new FitnessProfile(GlobalApp.settings.getTitle());

                if(profile.isSet()) {

                    if(profile.isFemale()) {
                        femaleButton.setChecked(true);
                        maleButton.setChecked(false);
                    } else {
                        femaleButton.setChecked(false);
                        maleButton.setChecked(true);
                    }

                    heightField.setText(profile.getHeight1());
                    heightInchesField.setText(profile.getHeight2());
                    weightField.setText(profile.getWeight());
                    ageField.setText(profile.getAge());
                }

                break;
            case SAVE:

                // Arguments go in the order age, weight, female flag, height, inches; the text is
                // stored trimmed but is not checked again.
                FitnessProfile prof = new FitnessProfile(
                        ageField.getText().toString().trim()
                        ,weightField.getText().toString().trim()
                        ,femaleButton.isChecked()
                        ,heightField.getText().toString().trim()
                        ,heightInchesField.getText().toString().trim() );

                // The profile lives in the settings title, and LOAD reads it back from the same
                // place.
                GlobalApp.settings.setTitle(prof.toJson(true));
                GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
                break;

            case RESET:

                FitnessProfile blankProfile = new FitnessProfile();

                GlobalApp.settings.setTitle(blankProfile.toJson(false));
                GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
                break;
        }
    }

    private void onResetClick(View v) { this.resetForm(true); }

    private void onTrackClick(View view) {
        logger.logInfo( "TrackResult" );

        // The keyboard is hidden even when nothing is then recorded.
        AppUtils.hideKeyboard(rootView);

        // A result of exactly 0, as after a reset or before any valid calculation, records
        // nothing.
        if(bmrResult == 0) return;

        DiaryEntry historyLog = new DiaryEntry();
        historyLog.setPriority(DiaryEntry.defaultColor);
        historyLog.setCategory(DiaryEntry.defaultIcon);
        historyLog.setAmount(bmrResult);
        historyLog.setDate(new Date());
        historyLog.setLabel("");

        // With simple tracking the entry goes straight to the tracker log; otherwise the user
        // edits it in a dialog first.
        if(null != GlobalApp.settings && GlobalApp.settings.getSimpleTracking()) {

            GlobalApp.database.getTrackerLogDao().insertTrackerLog(historyLog);
            HomeActivity activity = (HomeActivity)getActivity();
            if(activity != null) {
                activity.showMessage("Log Entry Added!", HomeActivity.MessageType.LOG);
            }

        } else {
            FragmentManager fragmentManager = getChildFragmentManager();

            EditDialogFragment myDiag = new EditDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("historyLog", historyLog);
            args.putSerializable("CallingActivity", EntryEditFragment.Mode.FRAGMENT_CALCULATOR);
            myDiag.setArguments(args);
            // The dialog cannot be dismissed with the back button or by touching outside it, so it
            // has to be closed from its own controls.
            myDiag.setCancelable(false);

            myDiag.show(fragmentManager, "Fragment Dialog Popup Holder");
        }
    }

    /**
     * A sex change recalculates with the new checked state; the labels stay as they are.
     */
    private void onMaleClick(View view)  { if(!suppressRecalc) {calculate(); } }
    private void onFemaleClick(View view) { if(!suppressRecalc) {calculate();} }


    /**
     * Rebinds the views, sets unit-dependent labels and visibility, applies calculatorMode and
     * ends with resetForm(reset). With reset true it first reloads the global settings and
     * preferences, and resetForm then blanks the stored profile; with false, as from onCreateView,
     * the stored profile is left for the LOAD that follows.
     */
    @Override
    public void setMetric(boolean reset) {

        if(getContext() == null) return;

        if(reset) {
            GlobalApp.refreshSettings();
            initPreferences();
        }
        
        maleButton = rootView.findViewById(IdResIds.metricRadio);
        femaleButton = rootView.findViewById(IdResIds.imperialRadio);

        Iconify.addIcons(maleButton);
        Iconify.addIcons(femaleButton);

        heightField = rootView.findViewById(IdResIds.heightInput);
        heightInchesField = rootView.findViewById(IdResIds.heightInchesInput);
        TextView heightLabel = rootView.findViewById(IdResIds.heightLabel);
        TextView heightInchesLabel =  rootView.findViewById(IdResIds.heightInchesLabel);


        // Imperial shows a second height box, with the length label on the first field and the
        // height label on the second; metric hides the second box and gives the first field the
        // height label.
        if ((null != GlobalApp.settings && GlobalApp.settings.usesImperialUnits())) {
            heightInchesField.setVisibility(View.VISIBLE);
            heightInchesLabel.setVisibility(View.VISIBLE);
            heightLabel.setText(formatter.getLengthLabel(true,false).trim().toUpperCase());
            heightInchesLabel.setText(formatter.getHeightLabel(true,false).trim().toUpperCase());
        } else {
            heightInchesField.setVisibility(View.GONE);
            heightInchesLabel.setVisibility(View.GONE);
            heightLabel.setText(formatter.getHeightLabel(true,false).trim().toUpperCase());
        }

        weightField = rootView.findViewById(IdResIds.weightInput);
        TextView weightLabel = rootView.findViewById(IdResIds.weightLabel);
        weightLabel.setText(formatter.getWeightLabel(true,false).trim().toUpperCase());
        // Weight and age are cleared before resetForm raises suppressRecalc; if the watchers are
        // already attached, calculate runs and returns early because the weight is empty.
        weightField.setText("");

        ageField = rootView.findViewById(IdResIds.ageInput);
        TextView ageLabel = rootView.findViewById(IdResIds.ageLabel);
        ageField.setText("");
        ageLabel.setText(formatter.getYearsLabel(true).trim().toUpperCase());

        TextView resultLabel = rootView.findViewById(IdResIds.resultLabel);
        resultLabel.setText(formatter.getCaloriesLabel(false,true).toUpperCase());


        // Any other calculatorMode leaves the note and both buttons as they already are.
        if(this.calculatorMode == HealthCalculator.CalculatorMode.STATIC_CALCULATOR) {
            rootView.findViewById(IdResIds.staticCalculatorNote).setVisibility(View.VISIBLE);
            rootView.findViewById(IdResIds.resetButton).setVisibility(View.GONE);
            rootView.findViewById(IdResIds.trackButton).setVisibility(View.GONE);
        } else if(this.calculatorMode == HealthCalculator.CalculatorMode.MAIN_CALCULATOR) {
            rootView.findViewById(IdResIds.staticCalculatorNote).setVisibility(View.GONE);
            rootView.findViewById(IdResIds.resetButton).setVisibility(View.VISIBLE);
            rootView.findViewById(IdResIds.trackButton).setVisibility(View.VISIBLE);
        }

        this.resetForm(reset);
    }

    /**
     * The three help bodies are parsed as HTML before being shown, so markup in those strings is
     * rendered.
     */
    public void showHelpTexts() {

        // Info/Help Text
        TextView titleOne = rootView.findViewById(IdResIds.helpTitleOne);
        TextView textOne = rootView.findViewById(IdResIds.helpTextOne);
        titleOne.setText(getString(StringResIds.bmrHelpTitleOne));
        textOne.setText(Html.fromHtml(getString(StringResIds.bmrHelpTextOne)));

        TextView titleTwo = rootView.findViewById(IdResIds.helpTitleTwo);
        TextView textTwo = rootView.findViewById(IdResIds.helpTextTwo);
        titleTwo.setText(getString(StringResIds.bmrHelpTitleTwo));
        textTwo.setText(Html.fromHtml(getString(StringResIds.bmrHelpTextTwo)));

        TextView titleThree = rootView.findViewById(IdResIds.helpTitleThree);
        TextView textThree = rootView.findViewById(IdResIds.helpTextThree);
        titleThree.setText(getString(StringResIds.bmrHelpTitleThree));
        textThree.setText(Html.fromHtml(getString(StringResIds.bmrHelpTextThree)));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout must be inflated and resultView bound before setMetric, because resetForm
        // writes to resultView.
        rootView = inflater.inflate(LayoutResIds.fragmentBmrCalculator, container, false);
        logger.logInfo( "!! Fragment LOAD: BMR Calculator!!" );
        try {
            // resetForm, called from setMetric, clears this flag again on its way out, so what
            // really keeps LOAD's setText calls from calculating is that setupListeners runs only
            // after LOAD.
            suppressRecalc = true;

            resultView = rootView.findViewById(IdResIds.resultValue);

            this.setMetric(false);
            // LOAD runs after setMetric has applied the defaults, so a stored profile replaces
            // them.
            this.performStorage(HealthCalculator.StorageAction.LOAD);

            setupListeners();

            // This single explicit call shows the result for the loaded profile and, when the
            // fields parse, also saves that profile back.
            this.calculate();

            showHelpTexts();

            suppressRecalc = false;

        } catch (Exception ex) {
            // The flag is cleared on failure too; if the error came early, the listeners may never
            // have been attached.
            suppressRecalc = false;
            logger.showErrorAndReport("There was a fatal error trying to track these results. Error Code: 701", "Fragment Calculator Generic : Loading Error", ex, true);
        }

        return rootView;

    }
}
