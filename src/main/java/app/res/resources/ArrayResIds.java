package app.res.resources;

import res.R;

public abstract class ArrayResIds {

  public static int listA = R.array.entry_icons;
}
