/*
 * Centralizes error output. The logDebug, logInfo and logError methods write to Logcat under one
 * tag, and only while GlobalApp.debug is set. The two reporting methods combine a toast from
 * ToastHelper, that local log, a printed stack trace and a hand-off to the GlobalApp given at
 * construction. describeException builds the text that every path reuses.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.firstcenturythinking.trackingtemplate.GlobalApp;

// ******************************************************
// PURPOSE: Error handling helper that logs locally,
// shows toasts and forwards exceptions and other events
// to the application for reporting
//
// --------------------------------------------------
public class ErrorLogger {

    private Context context;
    GlobalApp app;

    public ErrorLogger(Context context, GlobalApp app) {
        super();
        this.context = context;
        this.app = app;
    }

    // _______________ Static Method(s) ________________//
    public static String describeException(Exception e) {
        // A null exception gives an empty string, so callers can append the result without a
        // check. Otherwise the result is the message, printed as "null" when there is none, plus
        // the full stack trace.
        if (e != null) {
            return "\nMESSAGE: '" + e.getMessage() + "'\nSTACKTRACE: " +
                    Log.getStackTraceString(e);
        }

        return "";
    }

    // _____________ Local Logging Operations ___________//
    public void logDebug(String message) {
        if (GlobalApp.debug) {
            Log.d("777Debug", message);
        }
    }

    public void logDebugException(String message, Exception e) {
        if (GlobalApp.debug) {
            Log.d("777Debug", message + " : " + describeException(e));
        }
    }

    public void logError(Exception e) {
        if (GlobalApp.debug) {
            Log.e("777Debug", describeException(e));
        }
    }

    public void logErrorMessage(String message, Exception e) {
        if (GlobalApp.debug) {
            Log.e("777Debug", message + " : " + describeException(e));
        }
    }

    public void logInfo(String message) {
        if (GlobalApp.debug) {
            Log.i("777Debug", message);
        }
    }

    // __________ Reporting __________ //
    public void showErrorAndReport(String messageOverride, String title, Exception e,
                                   boolean reportException) {
        String message = messageOverride;

        // Release builds show the caller's text with 5000. Debug builds replace that text with the
        // title plus the exception details and pass 10000.
        int duration = 5000;
        if (GlobalApp.debug) {
            duration = 10000;
            message = title + describeException(e);
        }

        ToastHelper.showToast(context, message, duration);
        logErrorMessage(title, e);
        // With no exception, describeException(null) adds nothing, so the report text ends with
        // the separator and goes through reportMessage instead. reportException is forwarded
        // unchanged in both branches.
        if (e != null) {
            e.printStackTrace();
            app.reportException(e, "com.example.tdeecalculator : " + message + " || " + describeException(e), reportException);
        } else {
            app.reportMessage("com.example.tdeecalculator : " + message + " || " + describeException(e),
                    reportException);
        }
    }

    public void handleException(String messageOverride, Exception e, boolean delegateFirebase) {
        if (GlobalApp.debug) {
            ToastHelper.showToast(context, messageOverride + describeException(e),
                    10000);
        }

        logDebugException(messageOverride, e);
        if (e != null) {
            e.printStackTrace();
        }

        // The final flag is always false here, whereas showErrorAndReport lets its caller choose
        // it.
        if (delegateFirebase) {
            app.reportException(e, "DEBUG MESSAGE: com.example.tdeecalculator : " + messageOverride + " || ", false);
        }
    }
}
