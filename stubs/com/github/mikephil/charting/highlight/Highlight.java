// Stand-in for the chart library's Highlight (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.highlight;

/** The selected point: its x index. */
public class Highlight {
    private final int xIndex;

    public Highlight(int xIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
