// Stand-in for the chart library's legend (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.components;

/** The legend; it keeps its settings (this stand-in does not draw it). */
public class Legend extends ComponentBase {
    /**
     * LINE only, unlike library.
     */
    public enum LegendForm { LINE }

    private LegendForm form;

    /** Sets the shape drawn beside each legend label. */
    public void setForm(LegendForm form) {
        this.form = form;
    }
}
