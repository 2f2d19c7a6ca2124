/*
 * Holds five fixed color ids and six copied from res.R.color, all public static and reassignable.
 */
package app.res.styles;

public abstract class ColorIds {

  public static int colorA = 2131099695;
  public static int colorB = 2131099696;
  public static int colorC = 2131099701;
  public static int colorD = 2131099703;
  public static int colorE = 2131099705;
  public static int cellBackgroundLight = res.R.color.cellBackgroundLight;
  public static int cellBackgroundDark = res.R.color.cellBackgroundDark;
  public static int highlightText = res.R.color.highlightText;
  public static int highlightBackground = res.R.color.highlightBackground;
  public static int dimmedText = res.R.color.dimmedText;
  /**
   * dimmedDark is also the name of a DrawableIds field, which reads res.R.drawable.dimmed_dark, so
   * qualify by class when both are in scope.
   */
  public static int dimmedDark = res.R.color.dimmedDark;
}
