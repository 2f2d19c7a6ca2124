package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.firstcenturythinking.trackingtemplate.GlobalApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database file named by GlobalApp.databaseName at schema version 4; onCreate builds no
 * tables, so the schema must come from the asset copy.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = GlobalApp.databaseName;
	Context context;

	public DatabaseHelper(Context context) {
		// Raising this version number makes SQLiteOpenHelper call onUpgrade with the stored
		// version; a new case must be added there to match.
		super(context, DB_NAME, null, 4);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.d("777Debug", "DB onUpgrade() from " + oldVersion + " to " + newVersion);

		// Each step falls through to the next one so older databases get every later change
		switch (oldVersion) {

			// Cases have no break, so a version 1 database runs steps 2, 3 and 4 in order; a
			// failed step is logged and the next step still runs.
			case 1:
				// For V2, adding many new Columns
				try {
					db.execSQL("ALTER TABLE settings ADD COLUMN goal REAL");
					db.execSQL("ALTER TABLE settings ADD COLUMN vData1 TEXT");
					db.execSQL("ALTER TABLE settings ADD COLUMN vData2 TEXT");
					db.execSQL("ALTER TABLE settings ADD COLUMN vData3 TEXT");
					// oldVersion is only advanced after every statement in the step succeeds, so
					// the final log shows the last step that fully completed.
					oldVersion = 2;
				} catch (Exception ex) {
					Log.e("777Debug", "DB Upgrade ISSUE 2 : " + ex.getMessage());
				}

			case 2:
				// For V3, add two new columns to the tracker_log table also
				try {
					db.execSQL("ALTER TABLE tracker_log ADD COLUMN vData1 TEXT");
					db.execSQL("ALTER TABLE tracker_log ADD COLUMN vData2 TEXT");
					oldVersion = 3;
				} catch (Exception ex) {
					Log.e("777Debug", "DB Upgrade ISSUE 3 : " + ex.getMessage());
				}

			case 3:
				// For V4, add the useCount column to settings
				try {
					db.execSQL("ALTER TABLE settings ADD COLUMN useCount INTEGER");
					oldVersion = 4;
				} catch (Exception ex) {
					Log.e("777Debug", "DB Upgrade ISSUE 4 : " + ex.getMessage());
				}

			// Version 4 is current and needs no changes; any unknown version also falls here and
			// is left as is.
			case 4:
			default:

		}

		Log.d("777Debug", "DB: after upgrade logic, at version " + oldVersion);
	}

	public void copyDatabaseToExternal() {
		try {
			File sd = Environment.getExternalStorageDirectory();
			String currentDBPath = DB_NAME;
			File fileDest = new File(sd, currentDBPath);

			// FileOutputStream creates or truncates the file anyway, so this only makes the file
			// exist before the copy starts.
			if (!fileDest.exists()) {
				fileDest.createNewFile();
			}

			File data = Environment.getDataDirectory();
			File fileSource = new File(data, "data/com.example.tdeecalculator/databases/" + currentDBPath);

			FileInputStream fileInputStream = new FileInputStream(fileSource);
			FileOutputStream fileOutputStream = new FileOutputStream(fileDest);
			byte[] buffer = new byte[1024];
			int length;
			// The loop stops on a read of 0 or -1 and writes only the bytes read, so the last
			// partial 1024-byte block is not padded.
			while ((length = fileInputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, length);
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			fileInputStream.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * Overwrites the database file with the asset of the same name; the streams are only closed
	 * when no exception is thrown.
	 */
	public void copyDatabaseFromAssets() throws IOException {
		//Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DB_NAME);
		// Path of the app's database file
		String outFileName = context.getDatabasePath(DB_NAME).getPath();
		//Open the database file as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

}
