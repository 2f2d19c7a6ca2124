package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.AppSettings;
import app.util.ErrorLogger;
import app.util.ToastHelper;

import com.firstcenturythinking.trackingtemplate.GlobalApp;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class includes all Data Access Objects, and helper methods for accessing them.
 */
public class AppDatabase {

	public enum SortOrder { ASC, DESC }
	public enum Period { TODAY, DAY, WEEK, MONTH, YEAR, ALL }

	private static DatabaseHelper helper;
	public SQLiteDatabase database;
	private SettingsDao settingsDao;
	private TrackerLogDao trackerLogDao;
	private MeasurementDao measurementDao;


	/* CONSTRUCTOR */

	public AppDatabase(Context context) {
		// The helper is static, so every AppDatabase shares one helper and the same underlying
		// database.
		helper = getHelper(context);
		initDaos();
	}


	/**
	 * Copies a fresh database from assets only when settings is null, then reads the settings
	 * again; on IOException the null settings are returned.
	 */
	public static AppSettings loadOrCreateSettings(AppSettings settings, AppDatabase db, ErrorLogger err, Context context) {
		if (settings == null) {
			try {
				// err may be null, so every call on it is guarded and the Log fallback is used
				// instead.
				if (err != null) err.logInfo(" DB not Found. Copying New DB!!");
				// The open connection is closed before its file is overwritten, and reopened after.
				helper.close();
				helper.copyDatabaseFromAssets();
				db.initDaos();
				if (GlobalApp.debugMode) helper.copyDatabaseToExternal();
				settings = db.getSettingsDao().getSettings();
				if (GlobalApp.debugMode) ToastHelper.showToast(context, (settings == null ? " NEW DATABASE FAILED " : " NEW DATABASE CREATED "), 2000);
			} catch (IOException ie) {
				if (err != null) {
					err.handleException("There was a fatal error trying to initialize this app. Error Code: 777", ie, true);
				} else {
					Log.e("777Debug", "Could Not Copy DB");
				}
			}
		}
		return settings;
	}

	/**
	 * Get database handler object.
	 *
	 * @param context context whose application context backs the handler
	 * @return the database handler
	 */
	public static DatabaseHelper getHelper(Context context) {
		// Created lazily once from the application context, so the helper never holds an Activity
		// context.
		if (helper == null) {
			helper = new DatabaseHelper(context.getApplicationContext());
		}
		return helper;
	}

	public static String buildTimespanClause(Date date, String field) {
		// Builds the bounds of the calendar day of date: for March 5 this gives "03/05/yyyy
		// 00:00:00 AM" to "03/05/yyyy 11:59:59 PM" in the default time zone. Formatting and
		// parsing use Locale.US, whose digits and AM/PM markers the literals are written in.
		String day = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
		String startString = day + " 00:00:00 AM";
		String endString = day + " 11:59:59 PM";
		DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
		Date start = new Date(), end = new Date();
		try {
			start = format.parse(startString);
			end = format.parse(endString);
		} catch(ParseException ex) {
			// If parsing fails, start and end both stay at the current time, so the clause matches
			// no rows.
			Log.e("777Debug", "getTimeSpanString Error: " + ex.getMessage());
		}
		// Both bounds are strict, so rows at exactly 00:00:00 or 11:59:59 PM are excluded; the
		// field argument is not used and "date" is always queried.
		return "date <  " + end.getTime() + " AND date > " + start.getTime();
	}

	public static String sortOrderToSql(SortOrder sortOrder) {
		// Any value other than ASC, including DESC, sorts descending.
		switch (sortOrder) {
			case ASC:
				return "asc";
			case DESC:
			default:
				return "desc";
		}
	}

	public void initDaos() {
		// The connection and every DAO share one writable database; calling initDaos again
		// replaces all of them.
		database = helper.getWritableDatabase();
		settingsDao = new SettingsDao(database);
		trackerLogDao = new TrackerLogDao(database);
        measurementDao = new MeasurementDao(database);
	}

	/* (adaptor) getters */

	public SettingsDao getSettingsDao() {
		return settingsDao;
	}

	public TrackerLogDao getTrackerLogDao() {
		return trackerLogDao;
	}

}
