/*
 * Collects color ids as public static int fields: fourteen fixed numbers, then fields copied from
 * res.R.color when the class initializes. None are final, so none is a compile-time constant; each
 * read goes to the field, and any code can reassign one.
 */
package app.res.resources;

public abstract class ColorResIds {

  /**
   * The fixed values rise with the letter but skip numbers, so the next letter is not always the
   * next integer; colorResB is 2131099707 while colorResC jumps to 2131099716.
   */
  public static int colorResA = 2131099706;
  public static int colorResB = 2131099707;
  public static int colorResC = 2131099716;
  public static int colorResD = 2131099718;
  public static int colorResE = 2131099719;
  public static int colorResF = 2131099720;
  public static int colorResG = 2131099721;
  public static int colorResH = 2131099722;
  public static int colorResI = 2131099723;
  public static int colorResJ = 2131099724;
  public static int colorResK = 2131099725;
  public static int colorResL = 2131099726;
  public static int colorResM = 2131099729;
  public static int colorResN = 2131099730;

  // calculators
  public static int categoryDefault = res.R.color.categoryDefault;
  public static int colorNormal = res.R.color.colorNormal;
  public static int colorObese = res.R.color.colorObese;
  public static int colorOverweight = res.R.color.colorOverweight;
  public static int colorSevereObese = res.R.color.colorSevereObese;
  public static int colorUnderweight = res.R.color.colorUnderweight;
  public static int dark_theme_text = res.R.color.dark_theme_text;

  // screens and dialogs
  public static int change_negative = res.R.color.change_negative;
  public static int change_positive = res.R.color.change_positive;
  public static int iconAccent = res.R.color.iconAccent;
  public static int iconAlternate = res.R.color.iconAlternate;
  public static int iconDefault = res.R.color.iconDefault;
  public static int selectedDayLight = res.R.color.selectedDayLight;
  public static int selectedDayDark = res.R.color.selectedDayDark;
  public static int chartPrimary = res.R.color.chartPrimary;
  public static int chartSecondary = res.R.color.chartSecondary;
  /**
   * averageLine and targetLine share their names with StringResIds fields that read res.R.string
   * instead, so qualify by class when both are in scope.
   */
  public static int averageLine = res.R.color.averageLine;
  public static int targetLine = res.R.color.targetLine;
}
