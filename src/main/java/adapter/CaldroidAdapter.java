/*
 * Builds the day cells of a month calendar grid and marks which days have diary entries. The
 * constructor loads the app settings, a number formatter and the cell style from the theme.
 * getView then styles each cell in layers: first the theme background and text colour, then today,
 * days outside the month, disabled days and highlighted days. Each later layer overrides the
 * colours set by earlier ones. Last, it writes a summary of that day's entries, looked up in
 * extraData by a date-string key, and hands the cell to customizeCell.
 */
package adapter;

import app.calendar.DayGridAdapter;
import hirondelle.date4j.DateTime;
import app.db.AppDatabase;
import app.model.AppSettings;
import app.model.DiaryEntry;
import app.res.resources.BoolResIds;
import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.res.styles.AttrIds;
import app.res.styles.ColorIds;
import app.res.styles.DrawableIds;
import app.res.styles.StyleableIds;
import app.util.MeasureFormatter;
import app.util.ThemeHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CaldroidAdapter extends DayGridAdapter
{
	/**
	 * Read once in the constructor. Its theme mode chooses between the dark and light drawables
	 * and colours in getView, so a later change to the theme mode is not seen by this adapter.
	 */
	AppSettings themeSettings;
	MeasureFormatter formatter;

	/**
	 * Stays -1 if the cell style has no background attribute, because -1 is the default passed to
	 * getResourceId.
	 */
	protected int backgroundResId = -1;
	protected ColorStateList textColors;
	/**
	 * Chooses between the full and short cell layouts, and decides whether entry amounts are shown
	 * or only category names with at most two entries.
	 */
	boolean isTablet = true;

	public CaldroidAdapter(Context context, int month, int year, Map calendarData,
		Map extraData)
	{

		// The superclass constructor must run first, because loadThemeAttributes reads themeResId
		// and altCellStyle.
		super(context, month, year, calendarData, extraData);
		// The settings are read from the database on the calling thread, as part of building the
		// adapter.
		AppDatabase db = new AppDatabase(context);
		themeSettings = db.getSettingsDao().getSettings();

		formatter = new MeasureFormatter(themeSettings);

		// Load cell style attributes from the theme
		loadThemeAttributes();
		// isTablet is the inverse of the is_phone resource: it is true only when that resource is
		// false.
		if(context.getResources().getBoolean(BoolResIds.is_phone))
		{
			isTablet = false;
		}
	}

	/**
	 * Resolves the theme attribute for the normal or alternate cell style to a style resource,
	 * then reads the cell background and text colour from that style.
	 */
	private void loadThemeAttributes()
	{
		ContextThemeWrapper cw = new ContextThemeWrapper(context, themeResId);

		Resources.Theme theme = cw.getTheme();
		TypedValue typed_value = new TypedValue();

		if(this.altCellStyle)
		{
			theme.resolveAttribute(AttrIds.cellStyleAlternate, typed_value, true);
		}
		else
		{
			theme.resolveAttribute(AttrIds.cellStyle, typed_value, true);
		}

		// Because resolveAttribute was called with resolveRefs true, typed_value.data holds the
		// style resource id that the cell attributes are read from.
		TypedArray arr = cw.obtainStyledAttributes(typed_value.data, StyleableIds.cellAttrs);

		// Extract cell background
		backgroundResId = arr.getResourceId(StyleableIds.cellAttrsBackground, -1);

		// Extract cell text color
		textColors = arr.getColorStateList(StyleableIds.cellAttrsTextColor);

		// The values must be read before this call, since the TypedArray cannot be used after it
		// is recycled.
		arr.recycle();
	}

	/**
	 * Recycled cells keep whatever the last date set on them, so every property that any branch
	 * can change is reset first and then reapplied.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
		Resources resources = context.getResources();

		View cellView = convertView;
		if(convertView == null)
		{
			// Inflate only when no recycled view is supplied. The full layout is used when isTablet
			// is true.
			if(isTablet)
			{
				cellView = inflater.inflate(LayoutResIds.calendar_cell_full, parent, false);
			}
			else
			{
				cellView = inflater.inflate(LayoutResIds.calendar_cell_short, parent, false);
			}
		}
		try
		{
			// Get dateTime of this cell
			DateTime dateTime = (DateTime)this.datetimeList.get(position);

			// Setting a background resource can replace the view's padding with the drawable's
			// padding, so the padding is saved here and restored once all backgrounds are set.
			int padT = cellView.getPaddingTop();
			int padL = cellView.getPaddingLeft();
			int padB = cellView.getPaddingBottom();
			int padR = cellView.getPaddingRight();

			cellView.setBackgroundResource(backgroundResId);

			TextView eventsView = cellView.findViewById(IdResIds.calendar_events_text);
			// Clears entry text left from the date this recycled cell showed before.
			eventsView.setText("");

			TextView numDateTV = cellView.findViewById(IdResIds.calendar_date_text);
			numDateTV.setTextColor(textColors);

			// In the light theme only the background changes, and the text keeps the theme colour.
			if(dateTime.equals(getToday()))
			{
				if(themeSettings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK)
				{
					cellView.setBackgroundResource(DrawableIds.todayDark);
					numDateTV.setTextColor(ContextCompat.getColor(context, ColorIds.highlightText));
				}
				else
				{
					cellView.setBackgroundResource(DrawableIds.todayLight);
				}
			}

			// Dates outside the shown month
			if(dateTime.getMonth().intValue() != this.month)
			{
				// In the light theme only the text is dimmed, and the background from the steps
				// above is kept.
				if(themeSettings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK)
				{
					cellView.setBackgroundResource(DrawableIds.dimmedDark);
					numDateTV.setTextColor(ContextCompat.getColor(context, ColorIds.dimmedDark));
				}
				else
				{
					numDateTV.setTextColor(ContextCompat.getColor(context, ColorIds.dimmedText));
				}
			}

			// Because && binds tighter than ||, the last clause reads as (disableDates != null &&
			// disableDatesMap.containsKey(dateTime)).
			if((this.minDate != null && dateTime.lt(this.minDate))
				|| (this.maxDate != null && dateTime.gt(this.maxDate))
				|| this.disableDates != null && this.disableDatesMap.containsKey(dateTime))
			{
				if(themeSettings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK)
				{
					cellView.setBackgroundResource(DrawableIds.dimmedDark);
					numDateTV.setTextColor(ContextCompat.getColor(context, ColorIds.dimmedDark));
				}
				else
				{
					cellView.setBackgroundResource(DrawableIds.disabledLight);
					numDateTV.setTextColor(ContextCompat.getColor(context, ColorIds.dimmedText));
				}
			}

			// Custom background for specific dates
			if(this.highlightDates != null)
			{
				// A solid colour replaces every background set above. In the dark theme the text
				// colour is left as the earlier steps set it.
				if(this.highlightDatesMap.containsKey(dateTime))
				{
					if(themeSettings.getTheme() == ThemeHelper.ThemeMode.THEME_DARK)
					{
						cellView.setBackgroundColor(ContextCompat.getColor(context, ColorIds.dimmedDark));
					}
					else
					{
						cellView.setBackgroundColor(ContextCompat.getColor(context, ColorIds.highlightBackground));
						numDateTV.setTextColor(ContextCompat.getColor(context, ColorIds.highlightText));
					}
				}
			}

			// Set text
			numDateTV.setText("" + dateTime.getDay());

			// A zero-padded year-month-day string, which must match the key format of the entry
			// map.
			String dateStr = dateTime.format("YYYY-MM-DD");

			// When this key is absent or the map has no list for this day, the cell gets no entry
			// text.
			Object entryListObj = extraData.get("historyList_key");
			ArrayList dayList = null;
			if(entryListObj != null)
			{
				// Unless the stored value is a HashMap this cast throws, and the catch below
				// leaves the cell only partly styled.
				HashMap<String, ArrayList<DiaryEntry>> entryListMap = (HashMap<String, ArrayList<DiaryEntry>>)entryListObj;
				dayList = entryListMap.get(dateStr);
			}

			if(dayList != null && dayList.size() > 0)
			{

				//make and set events string
				String text = "";
				Iterator<DiaryEntry> iter = dayList.iterator();
				int eventsCount = 0;
				int lastEntryColor = 0;
				// The colour ends up as the last processed entry's colour. A separator is added
				// only while more entries remain. On phone layouts the loop stops after the
				// second entry, before any separator. Example: entries A, B, C give "A, B".
				while(iter.hasNext())
				{
					DiaryEntry entry = iter.next();
					eventsCount++;
					if(isTablet && formatter != null)
					{
						text +=
							entry.getCategory() + " " + formatter.formatValue(entry.getAmount(), true)
								+ formatter.getShortLabel(entry.getAmount());
					}
					else
					{
						text += entry.getCategory();
					}
					lastEntryColor = entry.getPriority();
					if(isTablet == false && eventsCount == 2)
					{
						break;
					}
					if(dayList.size() > eventsCount)
					{
						text += ", ";
					}
				}
				eventsView.setText(text);
				// The entry priority is used directly as a colour int for the text.
				eventsView.setTextColor(lastEntryColor);
				// The non-short-circuit & evaluates both sides. With more than two entries on a
				// tablet, the top padding is dropped to make room for the longer text.
				if(isTablet & dayList.size() > 2)
				{
					eventsView.setPadding(eventsView
						.getPaddingLeft(), 0, eventsView.getPaddingRight(),
						eventsView.getPaddingBottom());
				}
			}
			// Restores the padding saved before the backgrounds were changed.
			cellView.setPadding(padL, padT, padR, padB);

			// Runs after all styling, so anything it changes takes effect over the steps above.
			customizeCell(dateTime, cellView, numDateTV);
		}
		catch(Exception e)
		{
			// A failure while binding is logged and reported, and the cell is still returned with
			// whatever was applied before the failure.
			Log.d("777Debug", "CaldroidCutomAdapter Error" + Log.getStackTraceString(e));
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return cellView;
	}
}
