/*
 * Applies a light or dark style to an activity and restarts it under that style. recreateWithTheme
 * sets the theme, finishes the activity and starts a fresh instance of the same class, and it
 * reports any exception to Crashlytics instead of letting it propagate.
 */
package app.util;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import res.R;

public abstract class ThemeHelper {

    public enum ThemeMode {
        THEME_LIGHT,
        THEME_DARK
    }

    public static void applyTheme(AppCompatActivity activity, ThemeMode mode) {
        switch (mode) {
            case THEME_LIGHT:
                activity.setTheme(R.style.themeLight);
                break;
            // Any mode other than THEME_LIGHT falls through to the dark style.
            default:
                activity.setTheme(R.style.themeDark);
        }
    }

    public static void recreateWithTheme(AppCompatActivity activity, ThemeMode mode) {
        try {
            applyTheme(activity, mode);
            activity.finish();
            activity.startActivity(new Intent(activity, activity.getClass()));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
