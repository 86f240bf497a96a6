/*
 * Looks up the toolapp_end value for a tool name in SEARCH.DB, opening and closing the database on
 * each call.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ToolAppDao {
	public SearchDatabaseHelper dbHelper;

	public ToolAppDao(Context context) {
		dbHelper = new SearchDatabaseHelper(context, "SEARCH.DB");
	}

	/**
	 * Returns -1 when no row matches. Otherwise it returns the value of the last row read, which
	 * is the only one because toolapp_name is UNIQUE.
	 */
	public final int getToolEnd(String key){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("toolapp", null, "toolapp_name=?",
				new String[] { key }, null, null, null);
		if (cursor.getCount() > 0) {
			int end = 0;
			while (cursor.moveToNext()) {
				end = cursor.getInt(cursor.getColumnIndex("toolapp_end"));
			}
			cursor.close();
			db.close();
			return end;
		} else {
			cursor.close();
			db.close();
			return -1;
		}
	}
}
