package app.dialogs;

/**
 * Passed along with drawer clicks (NavigationUtils, DelayedMenuAction); it has no members.
 */
public interface MenuCallback {
}
