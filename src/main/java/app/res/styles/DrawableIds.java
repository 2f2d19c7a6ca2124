package app.res.styles;

import res.R;

/**
 * drawableA to drawableC are consecutive entries. D and E fall further along the same type.
 */
public abstract class DrawableIds {

  public static int drawableA = 2131296437;
  public static int drawableB = 2131296438;
  public static int drawableC = 2131296439;
  public static int drawableD = 2131296747;
  public static int drawableE = 2131297066;
  public static int todayLight = R.drawable.today_light;
  public static int todayDark = R.drawable.today_dark;
  public static int dimmedDark = R.drawable.dimmed_dark;
  public static int disabledLight = R.drawable.disabled_light;
}
