package app.res.resources;

/**
 * 2130903040 is 0x7F030000, entry 0 of its type.
 */
public abstract class LayoutCodeIds {

  public static int layoutCodeA = 2130903040;
}
