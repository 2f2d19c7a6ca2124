/*
 * Collects string ids in two kinds: seventy-eight fixed numbers under letter-coded names, then
 * fields copied from res.R.string for calculator text and for screen and dialog text. Every field
 * is an int id, not the text, and is public static and non-final, so values are read from the
 * field each time, cannot serve as switch case labels, and can be reassigned by any code that sees
 * the class.
 */
package app.res.resources;

public abstract class StringResIds {

  /**
   * Sorted by value, the fixed numbers form three bands that do not overlap: stringLowerA to
   * stringLowerZ run from 2131886114 to 2131886230, stringUpperA to stringUpperZ from 2131886231
   * to 2131886478, and the 0-suffixed fields from 2131886479 to 2131886512. Within each band the
   * value rises with the letter but with gaps, so a field's value cannot be worked out from its
   * neighbor; stringUpperE is 2131886275 while stringUpperF jumps to 2131886400.
   */
  public static int stringUpperA = 2131886231;
  public static int stringUpperB = 2131886237;
  public static int stringUpperC = 2131886238;
  public static int stringUpperD = 2131886244;
  public static int stringUpperE = 2131886275;
  public static int stringUpperF = 2131886400;
  public static int stringUpperG = 2131886410;
  public static int stringUpperH = 2131886411;
  public static int stringUpperI = 2131886412;
  public static int stringUpperJ = 2131886413;
  public static int stringUpperK = 2131886439;
  public static int stringUpperL = 2131886440;
  public static int stringUpperM = 2131886441;
  public static int stringUpperN = 2131886442;
  public static int stringUpperO = 2131886445;
  public static int stringUpperP = 2131886446;
  public static int stringUpperQ = 2131886447;
  public static int stringUpperR = 2131886458;
  public static int stringUpperS = 2131886469;
  public static int stringUpperT = 2131886471;
  public static int stringUpperU = 2131886472;
  public static int stringUpperV = 2131886473;
  public static int stringUpperW = 2131886474;
  public static int stringUpperX = 2131886475;
  public static int stringUpperY = 2131886477;
  public static int stringUpperZ = 2131886478;
  /**
   * Each stringLowerX field sits in the lowest band and its 0-suffixed partner in the highest, so
   * the two are never adjacent ids; stringLowerA is 2131886114 while stringLowerA0 is 2131886479.
   */
  public static int stringLowerA = 2131886114;
  public static int stringLowerA0 = 2131886479;
  public static int stringLowerB = 2131886145;
  public static int stringLowerB0 = 2131886480;
  public static int stringLowerC = 2131886146;
  public static int stringLowerC0 = 2131886481;
  public static int stringLowerD = 2131886147;
  public static int stringLowerD0 = 2131886482;
  public static int stringLowerE = 2131886152;
  public static int stringLowerE0 = 2131886483;
  public static int stringLowerF = 2131886172;
  public static int stringLowerF0 = 2131886484;
  public static int stringLowerG = 2131886173;
  public static int stringLowerG0 = 2131886485;
  public static int stringLowerH = 2131886174;
  public static int stringLowerH0 = 2131886487;
  public static int stringLowerI = 2131886175;
  public static int stringLowerI0 = 2131886488;
  public static int stringLowerJ = 2131886176;
  public static int stringLowerJ0 = 2131886489;
  public static int stringLowerK = 2131886177;
  public static int stringLowerK0 = 2131886490;
  public static int stringLowerL = 2131886178;
  public static int stringLowerL0 = 2131886491;
  public static int stringLowerM = 2131886179;
  public static int stringLowerM0 = 2131886493;
  public static int stringLowerN = 2131886180;
  public static int stringLowerN0 = 2131886494;
  public static int stringLowerO = 2131886181;
  public static int stringLowerO0 = 2131886495;
  public static int stringLowerP = 2131886191;
  public static int stringLowerP0 = 2131886496;
  public static int stringLowerQ = 2131886209;
  public static int stringLowerQ0 = 2131886497;
  public static int stringLowerR = 2131886217;
  public static int stringLowerR0 = 2131886498;
  public static int stringLowerS = 2131886219;
  public static int stringLowerS0 = 2131886499;
  public static int stringLowerT = 2131886220;
  public static int stringLowerT0 = 2131886500;
  public static int stringLowerU = 2131886221;
  public static int stringLowerU0 = 2131886501;
  public static int stringLowerV = 2131886222;
  public static int stringLowerV0 = 2131886502;
  public static int stringLowerW = 2131886223;
  /**
   * The 0-suffixed values skip more widely near the end, from 2131886502 at stringLowerV0 to
   * 2131886508 here.
   */
  public static int stringLowerW0 = 2131886508;
  public static int stringLowerX = 2131886225;
  public static int stringLowerX0 = 2131886509;
  public static int stringLowerY = 2131886226;
  public static int stringLowerY0 = 2131886511;
  public static int stringLowerZ = 2131886230;
  public static int stringLowerZ0 = 2131886512;

  // calculators
  public static int activity_extra_active_info = res.R.string.activity_extra_active_info;
  public static int activity_light_info = res.R.string.activity_light_info;
  public static int activity_moderate_info = res.R.string.activity_moderate_info;
  public static int activity_sedentary_info = res.R.string.activity_sedentary_info;
  public static int activity_very_active_info = res.R.string.activity_very_active_info;
  /**
   * The six bmi fields are independent ids; nothing in this class orders them or maps a computed
   * value to one of them.
   */
  public static int bmiNormal = res.R.string.bmiNormal;
  public static int bmiObeseI = res.R.string.bmiObeseI;
  public static int bmiObeseII = res.R.string.bmiObeseII;
  public static int bmiObeseIII = res.R.string.bmiObeseIII;
  public static int bmiOverweight = res.R.string.bmiOverweight;
  public static int bmiUnderweight = res.R.string.bmiUnderweight;
  /**
   * The bmrHelp fields form title and text pairs numbered One, Two and Three, listed here
   * alphabetically (One, Three, Two) rather than in numeric order.
   */
  public static int bmrHelpTextOne = res.R.string.bmrHelpTextOne;
  public static int bmrHelpTextThree = res.R.string.bmrHelpTextThree;
  public static int bmrHelpTextTwo = res.R.string.bmrHelpTextTwo;
  public static int bmrHelpTitleOne = res.R.string.bmrHelpTitleOne;
  public static int bmrHelpTitleThree = res.R.string.bmrHelpTitleThree;
  public static int bmrHelpTitleTwo = res.R.string.bmrHelpTitleTwo;
  public static int bodyFatEssential = res.R.string.bodyFatEssential;
  public static int bodyFatHealthy = res.R.string.bodyFatHealthy;
  public static int bodyFatObese = res.R.string.bodyFatObese;
  public static int bodyFatOverweight = res.R.string.bodyFatOverweight;
  /**
   * calc_error, calculationError, calculationValidationError, calculation_error and
   * errorCalculationInput each read their own res.R.string field, so their ids can differ although
   * the names overlap.
   */
  public static int calc_error = res.R.string.calc_error;
  public static int calculationError = res.R.string.calculationError;
  public static int calculationValidationError = res.R.string.calculationValidationError;
  public static int calculation_error = res.R.string.calculation_error;
  public static int customEntry = res.R.string.customEntry;
  public static int errorCalculationInput = res.R.string.errorCalculationInput;
  /**
   * infoBody and infoHeading have two entries each, while info_body and info_title have three; the
   * two sets read differently named fields.
   */
  public static int infoBody1 = res.R.string.infoBody1;
  public static int infoBody2 = res.R.string.infoBody2;
  public static int infoHeading1 = res.R.string.infoHeading1;
  public static int infoHeading2 = res.R.string.infoHeading2;
  public static int info_body_1 = res.R.string.info_body_1;
  public static int info_body_2 = res.R.string.info_body_2;
  public static int info_body_3 = res.R.string.info_body_3;
  public static int info_title_1 = res.R.string.info_title_1;
  public static int info_title_2 = res.R.string.info_title_2;
  public static int info_title_3 = res.R.string.info_title_3;
  public static int labelAdultCategory = res.R.string.labelAdultCategory;
  public static int labelChildCategory = res.R.string.labelChildCategory;
  public static int labelDefaultCategory = res.R.string.labelDefaultCategory;
  /**
   * res_title and res_body are numbered 1 to 3 like info_title and info_body, but read their own
   * fields.
   */
  public static int res_body_1 = res.R.string.res_body_1;
  public static int res_body_2 = res.R.string.res_body_2;
  public static int res_body_3 = res.R.string.res_body_3;
  public static int res_title_1 = res.R.string.res_title_1;
  public static int res_title_2 = res.R.string.res_title_2;
  public static int res_title_3 = res.R.string.res_title_3;
  public static int today = res.R.string.today;

  // screens and dialogs
  public static int app_developer_email = res.R.string.app_developer_email;
  public static int btn_no_thanks = res.R.string.btn_no_thanks;
  public static int btn_rate_app = res.R.string.btn_rate_app;
  public static int btn_remind_me_later = res.R.string.btn_remind_me_later;
  public static int btn_yes_ok = res.R.string.btn_yes_ok;
  public static int editTitle = res.R.string.editTitle;
  public static int extraCalcs = res.R.string.extraCalcs;
  public static int extraCalcsOriginal = res.R.string.extraCalcsOriginal;
  public static int historyTitle = res.R.string.historyTitle;
  public static int logLabel = res.R.string.logLabel;
  public static int loggedMessage = res.R.string.loggedMessage;
  public static int menuHtml = res.R.string.menuHtml;
  public static int menuLabel = res.R.string.menuLabel;
  public static int newTitle = res.R.string.newTitle;
  /**
   * notes_none and noNotes, further down, are separate fields reading differently named
   * res.R.string entries.
   */
  public static int notes_none = res.R.string.notes_none;
  public static int prompt_no_provide_feedback = res.R.string.prompt_no_provide_feedback;
  public static int prompt_want_to_rate_app_fmt = res.R.string.prompt_want_to_rate_app_fmt;
  public static int prompt_yes_rate_app = res.R.string.prompt_yes_rate_app;
  public static int updateLabel = res.R.string.updateLabel;
  public static int updatedMessage = res.R.string.updatedMessage;
  public static int viewAll = res.R.string.viewAll;
  /**
   * targetLine and averageLine share names with ColorResIds fields that read res.R.color; if both
   * classes are statically imported, an unqualified use fails to compile as ambiguous.
   */
  public static int targetLine = res.R.string.targetLine;
  public static int averageLine = res.R.string.averageLine;
  public static int app_name = res.R.string.app_name;
  public static int screenTitle = res.R.string.screenTitle;
  public static int noNotes = res.R.string.noNotes;
}
