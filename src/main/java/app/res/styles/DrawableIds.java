package app.res.styles;

/**
 * drawableA to drawableC are consecutive entries. D and E fall further along the same type.
 */
public abstract class DrawableIds {

  public static int drawableA = 2131296437;
  public static int drawableB = 2131296438;
  public static int drawableC = 2131296439;
  public static int drawableD = 2131296747;
  public static int drawableE = 2131297066;
}
