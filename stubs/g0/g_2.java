// Stand-in for the chart library's y axis (MPAndroidChart is not served here), under the short name this app calls.
package g0;

import java.util.ArrayList;
import java.util.List;

/** A y axis: whether its range starts at zero, the space around the values and its limit lines. */
public class g_2 extends b_2 {
    private boolean startAtZero = true;
    private float spacePercent = 10f;
    private final List<d_2> limitLines = new ArrayList<>();

    /** Whether the axis range always includes zero. */
    public boolean O() {
        return startAtZero;
    }

    public void Q(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** Space left above the highest and below the lowest value, in percent of the range. */
    public void j(float percent) {
        this.spacePercent = percent;
    }

    /** Adds a limit line. */
    public void k(d_2 limitLine) {
        limitLines.add(limitLine);
    }

    /** Removes all limit lines. */
    public void v() {
        limitLines.clear();
    }

    public float getSpacePercent() {
        return spacePercent;
    }

    public List<d_2> getLimitLines() {
        return limitLines;
    }
}
