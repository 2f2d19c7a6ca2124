/*
 * Holds a single menu id as a reassignable public static int.
 */
package app.res.resources;

public abstract class MenuIds {

  public static int menuA = 2131034115;
}
