// Stand-in for a chart library component (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What axes, legend and limit lines share: enabled flag, text colour and text size (dp). */
public class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    /** Sets whether the component is drawn. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Sets the text colour. */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** Sets the text size in dp. */
    public void setTextSize(float size) {
        // Unlike the library, no 6–24 clamp or dp-to-px conversion.
        this.textSize = size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
