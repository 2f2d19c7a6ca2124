/*
 * Writes a cutout mode into window layout parameters; callers check the API level first.
 */
package app.util;

import android.view.WindowManager;

public abstract class WindowCutoutHelper {
    // layoutInDisplayCutoutMode 需 API 28 以上，调用方负责版本检查
    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
