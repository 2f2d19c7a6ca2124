// Stand-in for the chart library's line data (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels and the data set of a line chart. */
public class LineData {
    private final List<?> xVals;
    private final LineDataSet dataSet;

    public LineData(List<?> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<?> getXVals() {
        return xVals;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }
}
