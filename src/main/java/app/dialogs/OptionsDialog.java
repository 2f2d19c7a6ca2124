/*
 * Settings dialog in which each radio button or switch change writes the shared GlobalApp.settings
 * object straight to the settings DAO. Unit and theme changes then call resetUIOnCallingActivity.
 * That method refreshes HomeActivity in place, or restarts HistoryLogActivity from its own intent,
 * so the new setting shows. onCreate sizes the window, sets the layout, then runs the measurement,
 * theme, toggle and defaults setup. Any exception during that setup is reported through the
 * ErrorLogger rather than thrown.
 */
package app.dialogs;

import res.R;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.util.ErrorLogger;
import app.util.ThemeHelper;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HistoryLogActivity;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;

public class OptionsDialog extends Dialog implements android.view.View.OnClickListener {


    public AppCompatActivity activity;
    public Button closeButton;
    ErrorLogger tracker;

    public OptionsDialog(AppCompatActivity activity, ErrorLogger tracker) {
        super(activity);
        this.activity = activity;
        this.tracker = tracker;
    }

    private void setupMeasurementOptions() {

        RadioButton metricRadio = findViewById(R.id.rb_metric);
        if (GlobalApp.settings != null){
            // The auto-save setting stands for the imperial choice: true selects imperial.
            metricRadio.setChecked(!GlobalApp.settings.usesImperialUnits());
        }
        // Each radio button is wired to its own handler through a method reference, not to
        // onClick.
        metricRadio.setOnClickListener(this::chooseMetric);

        RadioButton imperialRadio = findViewById(R.id.rb_imperial);
        imperialRadio.setChecked(GlobalApp.settings.usesImperialUnits());
        imperialRadio.setOnClickListener(this::chooseImperial);

        findViewById(R.id.btnMeasurementHelp).setOnClickListener(this::toggleMeasurementHelp);
    }

    private void setupToggleOptions() {
        // The quick-tracking switch exists only outside weight-loss mode. In that mode the switch
        // and its help button are hidden, and no listener is attached.
        if (GlobalApp.currentMode != GlobalApp.AppMode.WEIGHT_LOSS_TRACKER) {
            //QUICK TRACK
            SwitchCompat simpleToggle = findViewById(R.id.simpleTrackingToggle);

            if (GlobalApp.settings != null){
                simpleToggle.setChecked(GlobalApp.settings.getSimpleTracking());
            }

            // Each flip is saved at once; unlike the unit and theme changes, the calling screen is
            // not refreshed.
            simpleToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    //Save setting to database
                    GlobalApp.settings.setSimpleTracking(isChecked);
                    GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
                }
            });

            Button helpButton = findViewById(R.id.btnSimpleTrackingHelp);
            helpButton.setOnClickListener(this::toggleQuickTrackingHelp);

        } else {

            //Hide the quick tracking items
            View helpButton = findViewById(R.id.btnSimpleTrackingHelp);
            View toggle = findViewById(R.id.simpleTrackingToggle);

            helpButton.setVisibility(View.GONE);
            toggle.setVisibility(View.GONE);
        }
    }

    private void setupDefaults() {
    }

    private void setupThemeOptions() {

        RadioButton lightRB = findViewById(R.id.rb_light_theme);
        lightRB.setChecked(GlobalApp.settings != null && GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_LIGHT);
        lightRB.setOnClickListener(this::chooseLightTheme);

        RadioButton darkRB = findViewById(R.id.rb_dark_theme);
        darkRB.setChecked(GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK);
        darkRB.setOnClickListener(this::chooseDarkTheme);

        findViewById(R.id.btnThemeHelp).setOnClickListener(this::toggleThemeHelp);
    }

    private void setupDebugInfo() {
    }

    /**
     * The setting is saved before the refresh, so the refreshed screens read the new unit.
     */
    private void chooseMetric(View view) {

        //Set new setting and save it
        GlobalApp.settings.setImperialUnits(false);

        GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
        resetUIOnCallingActivity(RefreshTarget.MEASUREMENT);
    }

    private void chooseImperial(View view) {

        GlobalApp.settings.setImperialUnits(true);
        GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
        resetUIOnCallingActivity(RefreshTarget.MEASUREMENT);
    }

    private void toggleMeasurementHelp(View view) {
        View helpBox = findViewById(R.id.measurementHelpBox);
        // Switches between GONE and VISIBLE, and an INVISIBLE box counts as not gone, so it
        // becomes GONE. The log records the raw constant: 0 for visible, 8 for gone.
        helpBox.setVisibility(helpBox.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        tracker.logInfo("Measurement Help Box is: " + helpBox.getVisibility());
    }

    private void toggleQuickTrackingHelp(View view) {
        View helpBox = findViewById(R.id.quickTrackingHelpBox);
        helpBox.setVisibility(helpBox.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        tracker.logInfo("Quick Tracking Help Box is: " + helpBox.getVisibility());
    }

    private void chooseLightTheme(View view) {
        GlobalApp.settings.setTheme(ThemeHelper.ThemeMode.THEME_LIGHT);
        GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
        // Saved first so the recreated activity starts with the chosen theme.
        resetUIOnCallingActivity(RefreshTarget.THEME);
    }

    private void chooseDarkTheme(View view) {
        GlobalApp.settings.setTheme(ThemeHelper.ThemeMode.THEME_DARK);
        GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
        resetUIOnCallingActivity(RefreshTarget.THEME);
    }

    private void toggleThemeHelp(View view) {
        View helpBox = findViewById(R.id.themeHelpBox);
        helpBox.setVisibility(helpBox.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        tracker.logInfo("Theme Help Box is: " + helpBox.getVisibility());
    }

    //Refreshes the calling activity so the changed setting takes effect
    private void resetUIOnCallingActivity(RefreshTarget target) {

        try {

            // The host is identified by comparing simple class names against HomeActivity.TAG. Any
            // other host is cast to HistoryLogActivity, and a failed cast ends in the catch below.
            boolean isHome = activity.getClass().getSimpleName().equals(HomeActivity.TAG);

            switch (target) {

                case THEME:

                    // The home screen is recreated with the saved theme. If settings are null, the
                    // flow takes the history branch instead.
                    if (isHome && GlobalApp.settings != null){
                        ThemeHelper.recreateWithTheme(activity, GlobalApp.settings.getTheme());

                    } else {
                        HistoryLogActivity callee = (HistoryLogActivity) activity;
                        // The history screen restarts itself from its own intent to pick up the
                        // change; the old one finishes, so no stale screen stays below.
                        callee.startActivity(callee.getIntent());
                        callee.finish();
                    }
                    break;

                case MEASUREMENT:

                    // For a unit change the home screen only refreshes its fragments, without
                    // recreating the activity.
                    if (isHome) {
                        HomeActivity callee = (HomeActivity) activity;
                        callee.refreshFragments();
                    } else {
                        HistoryLogActivity callee = (HistoryLogActivity) activity;
                        callee.startActivity(callee.getIntent());
                        callee.finish();
                    }
                    break;

                // OTHER refreshes nothing.
                case OTHER:
                    break;
            }

        } catch (Exception ex){
            tracker.handleException("resetUIOnCallingActivity fail", ex, true);
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }

    public void onClick(View v) {

        // Only the close button is routed here; the option controls use their own listeners.
        switch (v.getId()) {

            case R.id.closeButton:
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
            Window window = getWindow();
            // The title feature has to be requested before setContentView further down.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(R.layout.fragment_options);

            closeButton = findViewById(R.id.closeButton);
            closeButton.setOnClickListener(this);

            GlobalApp app = (GlobalApp) activity.getApplicationContext();
            app.trackPage(activity.getResources().getString(R.string.app_name) + ": Options");

            setupMeasurementOptions();
            setupThemeOptions();
            setupToggleOptions();
            setupDefaults();

            // In debug mode the version text also shows the settings' use count in brackets.
            if (GlobalApp.debugMode) {
                setupDebugInfo();
                ((TextView) findViewById(R.id.option_version_text)).setText("3.0.3 (" + GlobalApp.settings.getUseCount() + ")");
            }

        } catch (Exception e) {

            tracker.showErrorAndReport("There was a fatal error loading the options. Error Code: 301", "Options : Loading Error", e, true);
        }
    }

    //Which part of the calling activity to refresh after a change
    public enum RefreshTarget {
        THEME,
        MEASUREMENT,
        OTHER,
    }


}
