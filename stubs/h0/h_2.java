// Stand-in for the chart library's line data set (MPAndroidChart is not served here), under the short name this app calls.
package h0;

import android.graphics.Color;
import android.graphics.Typeface;

import entries.Entry;

import formatters.ValueFormatter;

import java.util.List;

/** The points of one line and how they are drawn (sizes in dp). */
public class h_2 {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.BLUE;
    private int circleColor = Color.BLUE;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private float circleRadius = 4f;
    private float valueTextSize = 10f;
    private int[] valueTextColors = {Color.BLACK};
    private Typeface valueTypeface;
    private ValueFormatter valueFormatter;

    public h_2(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Sets one colour for every value label. */
    public void R(int color) {
        this.valueTextColors = new int[] {color};
    }

    /** Sets the line colour. */
    public void Q(int color) {
        this.color = color;
    }

    /** Sets the colour of the point circles. */
    public void X(int color) {
        this.circleColor = color;
    }

    /** Sets the line width. */
    public void Y(float width) {
        this.lineWidth = width;
    }

    /** Sets whether the points are drawn as circles. */
    public void W(boolean draw) {
        this.drawCircles = draw;
    }

    /** Sets the circle radius. */
    public void b0(float radius) {
        this.circleRadius = radius;
    }

    /** Sets the value label text size. */
    public void S(float size) {
        this.valueTextSize = size;
    }

    /** Sets the value label colours, one per point in order (repeating when shorter). */
    public void Z(int[] colors) {
        this.valueTextColors = colors;
    }

    /** Sets the value label typeface. */
    public void T(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    /** Sets the formatter of the value labels. */
    public void C(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isDrawCircles() {
        return drawCircles;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int[] getValueTextColors() {
        return valueTextColors;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
