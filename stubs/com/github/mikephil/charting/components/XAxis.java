// Stand-in for the chart library's x axis (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.components;

/** The x axis, whose labels are the data's x values. */
public class XAxis extends ComponentBase {
    public enum XAxisPosition { BOTTOM }

    private boolean avoidFirstLastClipping;
    /**
     * Library's default is TOP, not BOTTOM.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    /** Keeps the first and last label inside the view. */
    public void setAvoidFirstLastClipping(boolean avoid) {
        this.avoidFirstLastClipping = avoid;
    }

    /** Sets where the labels are drawn. */
    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public boolean isAvoidFirstLastClipping() {
        return avoidFirstLastClipping;
    }
}
