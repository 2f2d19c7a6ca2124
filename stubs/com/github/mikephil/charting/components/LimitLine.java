// Stand-in for the chart library's limit line (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/** A labelled horizontal line at a fixed value. */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { RIGHT_TOP, RIGHT_BOTTOM }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = Color.RED;
    private DashPathEffect dashEffect;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /** Sets the line width in dp. */
    public void setLineWidth(float width) {
        // Kept as given; the library clamps to 0.2–12 dp and converts to px.
        this.lineWidth = width;
    }

    /** Draws the line dashed: dashes of lineLength, gaps of spaceLength, starting at phase (px). */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        this.dashEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    /** Sets whether the label sits above or below the line, at its right end. */
    public void setLabelPosition(LimitLabelPosition position) {
        this.labelPosition = position;
    }

    /** Sets the line colour. */
    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getLineColor() {
        return lineColor;
    }

    public DashPathEffect getDashEffect() {
        return dashEffect;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }
}
