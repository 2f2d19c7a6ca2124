/*
 * Shows goal progress and summary stats for the tracked entries, with an editable goal field.
 * onCreate loads every tracker log in ascending order and wires the goal input. bindViews then
 * either hides all stat sections or binds them and runs doCalculations, which fills the average,
 * BMR, RMR and percent-of-goal views from the entries and the global settings. The isUpdating flag
 * is shared by onCreate and the goal text watcher. It stays true while the screen is built and
 * while the watcher rewrites its own field, so those text changes are ignored. Saving a goal
 * writes the settings to the database, recalculates the stats, and may redraw the goal lines on
 * the history chart.
 */
package app.dialogs;

import res.R;

import app.calculator.ChartHistoryFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util.ErrorLogger;
import app.util.MeasureFormatter;

import app.db.AppDatabase;

import app.model.DiaryEntry;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HistoryLogActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoalStatsDialog extends Dialog implements View.OnClickListener {

    public MeasureFormatter measurement;
    public Button closeButton;
    Group summaryGroup;
    Group averageGroup;
    TextView averageText;
    TextView titleText;
    Group bmrGroup;
    TextView bmrText;
    TextView subtitleText;
    Group rmrGroup;
    TextView rmrText;
    TextView footerText;
    Group targetGroup;
    TextView caloriesValueText;
    TextView targetLabel;
    TextView weightValueText;
    TextView progressLabel;
    Group percentGroup;
    TextView weeklyValueText;
    TextView rateLabel;
    Group detailsGroup;
    TextView monthlyValueText;
    TextView trendLabel;
    Group chartGroup;
    TextView goalValueText;
    TextView rangeLabel;
    TextView statusText;
    ProgressBar progressBar;
    TextView percentText;
    TextView emptyText;
    public AppCompatActivity activity;
    /**
     * Untyped list filled in onCreate from the database; doCalculations casts each item to
     * DiaryEntry.
     */
    public ArrayList entries;
    ErrorLogger tracker;
    /**
     * While true, the goal watcher ignores text changes, including the ones caused by its own
     * setText calls.
     */
    boolean isUpdating = false;

    /**
     * Text shown for any zero, missing or non-positive stat value.
     */
    String zeroText = "0.0";
    String placeholderText = "--";

    public GoalStatsDialog(AppCompatActivity activity, ErrorLogger tracker) {
        super(activity);
        this.activity = activity;
        this.tracker = tracker;
    }

    private void doCalculations() {

        // With stats off, bindViews never binds the fields used below, so they would all be null;
        // returning here avoids touching them.
        if (!GlobalApp.showStats) return;

        double target;

        try {
            // If the goal cannot be read, the user gets a toast, the error is reported, and no
            // view is changed.
            target = GlobalApp.settings.getGoal();
        } catch (Exception ex) {
            showToast("Oops, Your target number seems to be incorrect, please update it.");
            tracker.handleException("doCalculations in GoalStatsPop convert goal number failed", ex, true);
            return;
        }

        entries.size();

        // These five groups are always hidden here; only the status line, average, BMR, RMR and
        // progress views are filled.
        averageGroup.setVisibility(View.GONE);
        targetGroup.setVisibility(View.GONE);
        percentGroup.setVisibility(View.GONE);
        detailsGroup.setVisibility(View.GONE);
        chartGroup.setVisibility(View.GONE);

        statusText.setVisibility(View.VISIBLE);
        String summary = activity.getResources().getString(R.string.stats_summary);
        statusText.setText(summary);

        double bmr = 0.0;
        double rmr = 0.0;

        try {
            String stats = GlobalApp.settings.getSubtitle(); //In this case Stats are stored within the subtitle property in settings.
            if (stats != null && !stats.isEmpty()) {
                JSONObject jObject = new JSONObject(stats);
                // "bmr" is required: if it is missing, the outer catch sets both values to 0.
                // "rmr" and "lifestyle" are optional, so {"bmr":1500} gives bmr 1500 and rmr 0.
                // "lifestyle" is read but its value is dropped.
                bmr = jObject.getDouble("bmr");
                try {
                    rmr = jObject.getDouble("rmr");
                    jObject.getDouble("lifestyle");
                } catch (JSONException ignore) {
                    //Keep the values read so far
                }
            }
        } catch (JSONException ignore) {
            bmr = 0.0;
            rmr = 0.0;
        }

        titleText.setText(measurement.getCaloriesLabel(true, false).trim().toUpperCase());

        double reading = 0.0;

        // Averages at most the first five entries in loaded order. Amounts 10, 20 and 30 give 60/3
        // = 20; with seven entries, the last two are left out. count is at least 1 here because
        // the list is not empty, so the division is defined.
        if (!entries.isEmpty()) {
            int maxAverageEntries = 5;
            int count = 0;
            for (Object entry : entries) {
                if (count == maxAverageEntries) break;
                DiaryEntry diaryEntry = (DiaryEntry) entry;
                reading += diaryEntry.getAmount();
                count++;
            }

            reading = reading / count;

            // A zero or negative average shows "0.0" instead of going through the formatter.
            if (reading <= 0) {
                averageText.setText(zeroText);
            } else {
                formatAndShow(reading, averageText, true, false, false);
            }
        } else {
            averageText.setText(zeroText);
        }

        subtitleText.setText(measurement.getCaloriesLabel(true, false).trim().toUpperCase());

        // 0.0 stands for a missing or unparsed value, so it is shown as plain "0.0".
        if (bmr == 0.0) {
            bmrText.setText(zeroText);
        } else {
            formatAndShow(bmr, bmrText, true, false, false);
        }

        footerText.setText(measurement.getCaloriesLabel(true, false).trim().toUpperCase());

        if (rmr == 0.0) {
            rmrText.setText(zeroText);
        } else {
            formatAndShow(rmr, rmrText, true, false, false);
        }

        findViewById(R.id.line4).setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);

        // With no entries or a non-positive goal, the percentage is not computed, which also
        // avoids dividing by zero. The bar is left at 1.
        if (entries.isEmpty() || target <= 0) {
            percentText.setText(placeholderText);
            progressBar.setProgress(1);
        } else {

            //Percent of Goal
            double percentOfGoal = AppUtils.roundTo(reading / target * 100.0, 1);

            if (percentOfGoal >= 100.0) {
                percentText.setText("100%");
            } else if (percentOfGoal <= 0.0) {
                percentText.setText("0%");
            } else {
                percentText.setText(percentOfGoal + "%");
            }

            progressBar.setMax(100);
            // ProgressBar clamps progress to its max, so percentages above 100 just fill the bar.
            progressBar.setProgress((int) Math.round(percentOfGoal));
            // Doubles the bar's drawn height without changing its layout size.
            progressBar.setScaleY(2f);
        }
    }

    private void setupGoalInput() {

        //Setup Goals
        ConstraintLayout goalLayout = findViewById(R.id.layoutGoal);

        if (GlobalApp.goalsEnabled) {

            final EditText input = findViewById(R.id.goalsLightText);
            final TextView label = findViewById(R.id.tvGoalText);

            double goal = GlobalApp.settings.getGoal();
            // The shown value is capped at 9999 to match the limit enforced on input; the stored
            // goal is not changed here.
            if (goal > 9999) goal = 9999;

            // A zero or negative goal leaves the field empty with a hint instead of showing a
            // number.
            if (goal > 0) {
                input.setText(measurement.formatValue(goal, true));
            } else {
                input.setText("");
                input.setHint("00.0");
            }

            label.setText(measurement.getShortLabel(goal).toUpperCase());

            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The setText calls below fire afterTextChanged again. While the flag is
                        // set, those nested calls skip straight past this block.
                        if (!isUpdating) {

                            isUpdating = true;

                            double newGoal = 0.0;
                            // Empty input becomes "0", so it parses as a zero goal and is saved.
                            // The zero branch further down then clears the field back to the hint.
                            if (input.getText().toString().trim().isEmpty()) {
                                input.setText("0");
                            }

                            newGoal = AppUtils.parseNumber(input.getText().toString().trim());

                            // A result of -1.0 is treated as a parse failure, so nothing is saved
                            // and a typed -1 is rejected too. The flag is cleared first so the
                            // next edit is handled.
                            if (newGoal == -1.0) {
                                tracker.logInfo("Calculation validation error");
                                showToast(activity.getString(R.string.goal_parse_error));
                                isUpdating = false;
                                return;
                            }

                            // Values above 9999 are rewritten to 9999 in the field, saved as 9999,
                            // and the user is told about the limit.
                            if (newGoal > 9999.0) {
                                input.setText("9999");
                                showToast(activity.getString(R.string.goal_limit_message));
                                newGoal = 9999d;
                            }

                            //Save Goal
                            if (measurement.getUnitSystem() == MeasureFormatter.UnitSystem.METRIC) {
                                // Metric input is converted before saving, so the stored goal is
                                // kept in imperial units.
                                newGoal = measurement.convert(newGoal, MeasureFormatter.UnitSystem.IMPERIAL, false);
                            }

                            // Updates the shared settings object, then persists the whole object
                            // through the settings DAO.
                            GlobalApp.settings.setGoal(newGoal);
                            GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);

                            if (newGoal == 0.0) {
                                input.setHint("00.0");
                                input.setText("");
                            }

                            isUpdating = false;
                            // Recomputed so the percent-of-goal view reflects the new goal at
                            // once.
                            doCalculations();

                            //Attempt to update the chart from here directly
                            try {
                                // The chart is redrawn only when goals are on, the saved goal is
                                // positive, the host is the history screen (matched by simple
                                // class name), and its pager is on page index 2. The chart
                                // fragment is looked up under the tag "f2"; if none is found,
                                // nothing happens.
                                if (GlobalApp.goalsEnabled) {
                                    if (GlobalApp.settings.getGoal() > 0.0) {
                                        if (activity.getClass().getSimpleName().equals(HistoryLogActivity.TAG)) {
                                            HistoryLogActivity historyActivity = (HistoryLogActivity) activity;
                                            if (historyActivity.viewPager.getCurrentItem() == 2) {
                                                ChartHistoryFragment chartFragment = (ChartHistoryFragment) historyActivity.getSupportFragmentManager()
                                                        .findFragmentByTag("f2");
                                                if (chartFragment != null) {
                                                    chartFragment.addLimitLines(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                tracker.handleException("Updating Chart Goal from GoalStats Fail", e, true);
                            }
                        }
                    } catch (Exception e) {
                        tracker.handleException("afterTextChanged error in GoalStatsPop. Error Code: 803", e, true);
                    }
                }
            });
        } else {
            // With goals disabled, the whole goal block is hidden and no watcher is attached.
            goalLayout.setVisibility(View.GONE);
        }
    }

    private void bindViews() {

        // With stats off the stat fields are never bound, so the views are hidden by id.
        if (!GlobalApp.showStats) {
            findViewById(R.id.sectionSummary).setVisibility(View.GONE);
            findViewById(R.id.sectionBmr).setVisibility(View.GONE);
            findViewById(R.id.sectionEnergy).setVisibility(View.GONE);
            findViewById(R.id.sectionAverage).setVisibility(View.GONE);
            findViewById(R.id.sectionTarget).setVisibility(View.GONE);
            findViewById(R.id.sectionPercent).setVisibility(View.GONE);
            findViewById(R.id.sectionDetails).setVisibility(View.GONE);
            findViewById(R.id.sectionChart).setVisibility(View.GONE);
            findViewById(R.id.line4).setVisibility(View.GONE);
            findViewById(R.id.emptyText).setVisibility(View.GONE);
            return;
        }

        // Every field used by doCalculations is bound before it runs at the end of this method.
        summaryGroup = findViewById(R.id.sectionSummary);
        averageText = findViewById(R.id.averageSummaryText);
        titleText = findViewById(R.id.averageTitleText);

        bmrGroup = findViewById(R.id.sectionBmr);
        bmrText = findViewById(R.id.bmrSummaryText);
        subtitleText = findViewById(R.id.bmrSubtitleText);

        rmrGroup = findViewById(R.id.sectionEnergy);
        rmrText = findViewById(R.id.bmrEnergyText);
        footerText = findViewById(R.id.bmrFooterText);

        averageGroup = findViewById(R.id.sectionAverage);
        weightValueText = findViewById(R.id.averageWeightNumber);
        progressLabel = findViewById(R.id.averageProgressLabel);

        targetGroup = findViewById(R.id.sectionTarget);
        caloriesValueText = findViewById(R.id.targetCaloriesNumber);
        targetLabel = findViewById(R.id.targetLabel);

        percentGroup = findViewById(R.id.sectionPercent);
        weeklyValueText = findViewById(R.id.percentWeeklyNumber);
        rateLabel = findViewById(R.id.percentLabel);

        detailsGroup = findViewById(R.id.sectionDetails);
        monthlyValueText = findViewById(R.id.detailsMonthlyNumber);
        trendLabel = findViewById(R.id.detailsTrendLabel);

        chartGroup = findViewById(R.id.sectionChart);
        goalValueText = findViewById(R.id.chartGoalNumber);
        rangeLabel = findViewById(R.id.chartRangeLabel);

        statusText = findViewById(R.id.statsStatusText);
        progressBar = findViewById(R.id.progressBar);
        percentText = findViewById(R.id.percentText);
        emptyText = findViewById(R.id.emptyText);

        doCalculations();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void formatAndShow(double value, TextView tv, boolean stripExtraZero, boolean appendSign, boolean round) {

        // Without a formatter or unit system the view is left untouched.
        if (measurement == null || measurement.getUnitSystem() == null) return;

        if (round) {
            // Rounding only happens when asked for: magnitudes below 1 keep two decimals and
            // larger ones keep one. Every call in this class passes false.
            if (Math.abs(value) < 1) {
                value = AppUtils.roundTo(value, 2);
            } else {
                value = AppUtils.roundTo(value, 1);
            }
        }

        if (tv == averageText && measurement.getUnitSystem() == MeasureFormatter.UnitSystem.METRIC) {
            // Metric display converts the stored weight (the average) before formatting; BMR and
            // RMR are calories and show as stored.
            value = measurement.convert(value, MeasureFormatter.UnitSystem.METRIC, false);
        }

        // Uses one decimal with grouping, or two decimals below 1 in magnitude: 1500 gives
        // "1,500.0" and 0.5 gives "0.50".
        NumberFormat formatter = new DecimalFormat("###,###,###,##0.0");
        if (Math.abs(value) < 1.0) {
            formatter = new DecimalFormat("###,###,###,##0.00");
        }

        String result = formatter.format(value);

        // For values of at least 1, ".0" is dropped, so "1,500.0" becomes "1,500" while "1,500.4"
        // is kept.
        if (stripExtraZero & Math.abs(value) >= 1) {
            if (result.contains(".0")) {
                result = result.replace(".0", "");
            }
        }

        // Only with appendSign are positive values prefixed with "+" and coloured green, and
        // negative values coloured red. Zero keeps its current colour.
        if (value > 0 & appendSign) {
            result = "+" + result;
        }

        if (appendSign) {
            if ((value) > 0) {
                tv.setTextColor(ContextCompat.getColor(activity, R.color.colorGreen));
            } else if ((value) < 0) {
                tv.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
            }
        }

        tv.setText(result);

        // A value that is exactly zero after any rounding or conversion ends up as the plain zero
        // text.
        if (value != 0){
            tv.setText(result);
        } else {
            tv.setText(zeroText);
        }

    }

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.closeButton:

                //Hide Keyboard
                AppUtils.hideKeyboard(v.getRootView());

                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {

            super.onCreate(savedInstanceState);
            this.getWindow();
            // The title feature has to be requested before setContentView, which follows.
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.fragment_stats);

            isUpdating = true; //Keeps the goal text watcher idle while the screen is built

            measurement = new MeasureFormatter(GlobalApp.settings);
            closeButton = findViewById(R.id.closeButton);
            closeButton.setOnClickListener(this);

            GlobalApp app = (GlobalApp) activity.getApplicationContext();
            app.trackPage(activity.getResources().getString(R.string.app_name) + ": Goals and Stats");

            //Start building screen info
            entries = GlobalApp.database.getTrackerLogDao().getAllTrackerLogs(AppDatabase.SortOrder.ASC);

            setupGoalInput();

            //Handles visibility based on type by above functions
            bindViews();

            isUpdating = false; //Resets value after UI is done loading
        } catch (Exception ex) {
            isUpdating = false; //Reset value so later user input is handled again
            tracker.showErrorAndReport("There was a fatal error loading these stats. Error Code: 801", "Goals and Stats : Loading Error", ex, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the window is shown, so the dialog spans the full width and wraps
        // its height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
