/*
 * Four fixed dimension ids held in reassignable public static int fields.
 */
package app.res.styles;

public abstract class DimenIds {

  public static int dimenA = 2131230867;
  public static int dimenB = 2131230868;
  public static int dimenC = 2131230956;
  public static int dimenD = 2131230958;
}
