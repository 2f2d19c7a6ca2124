/*
 * Backs a calorie calculator screen: it reads sex, height, weight, age and one of five activity
 * levels, computes a daily total with calcTdee, shows it, and can log it as a DiaryEntry.
 * onCreateView binds the views through setMetric and restores the last inputs from the settings
 * title with runStorageAction(LOAD). It then attaches the listeners and runs calculate once. After
 * that, each text edit and each sex or activity click reruns calculate, which saves the inputs
 * back to the settings title and stores derived stats as JSON in the settings subtitle. The
 * isUpdatingFields flag is set while code fills the fields, so the text watchers and button
 * handlers skip calculate during those writes.
 */
package calculator;

import app.calculator.EntryEditFragment;
import app.calculator.HealthCalculator;
import app.dialogs.EditDialogFragment;
import app.model.DiaryEntry;
import app.res.resources.ColorResIds;
import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.res.resources.StringResIds;
import app.util.AppUtils;
import app.util.FitnessProfile;
import app.util.ThemeHelper;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;
import com.joanzapata.iconify.Iconify;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Relies on logger, formatter, calcTdee, calcEer, calcBmr and initPreferences inherited from
 * HealthCalculator, and overrides its setMetric hook.
 */
public class TdeeCalculatorFragment extends HealthCalculator {

    /**
     * Inflated once in onCreateView. Every findViewById in setMetric, setupListeners and
     * setLabelTexts searches this view, so it must be set before any of them runs.
     */
    protected View rootView;

    // Gender and text input fields
    RadioButton femaleButton;
    RadioButton maleButton;
    EditText heightInput; // Height in feet, or the whole height when the inches field is hidden
    EditText heightInchesInput; // Height in Inches
    EditText weightInput;
    EditText ageInput;

    // RadioButton fields
    RadioButton sedentaryButton;
    RadioButton lightButton;
    RadioButton moderateButton;
    RadioButton veryActiveButton;
    RadioButton extraActiveButton;

    TextView sedentaryLabel;
    TextView lightLabel;
    TextView moderateLabel;
    TextView veryActiveLabel;
    TextView extraActiveLabel;

    /**
     * Created on first use by addActivityButton. The checked-change listener scans this list to
     * find buttons that share a tag.
     */
    private List activityButtons; // Radio buttons grouped by their tag

    // Label Fields
    TextView activityDescription;
    TextView resultText;

    // Additional Settings
    public CalculatorMode calculatorMode = CalculatorMode.MAIN_CALCULATOR;
    /**
     * The last computed daily total. Zero means nothing has been calculated yet or the fields were
     * reset, and onTrackClick refuses to log in that state.
     */
    double totalCalories = 0;
    /**
     * True while code is filling fields, so the text watchers and the sex and activity button
     * handlers skip calculate. resetFields and onCreateView set it and clear it again.
     */
    boolean isUpdatingFields = false;

    /**
     * Validates the four inputs, saves them as the stored profile, then computes and shows the
     * daily total. It returns silently when the context or settings are missing, or when a
     * required field is empty, so partly typed input neither saves nor changes the result. A parse
     * failure shows an error message instead.
     */
    private void calculate() {
        if (getContext() == null) {
            return;
        }

        if (GlobalApp.settings == null) {
            return;
        }

        Log.d("777Debug", "Starting calc");

        // Empty fields are the normal state while the user is typing, so they end the call without
        // a message, unlike the parse failure below.
        if (heightInput.getText().toString().trim().isEmpty() | weightInput.getText().toString().trim().isEmpty() | ageInput.getText().toString().trim().isEmpty()) {
            return;
        }

        // When usesImperialUnits() is on, height takes two fields, major and minor unit. The minor field
        // must be filled too, otherwise the inputs are incomplete and nothing is calculated. With
        // the flag off, the minor field is hidden and ignored.
        if (GlobalApp.settings.usesImperialUnits() & heightInchesInput.getText().toString().trim().isEmpty()) {
            return;
        }

        int height = 0;
        int heightInches = 0;
        int age = 0;
        double weight = 0;

        boolean isCalculationValid = true;

        // Height and age must be whole numbers: a value such as 5.5 in either field, or any
        // non-numeric text, throws here. Only weight accepts decimals.
        try {
            height = Integer.parseInt(heightInput.getText().toString().trim());
            // With two-field height off, heightInches is 0, so height holds the whole height.
            heightInches = (GlobalApp.settings.usesImperialUnits()) ? Integer.parseInt(heightInchesInput.getText().toString().trim()) : 0;
            age = Integer.parseInt(ageInput.getText().toString().trim());
            weight = Double.parseDouble(weightInput.getText().toString().trim());
        } catch (Exception e) {
            logger.logInfo("Calculation validation error");
            isCalculationValid = false;
            HomeActivity activity = (HomeActivity) getActivity();
            if (activity != null) {
                activity.showMessage(getString(StringResIds.calculation_error), HomeActivity.MessageType.ERROR);
            }
        }

        if (!isCalculationValid) {
            return;
        }

        logger.logInfo("Calc Validation Passed");

        // Only inputs that parsed reach this point. Each keystroke that leaves all the fields
        // valid writes the profile to the database before the total is computed.
        runStorageAction(StorageAction.SAVE);

        // Falls back to SEDENTARY when no button is checked. The chain tests sedentary first, so
        // if two buttons were both checked the lower level would win. addActivityButton's listener
        // unchecks the others to avoid that.
        ActivityLevel activityLevel = ActivityLevel.SEDENTARY;

        if (sedentaryButton.isChecked()) {
            activityLevel = ActivityLevel.SEDENTARY;
        } else if (lightButton.isChecked()) {
            activityLevel = ActivityLevel.LIGHT;
        } else if (moderateButton.isChecked()) {
            activityLevel = ActivityLevel.MODERATE;
        } else if (veryActiveButton.isChecked()) {
            activityLevel = ActivityLevel.VERY_ACTIVE;
        } else if (extraActiveButton.isChecked()) {
            activityLevel = ActivityLevel.EXTRA_ACTIVE;
        }

        // The total is stored before the extra stats are computed, so a failure in the block below
        // still leaves a displayed and trackable total.
        totalCalories = calcTdee(age, femaleButton.isChecked(), weight, height, heightInches, activityLevel, true);

        try {
            double bmr = calcEer(age, femaleButton.isChecked(), weight, height, heightInches, true);
            double rmr = calcBmr(age, femaleButton.isChecked(), weight, height, heightInches, true);
            // lifestyle is the part of the total above the value stored under the bmr key, which
            // here comes from calcEer.
            double lifestyle = (totalCalories - bmr);
            JSONObject json = new JSONObject();
            json.put("bmr", bmr);
            json.put("rmr", rmr);
            json.put("lifestyle", lifestyle);

            // The stats are kept in the settings subtitle and the profile in the title, so saving
            // one does not overwrite the other. Any exception in this block is only logged, and
            // the result is still shown.
            GlobalApp.settings.setSubtitle(json.toString());
            GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
        } catch (Exception e) {
            logger.handleException("Stat Calculation Fail", e, true);
        }

        resultText.setText(formatter.formatNumber(totalCalories, true));
    }

    /**
     * Attaches the click and text-change handlers. onCreateView calls it after LOAD, so filling
     * the fields from storage does not start calculate once per setText; onCreateView then runs
     * calculate once explicitly.
     */
    private void setupListeners() {
        Button resetButton = rootView.findViewById(IdResIds.btn_reset);
        resetButton.setOnClickListener(this::onResetClick);

        Button trackButton = rootView.findViewById(IdResIds.btn_track);
        trackButton.setOnClickListener(this::onTrackClick);


        femaleButton.setOnClickListener(this::onFemaleClick);
        maleButton.setOnClickListener(this::onMaleClick);

        sedentaryButton.setOnClickListener(this::onSedentaryClick);
        lightButton.setOnClickListener(this::onLightClick);
        moderateButton.setOnClickListener(this::onModerateClick);
        veryActiveButton.setOnClickListener(this::onVeryActiveClick);
        extraActiveButton.setOnClickListener(this::onExtraActiveClick);

        sedentaryLabel.setOnClickListener(this::onSedentaryLabelClick);
        lightLabel.setOnClickListener(this::onLightLabelClick);
        moderateLabel.setOnClickListener(this::onModerateLabelClick);
        veryActiveLabel.setOnClickListener(this::onVeryActiveLabelClick);
        extraActiveLabel.setOnClickListener(this::onExtraActiveLabelClick);

        // The four watchers are identical. Only afterTextChanged acts, so calculate sees the final
        // text of each edit.
        heightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isUpdatingFields) {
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
                if (!isUpdatingFields) {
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
                if (!isUpdatingFields) {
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
                if (!isUpdatingFields) {
                    calculate();
                }
            }
        });
    }

    /**
     * Tags the button with its group id and keeps at most one button per group checked. When a
     * button becomes checked, every other listed button whose tag is equal, ignoring case, is
     * unchecked. Unchecking fires the same listener with isChecked false, which does nothing, so
     * the calls do not recurse.
     */
    private void addActivityButton(RadioButton rb, String groupId) {
        rb.setTag(groupId); // Set the group ID as a tag
        if (activityButtons == null) {
            activityButtons = new ArrayList();
        }
        activityButtons.add(rb);
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton rb, boolean isChecked) {
                // This runs synchronously inside setChecked. The label handlers therefore see the
                // previous button already cleared when they call calculate straight afterwards.
                if (isChecked) {
                    // Uncheck the other buttons of the same group
                    for (int i = 0; i < activityButtons.size(); i++) {
                        RadioButton otherButton = (RadioButton) activityButtons.get(i);
                        if (otherButton.getTag().toString().equalsIgnoreCase(rb.getTag().toString())) {
                            if (!otherButton.equals(rb)) {
                                otherButton.setChecked(false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Restores the default inputs (a fixed height, empty age and weight, male, moderate activity)
     * and clears the result. Only when manualReset is true does it also write a blank profile to
     * storage. setMetric passes false on first load, so the stored profile survives until LOAD
     * reads it.
     */
    private void resetFields(boolean manualReset) {
        if (getContext() == null) {
            return;
        }

        if (GlobalApp.settings == null) {
            return;
        }

        // Set before the writes below so their text watchers do not start calculate; it is cleared
        // again at the end of the method.
        isUpdatingFields = true;
        logger.logInfo("Calculate Reset");

        if (manualReset) {
            runStorageAction(StorageAction.RESET);
        }

        // In imperial mode both height fields get defaults. Otherwise only the single field is
        // set, and the hidden minor field keeps whatever text it had.
        if (GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits()) {
            heightInput.setText("5");
            heightInchesInput.setText("4");
        } else {
            heightInput.setText("141");
        }

        ageInput.setText("");
        weightInput.setText("");

        maleButton.setChecked(true);
        // setChecked fires addActivityButton's listener, which clears any other checked activity
        // button before the description is updated.
        moderateButton.setChecked(true);
        updateActivityDescription();

        resultText.setText("0");

        // Zeroed together with the displayed text so onTrackClick cannot log a value calculated
        // before the reset.
        totalCalories = 0;

        isUpdatingFields = false;
    }

    /**
     * Moves the fitness profile between the fields and the settings title. LOAD parses the title
     * and fills the buttons and fields only when the profile is set. SAVE builds a profile from
     * the current text and writes its JSON back, and RESET writes an empty profile. Both SAVE and
     * RESET persist the settings row through the settings DAO.
     */
    private void runStorageAction(StorageAction action) {
        if (GlobalApp.settings == null) {
            return;
        }

        switch (action) {
            case LOAD:

                FitnessProfile fp = new FitnessProfile(GlobalApp.settings.getTitle());
                if (fp.isSet()) {
                    // Female is checked when isFemale() is true and male when it is false. SAVE
                    // passes femaleButton.isChecked() into the same constructor position.
                    maleButton.setChecked(!fp.isFemale());
                    femaleButton.setChecked(fp.isFemale());

                    // Codes 0 to 4 match the SAVE mapping below. Any other code leaves the
                    // activity buttons as they were.
                    switch (fp.getActivity()) {
                        case 0:
                            sedentaryButton.setChecked(true);
                            break;
                        case 1:
                            lightButton.setChecked(true);
                            break;
                        case 2:
                            moderateButton.setChecked(true);
                            break;
                        case 3:
                            veryActiveButton.setChecked(true);
                            break;
                        case 4:
                            extraActiveButton.setChecked(true);
                            break;
                    }

                    updateActivityDescription();

                    // Both height fields are filled whatever the unit mode. SAVE likewise stores
                    // the minor field's text even while that field is hidden.
                    heightInput.setText(fp.getHeight1());
                    heightInchesInput.setText(fp.getHeight2());
                    weightInput.setText(fp.getWeight());
                    ageInput.setText(fp.getAge());
                }
                break;
            case SAVE:

                // Uses the same first-checked-wins order as calculate, and defaults to 0 when no
                // button is checked.
                int activityType = 0;

                if (sedentaryButton.isChecked()) {
                    activityType = 0;
                } else if (lightButton.isChecked()) {
                    activityType = 1;
                } else if (moderateButton.isChecked()) {
                    activityType = 2;
                } else if (veryActiveButton.isChecked()) {
                    activityType = 3;
                } else if (extraActiveButton.isChecked()) {
                    activityType = 4;
                }

                FitnessProfile newProfile = new FitnessProfile(ageInput.getText().toString().trim(), weightInput.getText().toString().trim(), femaleButton.isChecked(), heightInput.getText().toString().trim(), heightInchesInput.getText().toString().trim(), activityType);

                GlobalApp.settings.setTitle(newProfile.toJson(true));
                GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);

                break;
            case RESET:
                FitnessProfile blankProfile = new FitnessProfile();
                GlobalApp.settings.setTitle(blankProfile.toJson(false));
                GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);

                break;
        }
    }

    private void onResetClick(View view) {
        resetFields(true);
    }

    /**
     * Builds a diary entry holding the current total, dated now, with the default colour and icon
     * and an empty label.
     */
    private void onTrackClick(View view) {
        logger.logInfo("TrackResult");


        // A zero total covers both no calculation yet and a reset, so nothing is logged in either
        // case.
        if (totalCalories == 0) {
            return;
        }

        AppUtils.hideKeyboard(rootView);

        //Create a new DiaryEntry
        DiaryEntry historyLog = new DiaryEntry();
        historyLog.setPriority(DiaryEntry.defaultColor);
        historyLog.setCategory(DiaryEntry.defaultIcon);
        historyLog.setAmount(totalCalories);
        historyLog.setDate(new Date());
        historyLog.setLabel("");

        // When getSimpleTracking() is on, the entry is inserted straight away. When it is off, the
        // user edits the entry in a dialog that cannot be cancelled before it is saved.
        if (GlobalApp.settings != null && GlobalApp.settings.getSimpleTracking()) {
            GlobalApp.database.getTrackerLogDao().insertTrackerLog(historyLog);

            HomeActivity activity = (HomeActivity) getActivity();
            if (activity != null) {
                activity.showMessage("Log Entry Added!", HomeActivity.MessageType.LOG);
            }
        } else {
            //Pop open the dialog box.
            FragmentManager childFM = getChildFragmentManager();

            EditDialogFragment edFragment = new EditDialogFragment();

            Bundle bundle = new Bundle();
            // The entry and the calculator mode are passed to the dialog as serializable
            // arguments.
            bundle.putSerializable("historyLog", historyLog);
            bundle.putSerializable("CallingActivity", EntryEditFragment.Mode.FRAGMENT_CALCULATOR);
            edFragment.setArguments(bundle);
            edFragment.setCancelable(false);
            edFragment.show(childFM, "Fragment Dialog Popup Holder");
        }
    }

    /**
     * Label taps check the matching button and recalculate without consulting isUpdatingFields,
     * unlike the button handlers. Because setChecked has already cleared the other activity
     * buttons, calculate picks up the new level.
     */
    private void onLightLabelClick(View view) {
        lightButton.setChecked(true);
        calculate();
        updateActivityDescription();
    }

    private void onModerateLabelClick(View view) {
        moderateButton.setChecked(true);
        calculate();
        updateActivityDescription();
    }

    private void onVeryActiveLabelClick(View view) {
        veryActiveButton.setChecked(true);
        calculate();
        updateActivityDescription();
    }

    private void onExtraActiveLabelClick(View view) {
        extraActiveButton.setChecked(true);
        calculate();
        updateActivityDescription();
    }

    /**
     * The sex buttons only trigger a recalculation, since calculate reads femaleButton itself.
     */
    private void onFemaleClick(View view) {
        if (!isUpdatingFields) {
            calculate();
        }
    }

    private void onMaleClick(View view) {
        if (!isUpdatingFields) {
            calculate();
        }
    }

    /**
     * Activity buttons recalculate only when code is not filling fields, but they always refresh
     * the description.
     */
    private void onSedentaryClick(View view) {
        if (!isUpdatingFields) {
            calculate();
        }
        updateActivityDescription();
    }

    private void onLightClick(View view) {
        if (!isUpdatingFields) {
            calculate();
        }
        updateActivityDescription();
    }

    private void onModerateClick(View view) {
        if (!isUpdatingFields) {
            calculate();
        }
        updateActivityDescription();
    }

    private void onVeryActiveClick(View view) {
        if (!isUpdatingFields) {
            calculate();
        }
        updateActivityDescription();
    }

    private void onExtraActiveClick(View view) {
        if (!isUpdatingFields) {
            calculate();
        }
        updateActivityDescription();
    }

    private void onSedentaryLabelClick(View view) {
        sedentaryButton.setChecked(true);
        calculate();
        updateActivityDescription();
    }

    /**
     * Shows the HTML info text for the first checked level. With no button checked, the previous
     * text stays.
     */
    private void updateActivityDescription() {
        if (sedentaryButton.isChecked()) {
            activityDescription.setText(Html.fromHtml(getString(StringResIds.activity_sedentary_info)));
        } else if (lightButton.isChecked()) {
            activityDescription.setText(Html.fromHtml(getString(StringResIds.activity_light_info)));
        } else if (moderateButton.isChecked()) {
            activityDescription.setText(Html.fromHtml(getString(StringResIds.activity_moderate_info)));
        } else if (veryActiveButton.isChecked()) {
            activityDescription.setText(Html.fromHtml(getString(StringResIds.activity_very_active_info)));
        } else if (extraActiveButton.isChecked()) {
            activityDescription.setText(Html.fromHtml(getString(StringResIds.activity_extra_active_info)));
        }
    }

    /**
     * Binds every input view, sets the unit-dependent labels and the mode-dependent panels, then
     * calls resetFields(refresh). With refresh true it first reloads the settings, so a unit
     * change takes effect, and the reset also blanks the stored profile. Weight and age are
     * emptied here, so any calculate started by a watcher returns early.
     */
    @Override
    public void setMetric(boolean refresh) {
        if (getContext() == null) {
            return;
        }

        if (refresh) {
            GlobalApp.refreshSettings();
            initPreferences();
        }

        femaleButton = rootView.findViewById(IdResIds.rb_female);
        maleButton = rootView.findViewById(IdResIds.rb_male);
        Iconify.addIcons(femaleButton); // Add the icon
        Iconify.addIcons(maleButton); // Add the icon

        heightInput = rootView.findViewById(IdResIds.et_height);
        heightInchesInput = rootView.findViewById(IdResIds.et_height_inches);
        TextView height1Label = rootView.findViewById(IdResIds.lbl_height);
        TextView height2Label = rootView.findViewById(IdResIds.lbl_height_inches);

        // Imperial mode shows the minor height field, labelling the first field with the length
        // unit and the second with the height unit. Otherwise the single field is labelled with
        // the height unit.
        if (GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits()) {
            heightInchesInput.setVisibility(View.VISIBLE);
            height2Label.setVisibility(View.VISIBLE);
            height1Label.setText(formatter.getLengthLabel(true, false).trim().toUpperCase());
            height2Label.setText(formatter.getHeightLabel(true, false).trim().toUpperCase());
        } else {
            heightInchesInput.setVisibility(View.GONE);
            height2Label.setVisibility(View.GONE);
            height1Label.setText(formatter.getHeightLabel(true, false).trim().toUpperCase());
        }

        weightInput = rootView.findViewById(IdResIds.et_weight);
        TextView weightLabel = rootView.findViewById(IdResIds.lbl_weight);
        weightLabel.setText(formatter.getWeightLabel(true, false).trim().toUpperCase());
        weightInput.setText("");

        ageInput = rootView.findViewById(IdResIds.et_age);
        TextView ageLabel = rootView.findViewById(IdResIds.lbl_age);
        ageInput.setText("");
        ageLabel.setText(formatter.getYearsLabel(true).trim().toUpperCase());

        sedentaryButton = rootView.findViewById(IdResIds.rb_sedentary);
        lightButton = rootView.findViewById(IdResIds.rb_light);
        moderateButton = rootView.findViewById(IdResIds.rb_moderate);
        veryActiveButton = rootView.findViewById(IdResIds.rb_very_active);
        extraActiveButton = rootView.findViewById(IdResIds.rb_extra_active);

        // All five buttons share one tag, so checking any of them unchecks the rest.
        addActivityButton(sedentaryButton, "rblGroupActivity");
        addActivityButton(lightButton, "rblGroupActivity");
        addActivityButton(moderateButton, "rblGroupActivity");
        addActivityButton(veryActiveButton, "rblGroupActivity");
        addActivityButton(extraActiveButton, "rblGroupActivity");

        sedentaryLabel = rootView.findViewById(IdResIds.lbl_sedentary);
        lightLabel = rootView.findViewById(IdResIds.lbl_light);
        moderateLabel = rootView.findViewById(IdResIds.lbl_moderate);
        veryActiveLabel = rootView.findViewById(IdResIds.lbl_very_active);
        extraActiveLabel = rootView.findViewById(IdResIds.lbl_extra_active);

        // Only the dark theme recolours the activity labels; other themes keep the layout's
        // colours.
        if (GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK) {
            sedentaryLabel.setTextColor(ContextCompat.getColor(getContext(), ColorResIds.dark_theme_text));
            lightLabel.setTextColor(ContextCompat.getColor(getContext(), ColorResIds.dark_theme_text));
            moderateLabel.setTextColor(ContextCompat.getColor(getContext(), ColorResIds.dark_theme_text));
            veryActiveLabel.setTextColor(ContextCompat.getColor(getContext(), ColorResIds.dark_theme_text));
            extraActiveLabel.setTextColor(ContextCompat.getColor(getContext(), ColorResIds.dark_theme_text));
        }

        activityDescription = rootView.findViewById(IdResIds.activity_description);
        TextView eerResultLabel = rootView.findViewById(IdResIds.lbl_result_unit);
        eerResultLabel.setText(formatter.getCaloriesLabel(false, true).toUpperCase());

        // Static mode shows the info panel and hides the reset and track buttons, and main mode
        // does the reverse. Any other mode leaves the visibility as inflated.
        if (calculatorMode == CalculatorMode.STATIC_CALCULATOR) {
            rootView.findViewById(IdResIds.static_mode_panel).setVisibility(View.VISIBLE);
            rootView.findViewById(IdResIds.btn_reset).setVisibility(View.GONE);
            rootView.findViewById(IdResIds.btn_track).setVisibility(View.GONE);
        } else if (calculatorMode == CalculatorMode.MAIN_CALCULATOR) {
            rootView.findViewById(IdResIds.static_mode_panel).setVisibility(View.GONE);
            rootView.findViewById(IdResIds.btn_reset).setVisibility(View.VISIBLE);
            rootView.findViewById(IdResIds.btn_track).setVisibility(View.VISIBLE);
        }
        // Passing refresh through means only a settings refresh, and not the first load, clears
        // the stored profile.
        resetFields(refresh);
    }

    /**
     * Fills three title and body pairs from string resources, parsing each body as HTML.
     */
    public void setLabelTexts() {
        TextView textMid1 = rootView.findViewById(IdResIds.text_mid_1);
        TextView bodyTextMid1 = rootView.findViewById(IdResIds.body_mid_1);

        textMid1.setText(getString(StringResIds.info_title_1));
        bodyTextMid1.setText(Html.fromHtml(getString(StringResIds.info_body_1)));

        TextView textMid2 = rootView.findViewById(IdResIds.text_mid_2);
        TextView bodyTextMid2 = rootView.findViewById(IdResIds.body_mid_2);

        textMid2.setText(getString(StringResIds.info_title_2));
        bodyTextMid2.setText(Html.fromHtml(getString(StringResIds.info_body_2)));

        TextView textMid3 = rootView.findViewById(IdResIds.text_mid_3);
        TextView bodyTextMid3 = rootView.findViewById(IdResIds.body_mid_3);

        textMid3.setText(getString(StringResIds.info_title_3));
        bodyTextMid3.setText(Html.fromHtml(getString(StringResIds.info_body_3)));
    }

    /**
     * The order of these steps matters. resultText is bound before setMetric because resetFields
     * writes to it. LOAD runs after setMetric so the stored values replace the defaults, and the
     * listeners come after LOAD. calculate then shows the total for the loaded values and saves
     * them again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containerView, Bundle savedStateInstance) {
        rootView = inflater.inflate(LayoutResIds.fragment_bmr_calculator, containerView, false);
        logger.logInfo("!! Fragment LOAD: BMR Calculator!!");
        try {
            isUpdatingFields = true;
            resultText = rootView.findViewById(IdResIds.txt_result);
            setMetric(false);
            runStorageAction(StorageAction.LOAD);
            setupListeners();
            calculate();
            setLabelTexts();
            isUpdatingFields = false;
        } catch (Exception e) {
            // The flag is cleared on failure too, so later edits still recalculate; the view is
            // returned either way.
            isUpdatingFields = false;
            logger.showErrorAndReport("There was a fatal error trying to track these results. Error Code: 701", "Fragment Calculator Generic : Loading Error", e, true);
        }
        return rootView;
    }
}
