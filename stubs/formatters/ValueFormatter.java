// Stand-in for the chart library's ValueFormatter (MPAndroidChart is not served here), written from this app's callers.
package formatters;

import chart.ViewPortHandler;

import entries.Entry;

/** Turns a point's value into the label the chart draws above the point. */
public interface ValueFormatter {
    String format(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
