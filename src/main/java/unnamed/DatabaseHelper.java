/*
 * Creates the SQLite schema that CollectDao reads: a single mycollect table with an autoincrement
 * id, a type, a content id, text columns and a date, at schema version 2. onUpgrade leaves an
 * existing table as it is.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name) {
		super(context, name, null, 2);
	}

	public final void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE mycollect(id INTEGER PRIMARY KEY AUTOINCREMENT,ctype int,contentid int,title varchar(30),summary varchar(100),arcurl varchar(100),imgurl varchar(100),cdate date);");
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int currentVersion) {
	}
}
