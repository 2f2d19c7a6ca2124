// Stand-in for the chart library's selection listener (MPAndroidChart is not served here), written from this app's callers.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    /** A point was tapped. */
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    /** A tap hit no point. */
    void onNothingSelected();
}
