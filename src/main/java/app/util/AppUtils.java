/*
 * Static helpers for value conversion, date arithmetic and formatting, rounding, locale-aware
 * number parsing, soft keyboard control and random values. The methods are independent of one
 * another and hold no state.
 */
package app.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public abstract class AppUtils {

    public static int booleanToInt(boolean bool) {
        return bool ? 1 : 0;
    }

    public static long dateToMillis(Date date) {
        return date.getTime();
    }

    public static Date millisToDate(long millis) {
        return new Date(millis);
    }

    /**
     * Only 1 maps to true, and 0, 2 or -1 all give false, so this inverts booleanToInt only for 0
     * and 1.
     */
    public static boolean intToBoolean(int num) {
        return num == 1;
    }

    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    public static String formatDate(Date date, String format) {
        // An empty pattern falls back to month/day/year, and a null pattern throws here.
        if (format.isEmpty())
            return DateFormat.format("MM/dd/yyyy", date).toString();

        return DateFormat.format(format, date).toString();
    }

    public static double roundTo(double num, int precision) {
        double toReturn;
        try {
            // ROUND_UP rounds away from zero, so roundTo(2.341, 2) gives 2.35 and roundTo(-2.341,
            // 2) gives -2.35.
            toReturn = BigDecimal.valueOf(num)
                    .setScale(precision, BigDecimal.ROUND_UP)
                    .doubleValue();
        } catch (Exception e) {
            // This path rounds to nearest instead of away from zero, so 2.341 at precision 2 gives
            // 2.34.
            int scale = (int) Math.pow(10, precision);
            toReturn = (double) Math.round(num * scale) / scale;
        }
        return toReturn;
    }

    public static double parseNumber(String strValue) {
        if (strValue == null) {
            Log.e("CORE", "Null value!");
            return 0.0;
        }

        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
        Number number;
        try {
            // NumberFormat parses the longest valid prefix in the default locale, so "12abc" gives
            // 12, and a comma may be read as a grouping separator rather than a decimal point.
            number = format.parse(strValue);
            if (number != null) {
                return number.doubleValue();
            } else {
                return -1;
            }
        } catch (ParseException e) {
            // This is reached only when the locale parser finds no number at the start. Commas
            // become dots, so ",5" parses as 0.5, and unparseable text returns -1.
            String strDouble = strValue.replaceAll(",", ".");
            try {
                return Double.parseDouble(strDouble);
            } catch (NumberFormatException ex) {
                Log.w("CORE", "Warning: Value is not a number" + strValue);
                return -1;
            }
        }
    }

    public static void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("777Debug", "Error closing keyboard", e);
        }
    }

    public static void showKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            Log.e("777Debug", "Error opening keyboard", e);
        }
    }

    public static int randomInt(int min, int max) {
        Random r = new Random();
        // The range is inclusive at both ends, so randomInt(3, 5) returns 3, 4 or 5. If max is
        // below min, the bound is not positive and nextInt throws.
        return r.nextInt((max - min) + 1) + min;
    }

    public static int randomColor() {
        Random rnd = new Random();
        Paint p = new Paint();
        p.setARGB(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        return p.getColor();
    }
}
