/*
 * Hosts one screen at a time in fragmentContainer, chosen by GlobalApp.AppMode: the entry editor
 * for the tracker mode or a calculator fragment. showScreen also sets the app-wide measureType and
 * currentMode, which other code reads. The mode comes as an intent extra, in onCreate or in
 * onNewIntent when the activity is reused, and falls back to GlobalApp.startMode.
 * setupBarsAndDrawer wires the system bars, toolbar, drawer toggle and drawer items, and
 * HistoryLogActivity uses it too.
 */
package com.firstcenturythinking.trackingtemplate.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.calculator.EntryEditFragment;
import app.calculator.HealthCalculator;
import app.model.DiaryEntry;
import app.util.ErrorLogger;
import app.util.InsetsPaddingHelper;
import app.util.MeasureFormatter;
import app.util.NavigationUtils;
import app.util.SystemBarsHelper;
import app.util.ThemeHelper;

import calculator.BmiCalculatorFragment;
import calculator.BmrCalculatorFragment;
import calculator.TdeeCalculatorFragment;
import calculator.CalculatorFragment;
import calculator.RmrCalculatorFragment;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.Date;

import res.R;

/**
 * Launcher: a toolbar, the drawer and one screen at a time (the tracker or a calculator).
 */
public class HomeActivity extends AppCompatActivity {

    public static final String TAG = "HomeActivity";
    /**
     * The intent extra key for the mode. It holds the enum value as a Serializable.
     */
    static final String EXTRA_MODE = "mode";

    /**
     * showMessage shows ERROR long and both INFO and LOG short.
     */
    public enum MessageType {
        INFO,
        LOG,
        ERROR
    }

    ErrorLogger logger;

    /**
     * Opens the home screen in the given mode; with clearTop an existing home screen below the
     * caller is reused (onNewIntent) instead of stacking a new one.
     */
    public static void start(Activity activity, GlobalApp.AppMode mode, boolean clearTop, boolean finishCaller) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        if (clearTop) {
            // CLEAR_TOP finishes the activities above an existing HomeActivity. With SINGLE_TOP,
            // that instance receives onNewIntent rather than being created again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
        // The caller finishes after startActivity, so it leaves the back stack.
        if (finishCaller) {
            activity.finish();
        }
    }

    /**
     * The statics are set here, before the transaction commits, so the new fragment already sees
     * its mode and measure type when it starts.
     */
    public void showScreen(GlobalApp.AppMode mode, boolean animate) {
        Fragment fragment;
        switch (mode) {
            case CALCULATOR_BMI:
                GlobalApp.measureType = MeasureFormatter.MeasureType.BMI;
                fragment = new BmiCalculatorFragment();
                break;
            case CALCULATOR_EXERCISE:
                GlobalApp.measureType = MeasureFormatter.MeasureType.CPD;
                fragment = new CalculatorFragment();
                break;
            case CALCULATOR_BMR:
                GlobalApp.measureType = MeasureFormatter.MeasureType.CPD;
                fragment = new BmrCalculatorFragment();
                break;
            case CALCULATOR_TDEE:
            // Both modes open the same fragment. currentMode still records which one was chosen.
            case CALCULATOR_INTAKE:
                GlobalApp.measureType = MeasureFormatter.MeasureType.CPD;
                fragment = new TdeeCalculatorFragment();
                break;
            case CALCULATOR_RMR:
                GlobalApp.measureType = MeasureFormatter.MeasureType.CPD;
                fragment = new RmrCalculatorFragment();
                break;
            // Covers WEIGHT_LOSS_TRACKER and any mode without a case of its own.
            default:
                GlobalApp.measureType = MeasureFormatter.MeasureType.WEIGHT;
                // A new entry as EntryEditFragment.resetEntry leaves it
                DiaryEntry entry = new DiaryEntry();
                entry.setDate(new Date());
                entry.setPriority(DiaryEntry.defaultColor);
                entry.setCategory(DiaryEntry.defaultIcon);
                entry.setLabel("");
                entry.setAmount(0.0);
                Bundle args = new Bundle();
                // putSerializable takes a Serializable, so DiaryEntry must implement it.
                args.putSerializable("historyLog", entry);
                args.putSerializable("CallingActivity", EntryEditFragment.Mode.MENU_TRACKING);
                fragment = new EntryEditFragment();
                fragment.setArguments(args);
                break;
        }
        GlobalApp.currentMode = mode;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            // onCreate passes false and onNewIntent passes true, so only a switch made while the
            // activity is open fades.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(R.id.fragmentContainer, fragment).commit();
        // The toolbar's home button depends on the mode
        invalidateOptionsMenu();
    }

    public void refreshFragments() {
        // Acts only on the fragment in the container now. A fragment that is both kinds gets only
        // setMetric, because that check comes first.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof HealthCalculator) {
            ((HealthCalculator) fragment).setMetric(true);
        } else if (fragment instanceof EntryEditFragment) {
            ((EntryEditFragment) fragment).updateUi(true);
        }
    }

    public void showMessage(String message, MessageType type) {
        int length = type == MessageType.ERROR ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT;
        Snackbar.make(findViewById(R.id.fragmentContainer), message, length).show();
    }

    /**
     * The bars, toolbar and drawer that both screens carry, wired to NavigationUtils.
     */
    static void setupBarsAndDrawer(AppCompatActivity activity, ErrorLogger logger) {
        SystemBarsHelper.setupSystemBars(activity);
        // Pads contentLayout for the system bar insets set up on the line above.
        InsetsPaddingHelper.applyInsetPadding(activity.findViewById(R.id.contentLayout));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Sets the toolbar icon to match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = activity.findViewById(R.id.navigationView);
        NavigationUtils.configureDrawerItems(navigationView, activity);
        navigationView.setNavigationItemSelectedListener(item -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            // No MenuCallback is passed from here.
            NavigationUtils.handleMenuItemClick(item, activity, logger, null);
            return true;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this, GlobalApp.settings.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        logger = new ErrorLogger(this, (GlobalApp) getApplicationContext());

        setupBarsAndDrawer(this, logger);

        // A launch with no extra, for example from the launcher, gives null and falls back to
        // startMode.
        GlobalApp.AppMode mode = (GlobalApp.AppMode) getIntent().getSerializableExtra(EXTRA_MODE);
        showScreen(mode != null ? mode : GlobalApp.startMode, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then return the new intent and its extras.
        setIntent(intent);
        GlobalApp.AppMode mode = (GlobalApp.AppMode) intent.getSerializableExtra(EXTRA_MODE);
        // With no mode in the new intent, the current screen stays.
        if (mode != null) {
            showScreen(mode, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        NavigationUtils.attachToolbarIcons(menu, this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return NavigationUtils.onHomePressed(item.getItemId(), this);
    }
}
