// Stand-in for the chart library's number helper (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.utils;

import java.math.RoundingMode;
import java.text.NumberFormat;

public final class Utils {
    private Utils() {
    }

    /** Rounds to digitCount decimals (half up) in the default locale, with or without thousands separators. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setGroupingUsed(separateThousands);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }
}
