/*
 * Holds one array resource id, entryIcons, as a reassignable static int.
 */
package app.res.resources;

public abstract class PinnedArrayIds {

  public static int entryIcons = 2130903040;
}
