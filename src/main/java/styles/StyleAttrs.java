package styles;

import res.R;

/**
 * Attribute arrays StyledTextView reads, with the index of each attribute in its array.
 */
public abstract class StyleAttrs {

  /** Read from a text appearance style. */
  public static int[] textAppearance = R.styleable.StyledTextAppearance;
  /**
   * These indexes hold only for a TypedArray obtained with textAppearance.
   */
  public static int textAppearanceLineHeight = R.styleable.StyledTextAppearance_android_lineHeight;
  public static int textAppearanceLineHeightFallback = R.styleable.StyledTextAppearance_lineHeight;

  /** Read from the view's own attributes and default style. */
  public static int[] textView = R.styleable.StyledTextView;
  /**
   * These indexes belong to textView; using them on a textAppearance array reads the wrong
   * attribute.
   */
  public static int textViewTextAppearance = R.styleable.StyledTextView_android_textAppearance;
  public static int textViewLineHeight = R.styleable.StyledTextView_android_lineHeight;
  public static int textViewLineHeightFallback = R.styleable.StyledTextView_lineHeight;
}
