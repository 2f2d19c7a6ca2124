package styles;

import res.R;

/**
 * Theme attributes that switch a styling feature on or off.
 */
public abstract class FeatureFlags {

  /** Boolean theme attribute; false stops StyledTextView from applying line heights. */
  public static int lineHeightEnabled = R.attr.lineHeightEnabled;
}
