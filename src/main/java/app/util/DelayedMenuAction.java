package app.util;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.MenuCallback;

// Runs the navigation for a drawer item after the drawer has started closing
public final class DelayedMenuAction implements Runnable {
    public final MenuItem menuItem;
    public final AppCompatActivity activity;

    /**
     * The menuCallback argument is not stored, and run() passes null in its place.
     */
    public DelayedMenuAction(MenuItem menuItem, AppCompatActivity activity, MenuCallback menuCallback) {
        this.menuItem = menuItem;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // This runs on the Handler after a delay, so the activity may be finishing or finished by
        // the time it executes.
        NavigationUtils.onMenuItemSelected(this.menuItem, this.activity, null);
    }
}
