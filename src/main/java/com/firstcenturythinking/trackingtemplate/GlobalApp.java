package com.firstcenturythinking.trackingtemplate;

import android.app.Application;
import android.util.Log;

import app.db.AppDatabase;
import app.model.AppSettings;
import app.util.ErrorLogger;
import app.util.MeasureFormatter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.MaterialCommunityModule;

/**
 * The application: opens the database, loads the settings and holds the app-wide state and flags
 * that screens, dialogs and helpers read.
 */
public class GlobalApp extends Application {

    public enum AppMode {
        WEIGHT_LOSS_TRACKER,
        CALCULATOR_INTAKE,
        CALCULATOR_BMI,
        CALCULATOR_EXERCISE,
        CALCULATOR_TDEE,
        CALCULATOR_BMR,
        CALCULATOR_RMR
    }

    public static final String databaseName = "tracker.db";

    public static AppSettings settings;
    public static AppDatabase database;

    // The screen the app opens with, and the one shown now
    public static AppMode startMode = AppMode.WEIGHT_LOSS_TRACKER;
    /**
     * Set from startMode once, when the class loads; changing startMode later leaves currentMode
     * as it was.
     */
    public static AppMode currentMode = startMode;
    // What MeasureFormatter converts and labels; each screen sets it
    public static MeasureFormatter.MeasureType measureType = MeasureFormatter.MeasureType.WEIGHT;
    // Drawer icon of the start mode
    public static Icon mainIcon = FontAwesomeIcons.fa_balance_scale;

    // Debug switches: off in the shipped app
    public static boolean debug = false;
    public static boolean debugMode = false;
    public static boolean debugBuild = false;
    public static boolean developerMode = false;

    // Parts of the screens that are shown
    public static boolean showTime = true;
    public static boolean showUpgradeButton = true;
    public static boolean showStats = true;
    public static boolean goalsEnabled = true;
    public static boolean showExtras = true;
    public static boolean showExternalLink = true;
    public static boolean showRating = true;
    public static boolean showHome = true;
    // No ad service is built in
    public static boolean adsEnabled = false;

    public static String externalUrl = "https://play.google.com/store/apps/details?id=com.example.exercisecalculator";
    public static String supportUrl = "https://play.google.com/store/apps/details?id=com.example.tdeecalculator";
    public static String appStoreUrl = "https://play.google.com/store/apps/details?id=com.firstcenturythinking.trackingtemplate";

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so icons used by screens are
        // already registered.
        Iconify.with(new FontAwesomeModule()).with(new MaterialCommunityModule());

        // A missing or empty database gives null settings, and then the asset copy is made.
        database = new AppDatabase(this);
        // Activities read settings.getTheme() in their onCreate, so settings must be assigned here
        // first.
        settings = AppDatabase.loadOrCreateSettings(database.getSettingsDao().getSettings(), database,
                new ErrorLogger(this, this), this);
    }

    /**
     * Reads the settings row again, after a screen has written it.
     */
    public static void refreshSettings() {
        // Only the static reference is replaced; objects that kept the old settings still hold the
        // old values.
        settings = database.getSettingsDao().getSettings();
    }

    /**
     * Notes the screen the user opened; there is no analytics service, so it goes to the log.
     */
    public void trackPage(String pageName) {
        Log.i("777Debug", "Screen: " + pageName);
    }

    /**
     * Sends the exception to crash reporting; without one, the message is sent as an exception.
     * fatal marks errors the user was told about, and only sets the level of the log line.
     */
    public void reportException(Exception e, String message, boolean fatal) {
        // The log level is the only thing fatal changes; the crash report is the same either way.
        if (fatal) {
            Log.e("777Debug", message);
        } else {
            Log.w("777Debug", message);
        }
        // recordException is never handed null; a missing exception is built from the message.
        FirebaseCrashlytics.getInstance().recordException(e != null ? e : new Exception(message));
    }

    /**
     * Always reported as a new exception carrying the message, with no cause.
     */
    public void reportMessage(String message, boolean fatal) {
        reportException(null, message, fatal);
    }
}
