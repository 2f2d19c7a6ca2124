/*
 * Collects layout ids: twenty-four fixed numbers in layoutResA through layoutResX, then fields
 * copied from res.R.layout in two comment groups. All are public static and not final, so each
 * value is read from the field at run time, cannot serve as a switch case label, and can be
 * reassigned by any caller.
 */
package app.res.resources;

public abstract class LayoutResIds {

  /**
   * The fixed values rise with the letter, with gaps, and fall in the same numeric span as
   * styles.LayoutIds without matching any of its values; layoutA there is 2131492896, between
   * layoutResB and layoutResC here.
   */
  public static int layoutResA = 2131492892;
  public static int layoutResB = 2131492893;
  public static int layoutResC = 2131492897;
  public static int layoutResD = 2131492898;
  public static int layoutResE = 2131492899;
  public static int layoutResF = 2131492900;
  public static int layoutResG = 2131492901;
  public static int layoutResH = 2131492919;
  public static int layoutResI = 2131492920;
  public static int layoutResJ = 2131492922;
  public static int layoutResK = 2131492923;
  public static int layoutResL = 2131492924;
  public static int layoutResM = 2131492925;
  public static int layoutResN = 2131492926;
  public static int layoutResO = 2131492927;
  public static int layoutResP = 2131492928;
  public static int layoutResQ = 2131492929;
  public static int layoutResR = 2131492930;
  public static int layoutResS = 2131492932;
  public static int layoutResT = 2131493001;
  public static int layoutResU = 2131493002;
  public static int layoutResV = 2131493004;
  public static int layoutResW = 2131493008;
  public static int layoutResX = 2131493009;

  // calculators
  public static int dialogCustomEntry = res.R.layout.dialog_custom_entry;
  public static int fragmentBmiCalculator = res.R.layout.fragment_bmi_calculator;
  /**
   * fragmentBmrCalculator reads fragment_bmr_eer_calculator, while the fragment_bmr_calculator
   * field below reads the layout of that name, so go by the right-hand side, not the Java name.
   */
  public static int fragmentBmrCalculator = res.R.layout.fragment_bmr_eer_calculator;
  public static int fragmentCalculator = res.R.layout.fragment_calculator;
  public static int fragment_bmr_calculator = res.R.layout.fragment_bmr_calculator;
  public static int fragment_rmr_calculator = res.R.layout.fragment_rmr_calculator;
  public static int result_row = res.R.layout.result_row;
  public static int spinnerItem = res.R.layout.spinner_item;

  // screens and dialogs
  public static int dialog_rate = res.R.layout.dialog_rate;
  public static int fragment_entry_picker = res.R.layout.fragment_entry_picker;
  public static int fragment_historylist = res.R.layout.fragment_historylist;
  public static int history_row = res.R.layout.history_row;
  public static int icon_spinner_item = res.R.layout.icon_spinner_item;
  public static int fragmentTabCalendar = res.R.layout.fragment_tab_calendar;
  public static int calendar_cell_full = res.R.layout.calendar_cell_full;
  public static int calendar_cell_short = res.R.layout.calendar_cell_short;
  public static int fragmentTabChart = res.R.layout.fragment_tab_chart;
  public static int chartMarker = res.R.layout.chart_marker;
}
