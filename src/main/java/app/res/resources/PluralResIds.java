/*
 * Two plural ids; pluralA holds the larger number, one above pluralB.
 */
package app.res.resources;

public abstract class PluralResIds {

  public static int pluralA = 2131951629;
  public static int pluralB = 2131951628;
}
