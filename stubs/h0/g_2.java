// Stand-in for the chart library's line data (MPAndroidChart is not served here), under the short name this app calls.
package h0;

import java.util.List;

/** The x labels and the data set of a line chart. */
public class g_2 {
    private final List<?> xVals;
    private final h_2 dataSet;

    public g_2(List<?> xVals, h_2 dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<?> getXVals() {
        return xVals;
    }

    public h_2 getDataSet() {
        return dataSet;
    }
}
