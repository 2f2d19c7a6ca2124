/*
 * Mutable, serializable app preferences: grid sizes, a numeric goal, theme, unit system, tracking
 * mode, header and footer texts, a hidden flag and a use count. The constructor sets defaults and
 * plain setters change fields one at a time. The theme is stored as an enum but can also be read
 * or written as an index, where 1 means dark and every other value means light. Two summary
 * methods turn the stored state into short slash-separated strings.
 */
package app.model;

import app.util.ThemeHelper;

import java.io.Serializable;

public class AppSettings implements Serializable {

    int id, useCount;
    boolean hidden, imperialUnits, simpleTracking;
    ThemeHelper.ThemeMode theme;
    int columnCount, rowCount, spanCount;
    double goal;
    String title, subtitle, footer;


    /**
     * Defaults are a light theme, imperial units, full tracking off, a 3 by 3 grid with span 3,
     * empty texts, and a zero id and use count.
     */
    public AppSettings ()
    {
        hidden = false;
        imperialUnits = true;
        simpleTracking = false;
        theme = ThemeHelper.ThemeMode.THEME_LIGHT;
        columnCount = 3;
        rowCount = 3;
        spanCount = 3;

        // The goal starts at zero rather than one; callers reading getGoal before setGoal must
        // handle 0.0.
        goal = 0.0;
        // One chained assignment gives all three texts the same empty string, so their getters
        // return non-null until a setter is passed null.
        title=subtitle=footer="";
        id =0;

        useCount = 0;


    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public int getColumnCount() {return  columnCount;}
    public int getRowCount() {return  rowCount;}
    public int getSpanCount() {return  spanCount;}
    public double getGoal(){return  goal;}
    public int getId() {
        return id;
    }
    public ThemeHelper.ThemeMode getTheme() {
        return theme;
    }
    /**
     * Only THEME_DARK maps to 1. The default label falls through into THEME_LIGHT, so any other
     * mode gives 0. A null theme makes the switch throw NullPointerException.
     */
    public int getThemeIndex() {

        switch (theme)
        {
            case THEME_DARK:

                return 1;
            default:
            case THEME_LIGHT:

                return 0;
        }

    }

    public int getUseCount() {
        return useCount;
    }


    public String getTitle() {
        return  title;
    }
    public String getSubtitle() {
        return  subtitle;
    }
    public String getFooter() {
        return  footer;
    }


    public boolean usesImperialUnits()
    {
        return  imperialUnits;
    }
    public boolean getSimpleTracking()
    {
        return  simpleTracking;
    }

    /**
     * Theme and unit system, as shown in feedback mail, for example "Light/Imperial".
     */
    public String getDisplayInfo() {
        // Because it goes through getThemeIndex, any non-dark mode prints Light, and a null theme
        // throws here too.
        return (getThemeIndex() == 1 ? "Dark" : "Light") + "/" + (imperialUnits ? "Imperial" : "Metric");
    }

    /**
     * The stored pro flag and use count, for example "0/12".
     */
    public String getBlueSkyStatus() {
        return (hidden ? "1" : "0") + "/" + useCount;
    }

    public boolean isReady() {
        return true;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setImperialUnits(boolean imperialUnits) {
        this.imperialUnits = imperialUnits;
    }

    public void setSimpleTracking(boolean simpleTracking) {
        this.simpleTracking = simpleTracking;
    }

    public void setGoal(double goal) {
        this.goal = goal;
    }

    public void setId(int id) {
        this.id = id;
    }



    public  void setHidden(boolean hide) {this.hidden=hide; }

    public void setTheme(ThemeHelper.ThemeMode theme) {
        this.theme = theme;
    }

    /**
     * Only 1 selects dark. Every other value, for example 2 or -1, selects light, so getThemeIndex
     * then returns 0.
     */
    public void setThemeIndex(int themeIndex) {
        if (themeIndex != 1)
            theme = ThemeHelper.ThemeMode.THEME_LIGHT;
        else
            theme = ThemeHelper.ThemeMode.THEME_DARK;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
