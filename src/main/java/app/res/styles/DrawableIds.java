/*
 * Holds five fixed drawable ids and four copied from res.R.drawable; dimmedDark here reads
 * dimmed_dark, unlike ColorIds.dimmedDark, which reads a color.
 */
package app.res.styles;

public abstract class DrawableIds {

  public static int drawableA = 2131296437;
  public static int drawableB = 2131296438;
  public static int drawableC = 2131296439;
  public static int drawableD = 2131296747;
  public static int drawableE = 2131297066;
  public static int todayLight = res.R.drawable.today_light;
  public static int todayDark = res.R.drawable.today_dark;
  public static int dimmedDark = res.R.drawable.dimmed_dark;
  public static int disabledLight = res.R.drawable.disabled_light;
}
