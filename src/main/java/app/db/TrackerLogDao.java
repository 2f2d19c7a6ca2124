/*
 * Maps rows of the tracker_log table to DiaryEntry objects and back, with toContentValues and
 * fromCursor as the two halves of that mapping. The insert, read, update and delete methods build
 * on them and key rows by the id column. List queries order rows by the date column through
 * AppDatabase.sortOrderToSql, and the timespan query also filters with
 * AppDatabase.buildTimespanClause. Each method catches and logs exceptions, then returns null, an
 * empty or partly filled list, or does nothing.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.DiaryEntry;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * This class provides all basic operations (CRUD) for SQLite tracker_log table, in the related database.
 */
public class TrackerLogDao {

	private SQLiteDatabase database;
	/**
	 * fromCursor reads these columns by index, so their order here fixes which setter each index
	 * reaches.
	 */
	private final String[] columns = {
		"id",
		"value",
		"date",
		"notes",
		"feeling_image",
		"feeling_color",
		"vData1",
		"vData2"
	};

	public TrackerLogDao(SQLiteDatabase database) {
		this.database = database;
	}

	private ContentValues toContentValues(DiaryEntry entry) {
		// The id is left out, so insert does not set it and update keeps the existing key.
		ContentValues values = new ContentValues();
		values.put("value", entry.getAmount());
		values.put("date", AppUtils.dateToMillis(entry.getDate()));
		values.put("notes", entry.getLabel());
		values.put("feeling_image", entry.getCategory());
		values.put("feeling_color", entry.getPriority());
		values.put("vData1", entry.getNote());
		values.put("vData2", entry.getTag());
		return values;
	}

	private DiaryEntry fromCursor(Cursor cursor) {
		DiaryEntry entry = new DiaryEntry();
		// Delete and update use the row id as the key.
		entry.setId((int)cursor.getLong(0));
		entry.setAmount(cursor.getDouble(1));
		entry.setDate(AppUtils.millisToDate(cursor.getLong(2)));
		entry.setLabel(cursor.getString(3));
		entry.setCategory(cursor.getString(4));
		entry.setPriority(cursor.getInt(5));
		entry.setNote(cursor.getString(6));
		entry.setTag(cursor.getString(7));
		return entry;
	}

	public DiaryEntry insertTrackerLog(DiaryEntry entry) {
		DiaryEntry newEntry;
		Cursor cursor = null;
		try {
			ContentValues values = toContentValues(entry);
			// The row is read back by the id that insert returns, so the result carries the new
			// id. If insert fails it returns -1, the query finds no row, and fromCursor throws on
			// the empty cursor, which ends in the catch returning null.
			long insertId = database.insert("tracker_log", null, values);
			cursor = database.query("tracker_log", columns, "id = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			newEntry = fromCursor(cursor);
			cursor.close();
			Log.i("debug", "Tracker Log Created : " + entry.getAmount());
		} catch (Exception ex) {
			Log.d("debug", "Tracker Logs create Error : " + ex.getMessage());
			if (cursor != null) cursor.close();
			return null;
		}
		return newEntry;
	}

	// delete a single entry:
	public void deleteTrackerLog(DiaryEntry entry) {
		try {
			long id = entry.getId();
			Log.i("debug", "Tracker Log deleted : " + entry.getAmount());
			database.delete("tracker_log", "id = " + (id), null);
		} catch (Exception ex) {
			Log.d("debug", "Tracker Logs delete Error : " + ex.getMessage());
		}
	}

	public ArrayList getAllTrackerLogs(AppDatabase.SortOrder sortOrder) {
		ArrayList trackerLogs = new ArrayList<>();
		try {
			// A null sortOrder makes sortOrderToSql throw, which is caught and yields an empty
			// list; ASC sorts by ascending date and any other value by descending date.
			Cursor cursor = database.query("tracker_log", columns, null, null, null, null, "date " + AppDatabase.sortOrderToSql(sortOrder), null);
			// On an empty result isAfterLast is already true, so the loop is skipped and the empty
			// list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				trackerLogs.add(fromCursor(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception ex) {
			Log.d("debug", "Tracker Logs getAll Error : " + ex.getMessage());
		}
		return trackerLogs;
	}

	public ArrayList getTrackerLogsByTimespan(Date date, AppDatabase.SortOrder sortOrder) {
		ArrayList trackerLogs = new ArrayList<>();
		try {
			// The clause keeps only rows whose date lies strictly between the start and end of the
			// calendar day of date, in the default time zone.
			String whereClause = AppDatabase.buildTimespanClause(date, "date");
			Cursor cursor = database.query("tracker_log", columns, whereClause, null, null, null, "date " + AppDatabase.sortOrderToSql(sortOrder), null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				trackerLogs.add(fromCursor(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception ex) {
			Log.d("debug", "Tracker Logs getAll By Timespan Error : " + ex.getMessage());
		}
		return trackerLogs;
	}

	public DiaryEntry getTrackerLogById(int id) {
		try {
			Cursor cursor = database.query("tracker_log", columns, "id = " + id, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				DiaryEntry entry = fromCursor(cursor);
				cursor.close();
				return entry;
			}
			if (cursor != null) cursor.close();
		} catch (Exception ex) {
			Log.d("debug", "Tracker Logs getById Error : " + ex.getMessage());
		}
		return null;
	}

	public void updateTrackerLog(DiaryEntry entry) {
		try {
			Log.i("debug", "Tracker Log Updated : " + entry.getAmount());
			ContentValues values = toContentValues(entry);
			// Every mapped column is overwritten with the entry's values; if no row has this id,
			// nothing changes.
			database.update("tracker_log", values, "id = " + entry.getId(), null);
		} catch (Exception ex) {
			Log.d("debug", "Tracker Logs update Error : " + ex.getMessage());
		}
	}

}
