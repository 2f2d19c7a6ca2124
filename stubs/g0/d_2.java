// Stand-in for the chart library's limit line (MPAndroidChart is not served here), under the short name this app calls.
package g0;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/** A labelled horizontal line at a fixed value. */
public class d_2 extends b_2 {
    public enum a_2 { RIGHT_TOP, RIGHT_BOTTOM }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = Color.RED;
    private DashPathEffect dashEffect;
    private a_2 labelPosition = a_2.RIGHT_TOP;

    public d_2(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /** Sets the line width in dp. */
    public void u(float width) {
        this.lineWidth = width;
    }

    /** Draws the line dashed: dashes of lineLength, gaps of spaceLength, starting at phase (px). */
    public void k(float lineLength, float spaceLength, float phase) {
        this.dashEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    /** Sets whether the label sits above or below the line, at its right end. */
    public void s(a_2 position) {
        this.labelPosition = position;
    }

    /** Sets the line colour. */
    public void t(int color) {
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

    public a_2 getLabelPosition() {
        return labelPosition;
    }
}
