/*
 * Holds the entry-icons array resource id in a static field.
 */
package app.res.resources;

import res.R;

public abstract class ArrayResIds {

  public static int entryIcons = R.array.entry_icons;
}
