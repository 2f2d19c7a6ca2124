// Stand-in for the chart library's x axis (MPAndroidChart is not served here), under the short name this app calls.
package g0;

/** The x axis, whose labels are the data's x values. */
public class f_2 extends b_2 {
    public enum a_2 { BOTTOM }

    private boolean avoidFirstLastClipping;
    private a_2 position = a_2.BOTTOM;

    /** Keeps the first and last label inside the view. */
    public void D(boolean avoid) {
        this.avoidFirstLastClipping = avoid;
    }

    /** Sets where the labels are drawn. */
    public void E(a_2 position) {
        this.position = position;
    }

    public boolean isAvoidFirstLastClipping() {
        return avoidFirstLastClipping;
    }
}
