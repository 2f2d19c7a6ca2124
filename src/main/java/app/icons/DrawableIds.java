/*
 * Six public static int fields that are not final, holding consecutive fixed integer values.
 */
package app.icons;

public abstract class DrawableIds {


    public static int icon1 = 2131165276;
    public static int icon2 = 2131165277;
    public static int icon3 = 2131165278;
    public static int icon4 = 2131165279;
    public static int icon5 = 2131165280;
    public static int icon6 = 2131165281;


}
