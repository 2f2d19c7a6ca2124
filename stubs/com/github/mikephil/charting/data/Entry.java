// Stand-in for the chart library's Entry (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.data;

/** One point of a data set: its value, its x index and the data the app attaches to it. */
public class Entry {
    private final float value;
    private final int xIndex;
    private final Object data;

    public Entry(float value, int xIndex, Object data) {
        this.value = value;
        this.xIndex = xIndex;
        this.data = data;
    }

    public float getValue() {
        return value;
    }

    public int getXIndex() {
        return xIndex;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val: " + value;
    }
}
