// Stand-in for the chart library's y axis (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** A y axis: whether its range starts at zero, the space around the values and its limit lines. */
public class YAxis extends ComponentBase {
    private boolean startAtZero = true;
    private float spacePercent = 10f;
    private final List<LimitLine> limitLines = new ArrayList<>();

    /** Whether the axis range always includes zero. */
    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** Space left above the highest value, in percent of the range; this stand-in leaves the same below the lowest. */
    public void setSpaceTop(float percent) {
        this.spacePercent = percent;
    }

    /** Adds a limit line. */
    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    /** Removes all limit lines. */
    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public float getSpacePercent() {
        return spacePercent;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
