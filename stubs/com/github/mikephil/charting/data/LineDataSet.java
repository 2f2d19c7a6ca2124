// Stand-in for the chart library's line data set (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/** The points of one line and how they are drawn (sizes in dp). */
public class LineDataSet {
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

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Sets one colour for every value label. */
    public void setValueTextColor(int color) {
        this.valueTextColors = new int[] {color};
    }

    /** Sets the line colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Sets the colour of the point circles. */
    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    /** Sets the line width. */
    public void setLineWidth(float width) {
        // Kept as given; the library converts dp to px and caps at 10.
        this.lineWidth = width;
    }

    /** Sets whether the points are drawn as circles. */
    public void setDrawCircles(boolean draw) {
        this.drawCircles = draw;
    }

    /** Sets the circle radius. */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    /** Sets the value label text size. */
    public void setValueTextSize(float size) {
        // Kept as given; the library converts dp to px.
        this.valueTextSize = size;
    }

    /** Sets the value label colours, one per point in order (repeating when shorter). */
    public void setValueTextColors(int[] colors) {
        this.valueTextColors = colors;
    }

    /** Sets the value label typeface. */
    public void setValueTypeface(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    /** Sets the formatter of the value labels. */
    public void setValueFormatter(ValueFormatter formatter) {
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
