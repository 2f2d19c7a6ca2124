/*
 * Holds one raw resource id as a reassignable public static int.
 */
package app.res.resources;

public abstract class RawResIds {

  public static int rawResA = 2131623937;
}
