// Stand-in for the chart library's selection listener (MPAndroidChart is not served here), under the short name this app calls.
package m0;

import entries.Entry;

import highlights.Highlight;

public interface d_2 {
    /** A point was tapped. */
    void d(Entry e, int dataSetIndex, Highlight h);

    /** A tap hit no point. */
    void b();
}
