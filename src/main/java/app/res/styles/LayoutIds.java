/*
 * Five fixed layout ids plus two copied from res.R.layout; none of the fixed values repeats one in
 * LayoutResIds.
 */
package app.res.styles;

public abstract class LayoutIds {

  public static int layoutA = 2131492896;
  public static int layoutB = 2131492903;
  public static int layoutC = 2131492985;
  public static int layoutD = 2131493010;
  public static int layoutE = 2131493012;
  public static int dateGrid = res.R.layout.date_grid;
  public static int gridHeaderCell = res.R.layout.grid_header_cell;
}
