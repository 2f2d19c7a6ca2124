/*
 * Shows a month calendar of diary entries and, under it, the notes of every entry on the chosen
 * day. onCreateView calls setupCalendar to build and install the calendar child fragment, then
 * loadEntries reads all tracker logs and groups them by a yyyy-MM-dd day key into entriesByDate.
 * loadEntries hands that map to the calendar as extra data and shows today's notes. Tapping a day
 * runs the listener from setupCalendar, which recolors the old and new selection and calls
 * showNotesForDate, which looks the day up in the same map. loadEntries uses calendarFragment, so
 * setupCalendar must have created it first.
 */
package app.calculator;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.firstcenturythinking.trackingtemplate.GlobalApp;

import app.calendar.CalendarFragment;
import app.calendar.DateUtils;
import app.calendar.OnDateSelectListener;
import hirondelle.date4j.DateTime;
import app.db.AppDatabase;
import app.model.DiaryEntry;
import app.res.resources.ColorResIds;
import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.res.resources.StringResIds;
import app.res.styles.ColorIds;
import app.res.styles.StyleIds;
import app.util.ThemeHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class CalendarHistoryFragment extends BaseFragment {
    protected View rootView;
    /**
     * Cell view last highlighted by the date listener, kept with selectedDate so the old cell can
     * be painted back to the normal color on the next tap.
     */
    View selectedView;
    public OnCalendarInteractionListener listener;
    /**
     * Maps a yyyy-MM-dd key (English locale, default time zone) to an ArrayList of DiaryEntry for
     * that day, in the DESC order loadEntries reads them; null until loadEntries has run.
     */
    HashMap entriesByDate;
    /**
     * Last date marked as selected; a tap on today leaves it unchanged, since today is never
     * marked.
     */
    Date selectedDate;
    private CalendarFragment calendarFragment;

    /**
     * Writes one block per entry of the day: category and date (plus the short time when
     * GlobalApp.adsEnabled is set), the formatted amount with its short label, then the label or
     * the noNotes text. Blocks are separated by a blank line. A day with no entries, whether its
     * list is null or empty, shows only noNotes. Any exception is reported through the logger
     * instead of propagating.
     */
    private void showNotesForDate(Date date) {
        try {
            final TextView infoTextView = this.rootView.findViewById(IdResIds.calendarNotes);
            infoTextView.setMovementMethod(new ScrollingMovementMethod());
            // Resets the scroll position so a newly chosen day's text starts at its top rather
            // than where the previous text was scrolled to.
            infoTextView.scrollTo(0, 0);

            final ArrayList dateList = this.getEntriesForDate(date);

            if (dateList != null && dateList.size() > 0) {
                final StringBuilder builder = new StringBuilder();
                int i = 0;

                for (Iterator iter = dateList.iterator(); iter.hasNext(); i++) {
                    final DiaryEntry entry = (DiaryEntry) iter.next();
                    String diaryDate = DateFormat.getDateInstance().format(entry.getDate());
                    if (GlobalApp.adsEnabled)
                        diaryDate += " " + DateFormat.getTimeInstance(DateFormat.SHORT).format(entry.getDate());
                    String diaryValue = formatter.formatValue(entry.getAmount(), true);
                    diaryValue = diaryValue + formatter.getShortLabel(entry.getAmount());
                    String diaryLabel = entry.getLabel();
                    // A label holding only whitespace also counts as empty and is replaced by the
                    // noNotes text.
                    if (diaryLabel.trim().isEmpty()) diaryLabel = getString(StringResIds.noNotes);
                    builder.append(entry.getCategory()).append(" - ").append(diaryDate).append("\n")
                            .append(diaryValue).append("\n")
                            .append(diaryLabel);
                    // i is the index of the block just written, so the separator follows every
                    // block but the last: with 3 entries it is appended after i = 0 and i = 1
                    // only.
                    if (dateList.size() > i + 1) {
                        builder.append("\n\n");
                    }
                }
                infoTextView.setText(builder.toString());
            } else {
                infoTextView.setText(this.getString(StringResIds.noNotes));
            }
        } catch (Exception e) {
            logger.showErrorAndReport("There was a fatal error trying to load these notes.  Error Code: 702", "History Tabs (fragment tab calendar) : Loading Error", e, true);
        }

    }

    public static CalendarHistoryFragment newInstance() {
        return new CalendarHistoryFragment();
    }

    /**
     * Builds the same yyyy-MM-dd key as loadEntries, so any time on a day finds that day's list.
     * Returns null when the day has no entries; entriesByDate must already have been built by
     * loadEntries.
     */
    public ArrayList getEntriesForDate(Date date) {
        String key = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
        return (ArrayList) this.entriesByDate.get(key);
    }

    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The hosting context must implement OnCalendarInteractionListener; otherwise
            // attaching fails with a ClassCastException.
            this.listener = (OnCalendarInteractionListener) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the tab, then sets up the calendar before loading entries, the order loadEntries
     * needs. On any failure it reports the error and still returns the inflated view, so the tab
     * is shown even without data.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(LayoutResIds.fragmentTabCalendar, container, false);
        logger.logInfo("!! Fragment Tag Chart Loading !!");

        try {
            app.trackPage(this.getString(StringResIds.screenTitle) + ": Tab Calendar");
            this.setupCalendar(savedInstanceState);
            this.loadEntries();
            return this.rootView;
        } catch (Exception e) {
            logger.showErrorAndReport("There was a fatal error trying to initialize the history CALENDAR tab.  Error Code: 701", "History Tabs (fragment tab calendar) : Loading Error", e, true);
            return this.rootView;
        }
    }

    /**
     * Saves the calendar's state under the same key that setupCalendar restores from when the
     * fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        try {
            if (calendarFragment != null) {
                calendarFragment.saveStateToKey(bundle, "CALDROID_SAVED_STATE");
            }
        } catch (Exception e) {
            logger.handleException("onSaveInstanceState Error", e, true);
        }
    }

    /**
     * Does nothing until settings are loaded. Otherwise it creates a fresh calendar fragment,
     * either restored from the saved bundle or configured for the current month, installs it in
     * the calendar container and attaches the date listener.
     */
    public void setupCalendar(Bundle savedInstanceState) {
        if (GlobalApp.settings == null) return;
        calendarFragment = new CalendarTabFragment();

        if (savedInstanceState != null) {
            calendarFragment.restoreStateFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            final Bundle args = new Bundle();
            final Calendar cal = Calendar.getInstance();
            // The +1 turns the zero-based Calendar.MONTH into a 1-to-12 month, so March (2) is
            // passed as 3.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", false);
            // Without this argument the calendar keeps its default theme; only dark mode supplies
            // a theme resource.
            if (GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK) {
                args.putInt("themeResource", StyleIds.darkTheme);
            }
            calendarFragment.setArguments(args);
        }

        final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        // replace rather than add, so a recreated view does not stack a second calendar fragment
        // in the same container.
        transaction.replace(IdResIds.calendarContainer, this.calendarFragment);
        transaction.commit();

        // On each tap the previously selected date goes back to the normal color; then, unless the
        // tapped day is today, the tapped day is marked with the selected color; finally the
        // tapped day's notes are shown.
        final OnDateSelectListener listener = new OnDateSelectListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                // Taps that arrive after the fragment is detached are ignored, because the colors
                // are read through the context.
                if (CalendarHistoryFragment.this.getContext() == null) return;
                int selectedColorRes = ColorResIds.selectedDayLight;
                int normalColorRes = ColorIds.cellBackgroundLight;
                if (GlobalApp.settings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK) {
                    selectedColorRes = ColorResIds.selectedDayDark;
                    normalColorRes = ColorIds.cellBackgroundDark;
                }
                // Both values are date-only DateTimes, so the comparison below ignores the time of
                // day.
                final DateTime todaysDateInfo = DateUtils.fromDate(new Date());
                final DateTime selectedDateInfo = DateUtils.fromDate(date);

                // Both the calendar's stored background for the date and the live cell view are
                // reset, so the old highlight neither stays on screen nor comes back when the grid
                // redraws.
                if (CalendarHistoryFragment.this.selectedDate != null) {
                    int normalColor = CalendarHistoryFragment.this.getContext().getColor(normalColorRes);
                    final ColorDrawable colorDrawable = new ColorDrawable(normalColor);
                    CalendarHistoryFragment.this.calendarFragment.setBackgroundForDate(colorDrawable, CalendarHistoryFragment.this.selectedDate);
                    CalendarHistoryFragment.this.selectedView.setBackgroundColor(ContextCompat.getColor(CalendarHistoryFragment.this.getContext(), normalColorRes));
                }

                // Today is never marked. selectedDate then keeps its previous value, whose
                // highlight was just cleared, so tapping today only removes the old highlight and
                // shows today's notes.
                if (!todaysDateInfo.equals(selectedDateInfo)) {
                    CalendarHistoryFragment.this.selectedDate = date;
                    int selectedColor = CalendarHistoryFragment.this.getContext().getColor(selectedColorRes);
                    final ColorDrawable colorDrawable = new ColorDrawable(selectedColor);
                    CalendarHistoryFragment.this.calendarFragment.setBackgroundForDate(colorDrawable, date);
                    CalendarHistoryFragment.this.selectedView = view;
                    view.setBackgroundColor(ContextCompat.getColor(CalendarHistoryFragment.this.getContext(), selectedColorRes));
                }

                CalendarHistoryFragment.this.showNotesForDate(date);
            }
        };

        calendarFragment.setDateSelectListener(listener);
    }

    /**
     * Rebuilds entriesByDate from all tracker logs read in DESC order, so each day's list keeps
     * that order: two entries at 2 p.m. and 9 a.m. on one day share one key, with the 2 p.m. entry
     * first if DESC sorts by date.
     */
    public void loadEntries() {
        Log.d("777Debug", "--Loading Calendar Tab Data");
        ArrayList entryList = GlobalApp.database.getTrackerLogDao().getAllTrackerLogs(AppDatabase.SortOrder.DESC);
        this.entriesByDate = new HashMap();

        for (Object o : entryList) {
            final DiaryEntry entry = (DiaryEntry) o;
            final String key = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(entry.getDate());
            // The first entry of a day creates that day's list; later entries with the same key
            // are appended to it.
            if (this.entriesByDate.containsKey(key)) {
                final ArrayList entries = (ArrayList) this.entriesByDate.get(key);
                if (entries != null) entries.add(entry);
            } else {
                final ArrayList entries = new ArrayList();
                entries.add(entry);
                this.entriesByDate.put(key, entries);
            }
        }

        // The calendar's day adapter receives this map through extraData (see
        // CalendarTabFragment); refreshView redraws the grid with it, and today's notes are shown
        // as the starting text.
        this.calendarFragment.getExtraData().put("historyList_key", this.entriesByDate);
        this.calendarFragment.refreshView();
        showNotesForDate(new Date());
    }

    /**
     * Contract the host activity must implement for onAttach to succeed; it declares no methods.
     */
    public interface OnCalendarInteractionListener {
    }
}
