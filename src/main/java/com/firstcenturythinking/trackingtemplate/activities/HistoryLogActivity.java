/*
 * Shows the stored entries on four tabbed ViewPager2 pages, with titles from the history_tabs
 * array. The activity implements the listener interfaces its pages call back into. When one page
 * reports a change, onChanged makes the other pages that already have views reload. Other screens
 * open it through start with a page index, and it opens on the list (page 1) when none is given.
 * The toolbar and drawer come from HomeActivity.setupBarsAndDrawer.
 */
package com.firstcenturythinking.trackingtemplate.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import adapter.StatsPagerAdapter;
import app.calculator.CalendarHistoryFragment;
import app.calculator.CallbackFragment;
import app.calculator.ChartHistoryFragment;
import app.calculator.HistoryListFragment;
import app.util.ErrorLogger;
import app.util.NavigationUtils;
import app.util.ThemeHelper;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import res.R;

/**
 * History screen: editor, list, chart and calendar pages (StatsPagerAdapter) under tabs.
 */
public class HistoryLogActivity extends AppCompatActivity implements HistoryListFragment.HistoryListener,
        CalendarHistoryFragment.OnCalendarInteractionListener,
        ChartHistoryFragment.OnChartFragmentInteractionListener, CallbackFragment.Listener {

    public static final String TAG = "HistoryLogActivity";
    /**
     * The intent extra key for the page index, read once in onCreate.
     */
    static final String EXTRA_PAGE = "page";

    // What changed: the list (page 1), the editor (page 0), the chart (2) or the calendar (3)
    public enum ViewType {
        LIST,
        EDIT,
        CHART,
        CALENDAR
    }

    public ViewPager2 viewPager;
    ErrorLogger logger;

    /**
     * page follows the numbering in the ViewType comment, from 0 (editor) to 3 (calendar).
     */
    public static void start(Activity activity, int page) {
        Intent intent = new Intent(activity, HistoryLogActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        activity.startActivity(intent);
    }

    public void selectPage(int page, boolean smoothScroll) {
        viewPager.setCurrentItem(page, smoothScroll);
    }

    public void showMessage(String message, boolean longDuration) {
        // Anchored to the pager, so the snackbar shows over the history pages.
        Snackbar.make(viewPager, message, longDuration ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
    }

    /**
     * A page changed the stored entries: the other pages that show them load them again.
     */
    @Override
    public void onChanged(ViewType viewType) {
        // Each lookup is null while that page's fragment has not been created.
        Fragment list = getSupportFragmentManager().findFragmentByTag("f1");
        Fragment chart = getSupportFragmentManager().findFragmentByTag("f2");
        Fragment calendar = getSupportFragmentManager().findFragmentByTag("f3");
        // The page that reported the change is skipped, and so is a page with no view. An EDIT
        // change reloads all three of the others.
        if (viewType != ViewType.LIST && list != null && list.getView() != null) {
            ((HistoryListFragment) list).loadEntries();
        }
        if (viewType != ViewType.CHART && chart != null && chart.getView() != null) {
            ((ChartHistoryFragment) chart).loadChartData(true);
        }
        if (viewType != ViewType.CALENDAR && calendar != null && calendar.getView() != null) {
            ((CalendarHistoryFragment) calendar).loadEntries();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the stored theme is in place when the
        // views are inflated.
        ThemeHelper.applyTheme(this, GlobalApp.settings.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_log);
        // The cast requires the application class to be GlobalApp.
        logger = new ErrorLogger(this, (GlobalApp) getApplicationContext());

        // The helper looks up contentLayout, toolbar, drawerLayout and navigationView, so
        // activity_history_log must contain them.
        HomeActivity.setupBarsAndDrawer(this, logger);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new StatsPagerAdapter(this, 4));
        // Every page stays built: the list's edit button hands its entry to the editor page
        viewPager.setOffscreenPageLimit(3);
        final String[] titles = getResources().getStringArray(R.array.history_tabs);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // titles[position] needs history_tabs to have at least four entries, one per page.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(titles[position])).attach();
        // Without the extra, this opens on page 1, the list, and jumps there with no scroll
        // animation.
        selectPage(getIntent().getIntExtra(EXTRA_PAGE, 1), false);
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
