/*
 * Holds the is_phone boolean resource id in a static field.
 */
package app.res.resources;

import res.R;

public abstract class BoolResIds {

  public static int is_phone = R.bool.is_phone;
}
