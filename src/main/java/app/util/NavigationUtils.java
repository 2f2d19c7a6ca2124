/*
 * Shared navigation-drawer and toolbar logic for the app's activities. configureDrawerItems paints
 * the drawer icons and shows or hides items from GlobalApp flags and from whether settings are
 * ready. handleMenuItemClick answers a tap by opening dialogs or external links at once. It also
 * posts a DelayedMenuAction that, 150 ms later, reaches routeMenuItem through onMenuItemSelected
 * to switch history pages or launch calculators. onHomePressed and attachToolbarIcons handle the
 * toolbar home button. Callers pass the hosting activity, which is cast to AppCompatActivity, or
 * to HomeActivity in launchCalculator.
 */
package app.util;

import app.dialogs.GoalStatsDialog;
import app.dialogs.MenuCallback;
import app.dialogs.OptionsDialog;
import app.dialogs.RateDialog;

import app.res.resources.ColorResIds;
import app.res.resources.IdResIds;
import app.res.resources.StringResIds;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HistoryLogActivity;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;

public abstract class NavigationUtils {


    /**
     * Entry point reached through DelayedMenuAction after a drawer tap. Dialog and link items have
     * no effect here because handleMenuItemClick has already dealt with them.
     */
    public static void onMenuItemSelected(MenuItem menuItem, AppCompatActivity activity, MenuCallback cb) {
        routeMenuItem(menuItem, activity, cb);


    }

    public static void configureDrawerItems(NavigationView navigationView, ContextWrapper wrapper) {

        try {
            // A wrapper that is not an AppCompatActivity throws here and goes straight to the
            // catch, leaving the drawer icons unset.
            AppCompatActivity act = (AppCompatActivity) wrapper;
            // standard colours the regular items and switches to the alternate colour in debug
            // builds. active colours the calculator items and drops from the accent to the default
            // colour once settings are ready.
            int active = ColorResIds.iconAccent;
            int standard =  ColorResIds.iconDefault;
            if (GlobalApp.debug){
                standard = ColorResIds.iconAlternate;
            }

            if (null != GlobalApp.settings && GlobalApp.settings.isReady()){
                active = ColorResIds.iconDefault;
            }

            // Main Mode Icons
            navigationView.getMenu().findItem(IdResIds.mainMode).setIcon(new IconDrawable(wrapper,
                    GlobalApp.mainIcon).colorRes(standard).actionBarSize());

            navigationView.getMenu().findItem(IdResIds.summaryHistory).setIcon(new IconDrawable(wrapper,
                    FontAwesomeIcons.fa_line_chart).colorRes(standard).actionBarSize());
            navigationView.getMenu().findItem(IdResIds.dailyHistory).setIcon(new IconDrawable(wrapper,
                    FontAwesomeIcons.fa_list_ul).colorRes(standard).actionBarSize());
            navigationView.getMenu().findItem(IdResIds.reviewMode).setIcon(new IconDrawable(wrapper,
                    FontAwesomeIcons.fa_calendar).colorRes(standard).actionBarSize());

            // Support Icons
            navigationView.getMenu().findItem(IdResIds.settingsMode).setIcon(new IconDrawable(wrapper,
                    FontAwesomeIcons.fa_gears).colorRes(standard).actionBarSize());
            navigationView.getMenu().findItem(IdResIds.rating).setIcon(new IconDrawable(wrapper,
                    FontAwesomeIcons.fa_thumbs_up).colorRes(standard).actionBarSize());
            navigationView.getMenu().findItem(IdResIds.extApp).setIcon(new IconDrawable(wrapper,
                    FontAwesomeIcons.fa_external_link).colorRes(standard).actionBarSize());
            navigationView.getMenu().findItem(IdResIds.supportApp).setIcon(new IconDrawable(wrapper,
                    FontAwesomeIcons.fa_external_link).colorRes(standard).actionBarSize());
            // The star item takes the active colour when settings are ready and the alternate
            // colour before setup.
            if (GlobalApp.settings.isReady()){
                navigationView.getMenu().findItem(IdResIds.standardStats).setIcon(new IconDrawable(wrapper,
                        FontAwesomeIcons.fa_star).colorRes(active).actionBarSize());
            } else {
                navigationView.getMenu().findItem(IdResIds.standardStats).setIcon(new IconDrawable(wrapper,
                        FontAwesomeIcons.fa_star).colorRes(ColorResIds.iconAlternate).actionBarSize());

            }

            // Extra calcs
            if (GlobalApp.showExtras) {
                navigationView.getMenu().findItem(IdResIds.extraCalcs).setVisible(true);

                Icon calorieCalculator = FontAwesomeIcons.fa_cutlery;
                Icon bmiCalculator = FontAwesomeIcons.fa_stethoscope;
                Icon ExerciseCalculator = MaterialCommunityIcons.mdi_run;
                Icon TdeeCaculator = FontAwesomeIcons.fa_fire;
                Icon BmrCalculator = FontAwesomeIcons.fa_heartbeat;
                Icon RmrCalculator = FontAwesomeIcons.fa_heart;

                // Without completed setup, every calculator icon becomes a lock and the section
                // gets its original title. routeMenuItem matches this by ignoring calculator taps
                // until settings are ready.
                if (!GlobalApp.settings.isReady()){
                    // Lock every calculator if no setup
                    navigationView.getMenu().findItem(IdResIds.extraCalcs).setTitle(StringResIds.extraCalcsOriginal);
                    calorieCalculator = FontAwesomeIcons.fa_lock;
                    bmiCalculator = FontAwesomeIcons.fa_lock;
                    ExerciseCalculator = FontAwesomeIcons.fa_lock;
                    TdeeCaculator = FontAwesomeIcons.fa_lock;
                    BmrCalculator = FontAwesomeIcons.fa_lock;
                    RmrCalculator = FontAwesomeIcons.fa_lock;
                } else {
                    navigationView.getMenu().findItem(IdResIds.extraCalcs).setTitle(StringResIds.extraCalcs);


                }

                // Set icons
                navigationView.getMenu().findItem(IdResIds.extraCaloriesCalc).setIcon(new IconDrawable(wrapper,
                        calorieCalculator).colorRes(active).actionBarSize());
                navigationView.getMenu().findItem(IdResIds.extraBMICalc).setIcon(new IconDrawable(wrapper,
                        bmiCalculator).colorRes(active).actionBarSize());
                navigationView.getMenu().findItem(IdResIds.extraExerciseCalc).setIcon(new IconDrawable(wrapper,
                        ExerciseCalculator).colorRes(active).actionBarSize());
                navigationView.getMenu().findItem(IdResIds.extraTdeeCalc).setIcon(new IconDrawable(wrapper,
                        TdeeCaculator).colorRes(active).actionBarSize());
                navigationView.getMenu().findItem(IdResIds.extraBmrCalc).setIcon(new IconDrawable(wrapper,
                        BmrCalculator).colorRes(active).actionBarSize());
                navigationView.getMenu().findItem(IdResIds.extraRmrCalc).setIcon(new IconDrawable(wrapper,
                        RmrCalculator).colorRes(active).actionBarSize());

            }

            // Once settings are ready, the star item is retitled with the viewAll string, read
            // through the activity cast above.
            if (GlobalApp.settings.isReady()){
                navigationView.getMenu().findItem(IdResIds.standardStats).setTitle(act.getString(StringResIds.viewAll));
            }

            if (!GlobalApp.showExternalLink) {
                navigationView.getMenu().findItem(IdResIds.extApp).setVisible(false);
            }
            if (!GlobalApp.showRating) {
                navigationView.getMenu().findItem(IdResIds.rating).setVisible(false);
            }

            if (!GlobalApp.showHome & !GlobalApp.showHome) {
                navigationView.getMenu().findItem(IdResIds.mainMode).setVisible(false);
            }

        } catch (Exception e) {
            // A fresh ErrorLogger is built from the wrapper and its application, which must be
            // GlobalApp for the cast to succeed, and the error is reported with delegation on.
            ErrorLogger logger = new ErrorLogger(wrapper, (GlobalApp) wrapper.getApplicationContext());
            logger.handleException("NavigationUtitlity : Configure_NavigationDrawerItems Error", e, true);
        }
    }

    public static void handleMenuItemClick(MenuItem item, ContextWrapper wrapper, ErrorLogger logger, MenuCallback cb) {
        try {
            Bundle params = new Bundle();
            AppCompatActivity activity = (AppCompatActivity) wrapper;
            // The routed part of the tap is deferred 150 ms on a Handler bound to the calling
            // thread's Looper, so this must run on a thread that has one. Every tap goes through
            // both this deferred path and the immediate branches below, and each ignores ids it
            // does not handle.
            new Handler().postDelayed(new DelayedMenuAction(item, activity, cb), 150);

            int id_selected = item.getItemId();
            // Each dialog branch hands the shared logger to the dialog it opens.
            if (id_selected == IdResIds.mainMode) {
                GoalStatsDialog goalDialog = new GoalStatsDialog(activity, logger);
                goalDialog.show();
            } else if (id_selected == IdResIds.settingsMode) {

                OptionsDialog settingsDialog = new OptionsDialog(activity, logger);
                settingsDialog.show();
            } else if (id_selected == IdResIds.standardStats) {
                // No action for this item
            } else if (id_selected == IdResIds.rating) {
                RateDialog baseDialog = new RateDialog(activity, logger);
                baseDialog.show();

            } else if (id_selected == IdResIds.extApp) {

                // ACTION_VIEW with the configured URL lets the system pick a handler. If none
                // exists, startActivity throws and the catch reports it.
                Intent openAppIntent = new Intent(Intent.ACTION_VIEW);
                openAppIntent.setData(Uri.parse(GlobalApp.externalUrl));
                activity.startActivity(openAppIntent);

            } else if (id_selected == IdResIds.supportApp) {
                Intent openSupportApp = new Intent(Intent.ACTION_VIEW);
                openSupportApp.setData(Uri.parse(GlobalApp.supportUrl));
                activity.startActivity(openSupportApp);
            }
        } catch (Exception e) {
            // logger is used here, so callers must pass a non-null ErrorLogger.
            logger.handleException("Navigation Drawer Send Failed ", e, true);
        }

    }

    /**
     * Returns true for every id, including ids other than the home button.
     */
    public static boolean onHomePressed(int id,ContextWrapper wrapper) {
        if (id == IdResIds.home_button) {
            ComponentActivity act = (AppCompatActivity) wrapper;
            // On the history screen the home button acts as back. Elsewhere it restarts
            // HomeActivity in weight-loss mode only when that mode is current but was not the
            // start mode, and otherwise does nothing.
            if (act instanceof HistoryLogActivity) {
                act.onBackPressed();
            } else {
                if  (GlobalApp.currentMode == GlobalApp.AppMode.WEIGHT_LOSS_TRACKER &&
                        GlobalApp.startMode != GlobalApp.AppMode.WEIGHT_LOSS_TRACKER){
                    HomeActivity.start(act, GlobalApp.AppMode.WEIGHT_LOSS_TRACKER, true, false);
                }
            }
        }

        return true;
    }

    public static void attachToolbarIcons(Menu menu,ContextWrapper wrapper) {
        try {
            AppCompatActivity activity = (AppCompatActivity) wrapper;
            // The home icon is shown in weight-loss mode or on the history screen, and hidden
            // otherwise.
            if (GlobalApp.currentMode == GlobalApp.AppMode.WEIGHT_LOSS_TRACKER || activity instanceof HistoryLogActivity) {
                menu.findItem(IdResIds.home_button).setIcon(new IconDrawable(wrapper, FontAwesomeIcons.fa_home).colorRes(ColorResIds.iconDefault).actionBarSize());
            } else {
                menu.findItem(IdResIds.home_button).setVisible(false);
            }
        } catch (Exception e) {
            // Failures such as a missing home_button item, where findItem yields null, or a wrong
            // wrapper type are reported with delegation on.
            ErrorLogger logger = new ErrorLogger(wrapper,((GlobalApp) wrapper.getApplicationContext()));
            logger.handleException("NavigationUtility : ToolBar_SubMenu_AttachIcons Error", e, true );
        }
    }

    private static void routeMenuItem(MenuItem item, AppCompatActivity activity, MenuCallback cb) {
        // History items map to page indices: dailyHistory 1, summaryHistory 2, reviewMode 3. An
        // open HistoryLogActivity switches page in place, and anything else starts it at that
        // page.
        int id_selected = item.getItemId();
            if (id_selected == IdResIds.summaryHistory) {
                if (activity instanceof HistoryLogActivity) {
                    ((HistoryLogActivity) activity).selectPage(2,false);
                } else {
                    HistoryLogActivity.start(activity, 2);
                }
            } else if (id_selected == IdResIds.dailyHistory) {
                if (activity instanceof HistoryLogActivity) {
                    ((HistoryLogActivity) activity).selectPage(1,false);
                } else {
                    HistoryLogActivity.start(activity, 1);
                }
            } else if (id_selected == IdResIds.reviewMode) {
                if (activity instanceof HistoryLogActivity) {
                    ((HistoryLogActivity) activity).selectPage(3,false);
                } else {
                    HistoryLogActivity.start(activity, 3);
                }

            } else if (id_selected == IdResIds.extraCaloriesCalc){
                // Calculators launch only when settings exist and report ready. Otherwise the tap
                // does nothing, in line with the lock icons configureDrawerItems shows.
                if (GlobalApp.settings != null) {
                    if(GlobalApp.settings.isReady()) {
                        launchCalculator(activity, GlobalApp.AppMode.CALCULATOR_INTAKE);

                    }
                }

            } else if (id_selected == IdResIds.extraBMICalc){
                if (GlobalApp.settings != null) {
                    if(GlobalApp.settings.isReady()) {
                        launchCalculator(activity, GlobalApp.AppMode.CALCULATOR_BMI);
                    }
                }

            } else if (id_selected == IdResIds.extraExerciseCalc){
                if (GlobalApp.settings != null) {
                    if(GlobalApp.settings.isReady()) {
                        launchCalculator(activity, GlobalApp.AppMode.CALCULATOR_EXERCISE);
                    }
                }

            } else if (id_selected == IdResIds.extraTdeeCalc){
                if (GlobalApp.settings != null) {
                    if(GlobalApp.settings.isReady()) {
                        launchCalculator(activity, GlobalApp.AppMode.CALCULATOR_TDEE);
                    }
                }

            } else if (id_selected == IdResIds.extraBmrCalc){
                if (GlobalApp.settings != null) {
                    if(GlobalApp.settings.isReady()) {
                        launchCalculator(activity, GlobalApp.AppMode.CALCULATOR_BMR);
                    }
                }

            } else if (id_selected == IdResIds.extraRmrCalc){
                if (GlobalApp.settings != null) {
                    if(GlobalApp.settings.isReady()) {
                        launchCalculator(activity, GlobalApp.AppMode.CALCULATOR_RMR);
                    }
                }

            }
    }

    private static void launchCalculator(Activity act, GlobalApp.AppMode mode) {

        try {
            // From the history screen, HomeActivity is started in the requested mode. Any other
            // caller is cast to HomeActivity and switches screens in place, unless the mode is
            // already the start mode.
            if (act instanceof HistoryLogActivity) {
                HomeActivity.start(act, mode, true, true);

            } else {
                if (GlobalApp.startMode != mode) {
                    ((HomeActivity)act).showScreen(mode,true);
                }
            }
        } catch (Exception e){
            // A caller that is neither activity type fails the cast. This catch only records the
            // exception with Crashlytics and shows the user nothing.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
