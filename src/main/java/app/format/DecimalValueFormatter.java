/*
 * Formats chart values as an icon followed by the number and unit, taking the icon from the
 * entry's attached data rendered through Iconify. Any exception along the way, such as an entry
 * with no data, falls back to the plain decimal text and unit with no icon.
 */
package app.format;

import android.content.Context;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.joanzapata.iconify.Iconify;

import java.text.DecimalFormat;

/**
 * Chart value formatter, it uses Iconify font to place an icon
 * right next to the value.
 */
public class DecimalValueFormatter implements ValueFormatter {

    private final DecimalFormat decimalFormat;
    private final String unit;
    private final boolean showDecimals;
    private Context context;

    public DecimalValueFormatter(boolean showDecimals, String unit, Context context) {
        this.decimalFormat = new DecimalFormat("###,###,###,##0.0");
        this.showDecimals = showDecimals;
        this.unit = unit;
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        try {
            String icon = Iconify.compute(context, entry.getData().toString()).toString();
            if (showDecimals) {
                String convert = decimalFormat.format(value);
                // The pattern always gives one decimal. For magnitudes of at least 1, every ".0"
                // is stripped, so 12.0 shows as 12, while 0.0 and 12.5 keep their decimal.
                if (Math.abs(value) >= 1 && convert.contains(".0"))
                    convert = convert.replace(".0", "");
                return icon + " " + convert + unit;
            }

            // Without decimals the cast truncates toward zero instead of rounding, so 7.9 shows as
            // 7, and a space separates the number from the unit.
            return icon + " " + (int) value + " " + unit;
        } catch (Exception e) {
            Log.i("777Debug", "getFormattedVaule error: " + e.getMessage());
            return decimalFormat.format(value) + unit;
        }
    }
}
