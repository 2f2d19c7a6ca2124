// Stand-in for the chart library's legend (MPAndroidChart is not served here), under the short name this app calls.
package g0;

/** The legend; it keeps its settings (this stand-in does not draw it). */
public class c_2 extends g0.b_2 {
    public enum b_2 { LINE }

    private b_2 form;

    /** Sets the shape drawn beside each legend label. */
    public void I(b_2 form) {
        this.form = form;
    }
}
