/*
 * Puts an activity's window into edge-to-edge drawing with transparent status and navigation bars.
 * On newer releases it lets the window extend into display cutouts. It then sets the status bar
 * icon style and navigation bar visibility through the window's insets controller.
 */
package app.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * 统一处理状态栏与导航栏。
 */
public abstract class SystemBarsHelper {

    /**
     * 统一处理：边到边 + 透明状态栏导航条 + 刘海
     */
    public static void setupSystemBars(Activity activity) {
        // By default the navigation bar is shown and the status bar icons follow the current day
        // or night mode.
        applySystemBars(activity, false, true);
    }

    public static void applySystemBars(Activity activity, boolean useDarkBar, boolean adjustForDayNight) {
        Window window = activity.getWindow();

        // 1. 开启边到边
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // 2. 透明导航条和状态条
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        // 3. 适配刘海
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Attributes are read and written back from P upward, but the cutout mode changes only
            // from R upward; on P and Q they are written back unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCutoutHelper.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
            }
            window.setAttributes(lp);
        }

        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());

        if (adjustForDayNight) {
            // Light status bars (dark icons) are turned on in day mode and off in night mode.
            controller.setAppearanceLightStatusBars(isDayMode(activity));
        }

        if (useDarkBar) {
            controller.hide(WindowInsetsCompat.Type.navigationBars());
            // With the bar hidden, a swipe from the edge shows it briefly rather than restoring
            // it.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            controller.show(WindowInsetsCompat.Type.navigationBars());
        }
    }

    private static boolean isDayMode(Activity activity) {
        // Anything but UI_MODE_NIGHT_YES, including an undefined night mode, counts as day.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
    }
}
