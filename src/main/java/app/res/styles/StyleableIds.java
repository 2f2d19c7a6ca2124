/*
 * Holds groups of attribute ids as int arrays, plus two plain ints: attrsGroupB, left at its
 * default of 0, and attrsGroupC, set to 1. The arrays are shared mutable objects, so writing an
 * element changes it for every reader. Within each array the values rise in ascending order, and
 * reordering one would change which value a given index returns.
 */
package app.res.styles;

public abstract class StyleableIds {

  public static int[] attrsGroupA = new int[] {
    16842904,
    16842964
  };
  public static int attrsGroupB;
  public static int attrsGroupC = 1;
  public static int[] attrsGroupD = new int[] {
    16843173,
    16843551,
    16844359,
    2130968624,
    2130969175
  };
  public static int[] attrsGroupE = new int[] {
    2130969174,
    2130969591
  };
  public static int[] attrsGroupF = new int[] {
    16842931,
    2130969186,
    2130969187,
    2130969188,
    2130969237,
    2130969247,
    2130969248
  };
  /**
   * These four values equal AttrIds.themeAttrA through themeAttrD, in the same order.
   */
  public static int[] attrsGroupG = new int[] {
    2130969581,
    2130969582,
    2130969583,
    2130969584
  };
  public static int[] attrsGroupH = new int[] {
    2130969073,
    2130969074,
    2130969075,
    2130969076,
    2130969077,
    2130969078,
    2130969079
  };
  public static int[] attrsGroupI = new int[] {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130969071,
    2130969080,
    2130969081,
    2130969082,
    2130969794
  };
  public static int[] attrsGroupJ = new int[] {
    16843165,
    16843166,
    16843169,
    16843170,
    16843171,
    16843172,
    16843265,
    16843275,
    16844048,
    16844049,
    16844050,
    16844051
  };
  public static int[] attrsGroupK = new int[] {
    16843173,
    16844052
  };
  /**
   * Refers to the same array object as res.R.styleable.cellAttrs, not a copy, so a write through
   * either field is seen through both; the two ints below are read separately from
   * res.R.styleable.
   */
  public static int[] cellAttrs = res.R.styleable.cellAttrs;
  public static int cellAttrsBackground = res.R.styleable.cellAttrs_android_background;
  public static int cellAttrsTextColor = res.R.styleable.cellAttrs_android_textColor;
}
