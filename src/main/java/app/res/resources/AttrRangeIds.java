/*
 * Four consecutive int ids held in public static, non-final, reassignable fields.
 */
package app.res.resources;

public abstract class AttrRangeIds {

  public static int rangeA = 2130772022;
  public static int rangeB = 2130772023;
  public static int rangeC = 2130772024;
  public static int rangeD = 2130772025;
}
