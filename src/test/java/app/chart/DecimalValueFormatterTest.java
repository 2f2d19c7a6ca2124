/*
 * Tests how DecimalValueFormatter labels a chart value. An entry whose data holds icon markup gets
 * that icon's glyph and a space before the number, and the unit follows. Each call builds a new
 * formatter with the chosen decimals mode and the kg unit.
 */
package app.chart;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.format.DecimalValueFormatter;

import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalValueFormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The third constructor argument is the entry data, from which the formatter reads the icon
     * markup.
     */
    private final Entry heart = new Entry(0f, 0, "{fa-heart}");
    private final String icon = "\uf004"; // fa-heart's glyph

    private String format(boolean showDecimals, float value, Entry entry) {
        return new DecimalValueFormatter(showDecimals, "kg", context).getFormattedValue(value, entry, 0, null);
    }

    @Test
    public void decimalsDropATrailingZeroFromOneUp() {
        assertEquals(icon + " 3kg", format(true, 3f, heart));
        assertEquals(icon + " 1,234.5kg", format(true, 1234.5f, heart));
        // Zero keeps 0.0, so the trailing zero is dropped only for values of one and up.
        assertEquals(icon + " 0.0kg", format(true, 0f, heart));
    }

    @Test
    public void withoutDecimalsTheValueIsTruncatedAndSpacedFromTheUnit() {
        // 2.9 becomes 2, not 3, and a space separates the number from the unit.
        assertEquals(icon + " 2 kg", format(false, 2.9f, heart));
    }

    @Test
    public void withoutIconMarkupTheValueIsFormattedPlain() {
        assertEquals("3.0kg", format(true, 3f, new Entry(3f, 0, null)));
    }
}
