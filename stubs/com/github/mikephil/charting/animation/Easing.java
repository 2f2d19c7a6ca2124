// Stand-in for the chart library's easing options (MPAndroidChart is not served here), as this app calls them.
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * Only one constant, unlike the library's full set.
     */
    public enum EasingOption { EaseInOutQuart }
}
