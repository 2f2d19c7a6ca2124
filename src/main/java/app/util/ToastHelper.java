package app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class ToastHelper {

    private static Toast toast;
    private static CountDownTimer toastCountDown;

    public static void showToast(Context context, String text, int duration) {
        try {
            // Shows one long toast at a time. Calling again cancels the earlier toast and its timer
            // before the newer one is shown.
            if (toast != null) toast.cancel();
            if (toastCountDown != null) toastCountDown.cancel();
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);

            // Re-shows the toast every 100 ms so it stays visible for the given duration
            toastCountDown = new CountDownTimer(duration, 100) {
                public void onTick(long millisUntilFinished) {
                    toast.show();
                }

                public void onFinish() {
                    toast.cancel();
                }
            };
            toast.show();
            // With a duration of 0 or less, the timer finishes at once and cancels the toast.
            toastCountDown.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
