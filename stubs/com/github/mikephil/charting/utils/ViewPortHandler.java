// Stand-in for the chart library's ViewPortHandler (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of the chart view that the data is drawn in. */
public class ViewPortHandler {
    private final RectF content = new RectF();

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
    }

    public RectF getContent() {
        return content;
    }
}
