/*
 * Reads and deletes rows of the mycollect table in the "health" database through DatabaseHelper.
 * Each method opens the writable database itself and closes it before returning, so no setup call
 * is needed first. The database field only holds the handle between open and close. getPage maps
 * rows to ArticleItem objects, newest id first, twenty per page.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class CollectDao {
	private Context context;
	public DatabaseHelper helper;
	public SQLiteDatabase database;

	public CollectDao(Context context) {
		this.context = context; 
		this.helper = new DatabaseHelper(this.context, "health");
	}
	
	/**
	 * Returns column 0 of the first row as a long, for count-style queries, and 0 when there is no
	 * row or reading it throws.
	 */
	public final long queryLong(String sql) {
		this.database = this.helper.getWritableDatabase();
		Cursor cursor = this.database.rawQuery(sql, null);
		try {
			while(cursor.moveToNext()) {
				Long count = cursor.getLong(0);
				cursor.close();
				closeDatabase();
				return count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor.close();
		closeDatabase();
		return 0;
	}
	
	
	/**
	 * Rows per page, used both as the LIMIT count and to work out the offset.
	 */
	private int pageSize = 20;
	
	/**
	 * page is 1-based, so page 3 gives the limit "40,20", which is rows 41 to 60 by descending id.
	 * Column 1 decides how a row is mapped, and column 7 is always the send date.
	 */
	public final List getPage(int page) {
		this.database = this.helper.getWritableDatabase();
		Cursor cursor = this.database.query("mycollect", new String[]{  }, 
        		"", 
        		new String[]{ }, 
        		"", 
        		"", 
        		"id desc", 
        		(page - 1)*pageSize+ ","+ pageSize);
		
		List list = new ArrayList();
		try {
			while(cursor.moveToNext()) {
				ArticleItem article = new ArticleItem();
				article.setOrder(cursor.getInt(1));
				// Rows of this type get a fixed title in place of column 3 and no url or
				// thumbnail.
				if(article.getOrder() == PageResult.STATE_MINUS_1) {
					article.setId(cursor.getInt(2));
					article.setTitle("每日健康短信");
					article.setSummary(cursor.getString(4));
				} else if(article.getOrder() == PageResult.STATE_MINUS_1) {
					article.setTitle(cursor.getString(3));
					article.setSummary(cursor.getString(4));
					article.setUrl(cursor.getString(5));
					article.setThumbnail(cursor.getString(6));
				} else {
					article.setId(cursor.getInt(2));
					article.setTitle(cursor.getString(3));
					article.setSummary(cursor.getString(4));
					article.setUrl(cursor.getString(5));
					article.setThumbnail(cursor.getString(6));
				}
				article.setSendDate(cursor.getString(7));
				list.add(article);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		cursor.close();
		
		closeDatabase();
		
		return list;
	}
	
	
	/**
	 * The field is nulled after closing, so a second call does nothing.
	 */
	public final void closeDatabase() {
		if (this.database != null) {
			this.database.close();
			this.database = null;
		}
	}
	
	/**
	 * Removes every favorite that matches both type and content id, with both values bound as
	 * query parameters.
	 */
	public final void deleteFavorite(int ctype, int contentid) {
		this.database = this.helper.getWritableDatabase();
		
        
        database.execSQL("delete from mycollect where ctype=? and contentid=?",
                new Object[]{ctype, contentid});
        
        database.close();
	}
	
	
}
