package app.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the database and the column names of the SQLite measurements table.
 */
public class MeasurementDao {

	/**
	 * Only stores the connection and column names; no queries are run here.
	 */
	private SQLiteDatabase database;
	private final String[] columns = {
		"id",
		"measurement",
		"value",
		"section"
	};

	public MeasurementDao(SQLiteDatabase database) {
		this.database = database;
	}

}
