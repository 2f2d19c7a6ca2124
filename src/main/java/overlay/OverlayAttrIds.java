package overlay;

import res.R;

/**
 * Attributes ThemeWrapper reads to find a per-view theme and theme overlay.
 */
public abstract class OverlayAttrIds {

  /** The app's own theme attribute, read when android:theme is not set. */
  public static int theme = R.attr.theme;
  /** Style applied over the context's theme for one view. */
  public static int themeOverlay = R.attr.themeOverlay;
}
