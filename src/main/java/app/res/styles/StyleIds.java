/*
 * Two fixed style ids and darkTheme, copied from res.R.style.
 */
package app.res.styles;

public abstract class StyleIds {

  public static int stringA = 2131951902;
  public static int stringB = 2131951906;
  public static int darkTheme = res.R.style.darkTheme;
}
