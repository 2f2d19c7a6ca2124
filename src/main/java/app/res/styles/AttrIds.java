/*
 * Six fixed theme attribute ids plus two copied from res.R.attr; themeAttrA through themeAttrD
 * equal the four values in StyleableIds.attrsGroupG, in the same order.
 */
package app.res.styles;

public abstract class AttrIds {

  public static int themeAttrA = 2130969581;
  public static int themeAttrB = 2130969582;
  public static int themeAttrC = 2130969583;
  public static int themeAttrD = 2130969584;
  public static int themeAttrE = 2130969599;
  public static int themeAttrF = 2130969601;
  public static int cellStyle = res.R.attr.cellStyle;
  public static int cellStyleAlternate = res.R.attr.cellStyleAlternate;
}
