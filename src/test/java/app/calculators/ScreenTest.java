package app.calculators;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.db.AppDatabase;
import app.model.DiaryEntry;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.GlobalApp.AppMode;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import res.R;

/** Opens the calculator screens through HomeActivity and reads and types on them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * root is the view of the screen last opened, and each open() replaces it.
     */
    HomeActivity home;
    View root;

    /** The database outlives a test (one helper per process): start from an empty log and profile. */
    @Before
    public void start() throws Exception {
        // Material's SnackbarManager is one per process: a Snackbar left by an earlier test (its
        // timeout went with that test's looper) would hold back every later one
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        // The log, title, subtitle and quick tracking are reset in memory. units(false) then
        // writes all of the settings to the database.
        for (DiaryEntry e : rows()) GlobalApp.database.getTrackerLogDao().deleteTrackerLog(e);
        GlobalApp.settings.setTitle("");
        GlobalApp.settings.setSubtitle("");
        GlobalApp.settings.setSimpleTracking(false);
        units(false);
        // Built after the reset so the first screen reads the cleared settings.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static void idle() {
        // Moves the clock 300 ms, so tasks posted with a short delay run too, which a plain idle()
        // would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Stores the unit setting (imperial units on or off) and quick tracking, as the options do. */
    static void units(boolean imperial) {
        GlobalApp.settings.setImperialUnits(imperial);
        GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
    }

    /**
     * Writes the whole settings object, like units().
     */
    static void quick(boolean on) {
        GlobalApp.settings.setSimpleTracking(on);
        GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
    }

    Fragment open(AppMode mode) {
        home.showScreen(mode, false);
        idle();
        // The screen's fragment is found in the container only after idle() has run the
        // transaction.
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        root = f.getView();
        return f;
    }

    /**
     * No idle: the screens recompute as the text changes, and the asserts that follow rely on
     * that.
     */
    void type(int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles so that dialogs, Snackbars and screen changes from the click have happened.
     */
    void click(int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Any text on screen (the Snackbar included). */
    static boolean shows(View v, String s) {
        // An exact match, searched depth-first. From the decor view this reaches the Snackbar too.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    boolean shows(String s) {
        return shows(home.getWindow().getDecorView(), s);
    }

    /**
     * Newest first, so get(0) is the latest entry.
     */
    static ArrayList<DiaryEntry> rows() {
        return GlobalApp.database.getTrackerLogDao().getAllTrackerLogs(AppDatabase.SortOrder.DESC);
    }
}
