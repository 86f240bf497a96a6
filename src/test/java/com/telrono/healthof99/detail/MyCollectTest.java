/*
 * Tests MyCollect's favourites list over a mycollect table seeded with 21 rows, content ids 101 to
 * 121 titled "title 1" to "title 21". The list shows 20 rows a page in reverse insertion order,
 * after two leading rows and before one trailing row. Tapping the last row loads the rest, tapping
 * a favourite opens DetailActivity, a long press asks before deleting, and a reused row keeps its
 * new text after the old picture download ends.
 */
package com.telrono.healthof99.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.DetailActivity;
import com.telrono.healthof99.layout.MyCollect;
import com.telrono.healthof99.testing.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import unnamed.ArticleItem;
import unnamed.CollectDao;

@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {
	private Context app;
	private CollectDao dao;

	@Before
	public void setUp() throws Exception {
		app = TestSupport.setUp();
		dao = new CollectDao(app);
		SQLiteDatabase db = dao.helper.getWritableDatabase();
		// 21 rows are one more than a page, so the second page holds exactly one row, title 1.
		for (int i = 1; i <= 21; i++) {
			db.execSQL("insert into mycollect (ctype,contentid,title,summary,arcurl,imgurl,cdate) values(?,?,?,?,?,?,date())",
					new Object[] { 1, 100 + i, "title " + i, "summary " + i, "", "" });
		}
		db.close();
	}

	/**
	 * Positions include the two leading rows, so position 2 is the first favourite.
	 */
	private static String title(ListView list, int position) {
		return ((ArticleItem) list.getItemAtPosition(position)).getTitle();
	}

	@Test
	public void listsNewestFirstByPagesAndATapOpensTheArticle() throws Exception {
		MyCollect collect = Robolectric.buildActivity(MyCollect.class).setup().get();
		ListView list = (ListView) collect.findViewById(R.id.mycollect_page_xListView1);
		// 2 leading rows + 20 of the 21 favourites + 1 trailing row: title 21 sits at position 2
		// and title 2 at position 21.
		assertEquals(2 + 20 + 1, list.getCount());
		assertEquals("title 21", title(list, 2));
		assertEquals("title 2", title(list, 21));

		// Clicking the trailing row loads the next page; the one remaining favourite, title 1,
		// lands at position 22.
		list.performItemClick(null, list.getCount() - 1, 0);
		assertEquals(2 + 21 + 1, list.getCount());
		assertEquals("title 1", title(list, 22));

		// Position 3 is the second favourite, title 20, whose content id is 100 + 20 = 120; every
		// seeded row has ctype 1, which is sent as categoryid.
		list.performItemClick(null, 3, 0);
		Intent intent = shadowOf(collect).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(120, ((ArticleItem) intent.getSerializableExtra("news")).getId());
		assertEquals(1, intent.getIntExtra("categoryid", 0));
	}

	@Test
	public void aLongPressAsksAndDeletes() throws Exception {
		MyCollect collect = Robolectric.buildActivity(MyCollect.class).setup().get();
		ListView list = (ListView) collect.findViewById(R.id.mycollect_page_xListView1);
		// A finger held on the row: the dialog asks, and lifting the finger opens no article.
		View row = list.getChildAt(3 - list.getFirstVisiblePosition());
		// The finger stays down for one second of looper time, longer than the long-press timeout,
		// then lifts at the same point.
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = MyCollect.getDeleteDialog(collect);
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(collect).getNextStartedActivity());

		// Cancelling closes the dialog and keeps all 21 rows.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(21, dao.queryLong("select count(id) from mycollect"));

		// This time the long-click listener is called directly; confirming deletes content id 120,
		// and the list closes up so title 19 moves into position 3.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, dao.queryLong("select count(id) from mycollect where contentid=120"));
		assertEquals(20, dao.queryLong("select count(id) from mycollect"));
		assertEquals("title 19", title(list, 3));
	}

	@Test
	public void aRowReusedForAFavouriteWithNoPictureOutlivesTheOldDownload() throws Exception {
		// Rows are shown newest first, so adapter position 0 is the picture row (902) and position
		// 1 the no-picture row (901). The picture's file name is made unique with nanoTime, so no
		// earlier copy can answer its download.
		SQLiteDatabase db = dao.helper.getWritableDatabase();
		db.execSQL("insert into mycollect (ctype,contentid,title,summary,arcurl,imgurl,cdate) values(1,901,'no picture','','',null,date())");
		db.execSQL("insert into mycollect (ctype,contentid,title,summary,arcurl,imgurl,cdate) values(1,902,'picture','','',?,date())",
				new Object[] { ApiServer.FILES + "gone" + System.nanoTime() + ".png" });
		db.close();
		MyCollect collect = Robolectric.buildActivity(MyCollect.class).setup().get();
		ListView list = (ListView) collect.findViewById(R.id.mycollect_page_xListView1);
		Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The row is filled for the picture item first, which starts its download, then reused for
		// the item whose imgurl is null.
		View row = adapter.getView(0, null, list);
		adapter.getView(1, row, list);
		// About one second passes so the first download can end before the row's title is read.
		final long end = System.currentTimeMillis() + 1000;
		TestSupport.waitFor(() -> System.currentTimeMillis() > end);
		assertEquals("no picture", ((TextView) row.findViewById(R.id.news_list_item_title)).getText().toString());
	}
}
