/*
 * Reads and writes the settings table as AppSettings objects. getSettings queries the columns
 * array, limited to one row, and fromCursor copies each column by position. updateSettings turns
 * an object back into ContentValues with toContentValues and writes it to the row whose id
 * matches. Errors in either call are logged and swallowed, so getSettings returns null and
 * updateSettings changes nothing.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.AppSettings;
import app.util.AppUtils;

/**
 * This class reads and updates the SQLite settings table, in the related database.
 */
public class SettingsDao {

	private SQLiteDatabase database;
	/**
	 * Order matters here: fromCursor reads by position, so index 0 is id and index 12 is useCount,
	 * and a column added here must be read at its matching index.
	 */
	private final String[] columns = {
		"id",
		"enableSimpleTracking",
		"isPro",
		"enableMeasurementImperial",
		"adCountdown1",
		"adCountdown2",
		"adCountdown3",
		"theme",
		"goal",
		"vData1",
		"vData2",
		"vData3",
		"useCount"
	};

	public SettingsDao(SQLiteDatabase database) {
		this.database = database;
	}

	private ContentValues toContentValues(AppSettings settings) {
		// The id is not put, so an update never changes the row key.
		ContentValues values = new ContentValues();
		values.put("enableSimpleTracking", AppUtils.booleanToInt(settings.getSimpleTracking()));
		values.put("isPro", AppUtils.booleanToInt(settings.isReady()));
		values.put("enableMeasurementImperial", AppUtils.booleanToInt(settings.usesImperialUnits()));
		values.put("adCountdown1", settings.getColumnCount());
		values.put("adCountdown2", settings.getRowCount());
		values.put("adCountdown3", settings.getSpanCount());
		values.put("theme", settings.getThemeIndex());
		values.put("goal", settings.getGoal());
		values.put("vData1", settings.getTitle());
		values.put("vData2", settings.getSubtitle());
		values.put("vData3", settings.getFooter());
		values.put("useCount", settings.getUseCount());
		return values;
	}

	private AppSettings fromCursor(Cursor cursor) {
		AppSettings settings = new AppSettings();
		// updateSettings uses the row id as the key for the write.
		settings.setId((int)cursor.getLong(0));
		settings.setSimpleTracking(AppUtils.intToBoolean(cursor.getInt(1)));
		settings.setHidden(AppUtils.intToBoolean(cursor.getInt(2)));
		settings.setImperialUnits(AppUtils.intToBoolean(cursor.getInt(3)));
		settings.setColumnCount(cursor.getInt(4));
		settings.setRowCount(cursor.getInt(5));
		settings.setSpanCount(cursor.getInt(6));
		settings.setThemeIndex(cursor.getInt(7));
		settings.setGoal(cursor.getDouble(8));
		settings.setTitle(cursor.getString(9));
		settings.setSubtitle(cursor.getString(10));
		settings.setFooter(cursor.getString(11));
		settings.setUseCount(cursor.getInt(12));
		return settings;
	}

	// returns only ONE object record:
	public AppSettings getSettings() {
		try {
			// The last argument is the row limit "1", so when several rows exist only the first
			// one returned is read.
			Cursor cursor = database.query("settings", columns, null, null, null, null, null, "1");
			if (cursor != null && cursor.moveToFirst()) {
				AppSettings settings = fromCursor(cursor);
				cursor.close();
				return settings;
			}
			if (cursor != null) cursor.close();
		} catch (Exception ex) {
			Log.d("777Debug", "Settings get Settings Error : " + ex.getMessage());
		}
		// Reached when the table is empty, when the cursor is null, or after an exception such as
		// a missing column.
		return null;
	}

	public void updateSettings(AppSettings settings) {
		try {
			ContentValues values = toContentValues(settings);
			// Only the row with the settings id is changed; if no row matches, nothing is
			// written and no error is raised.
			database.update("settings", values, "id = " + settings.getId(), null);
		} catch (Exception ex) {
			Log.d("777Debug", "Settings update Error : " + ex.getMessage());
		}
	}

}
