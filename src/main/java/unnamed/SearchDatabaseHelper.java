/*
 * Opens or creates a SQLite database file at schema version 1 with two tables: history, holding
 * search text rows, and toolapp, which maps a unique tool name to an integer that
 * ToolAppDao.getToolEnd reads.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SearchDatabaseHelper extends SQLiteOpenHelper {

	public SearchDatabaseHelper(final Context context, final String filename) {
		super(context, filename, null, 1);
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		db.execSQL("create table history(History_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,History_text TEXT NOT NULL);");
		// toolapp_name is UNIQUE, so each name has at most one row and a second insert of the same
		// name fails.
		db.execSQL("create table toolapp(toolapp_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,toolapp_name TEXT NOT NULL UNIQUE,toolapp_end INTEGER NOT NULL)");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
	}

}
