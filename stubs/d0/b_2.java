// Stand-in for the chart library's easing options (MPAndroidChart is not served here), under the short name this app calls.
package d0;

public class b_2 {
    public enum c_2 { EaseInOutQuart }
}
