/*
 * Checks the slide gallery on the headline page inside MessageActivity. The gallery must hold
 * three slides, with the newest type-1 article from articles.json first; it must advance by itself
 * to slide 1 after at least eight seconds; and tapping a slide must open DetailActivity for that
 * article. headline() builds MessageActivity and takes the page it registered as "TopicNews";
 * CategoryListTest reuses this helper.
 */
package com.telrono.healthof99.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.control.XGallery;
import com.telrono.healthof99.layout.DetailActivity;
import com.telrono.healthof99.layout.HeadlineNews;
import com.telrono.healthof99.layout.MessageActivity;
import com.telrono.healthof99.testing.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.Data;
import unnamed.ArticleItem;

@RunWith(RobolectricTestRunner.class)
public class HeadlineNewsTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = TestSupport.setUp();
	}

	/** The news tab's headline page, as the home screen shows it. */
	static HeadlineNews headline() {
		MessageActivity news = Robolectric.buildActivity(MessageActivity.class).setup().get();
		// The cast fails if the activity registered as "TopicNews" is not a HeadlineNews.
		return (HeadlineNews) news.getLocalActivityManager().getActivity("TopicNews");
	}

	@Test
	public void galleryShowsThreeSlidesAdvancesEveryEightSecondsAndOpensTheTappedOne() throws Exception {
		MessageActivity.firstLaunch = false;
		// The wall-clock start time, compared once the gallery has moved, to confirm that the
		// eight seconds really passed.
		long start = System.currentTimeMillis();
		final HeadlineNews page = headline();
		final XGallery gallery = HeadlineNews.getGallery(page);
		TestSupport.waitFor(() -> HeadlineNews.getNewsList(page).size() >= 3);
		JSONArray articles = Data.array("articles.json");
		JSONObject newest = null;
		for (int i = 0; i < articles.length(); i++) {
			JSONObject a = articles.getJSONObject(i);
			// Keeps the type-1 article with the greatest senddate by string comparison; a later
			// article with an equal date does not replace the earlier one.
			if (a.getInt("typeid") == 1 && (newest == null || a.getString("senddate").compareTo(newest.getString("senddate")) > 0)) {
				newest = a;
			}
		}
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(newest.getString("title"), ((TextView) page.findViewById(R.id.tvSlideTitle)).getText().toString());
		// The first slide's view is tagged with its picture address, which must be the newest
		// article's litpic.
		assertEquals(newest.getString("litpic"), gallery.getAdapter().getView(0, null, gallery).getTag());

		TestSupport.waitFor(() -> gallery.getSelectedItemPosition() == 1);
		assertTrue(System.currentTimeMillis() - start >= 8000);
		ArticleItem second = (ArticleItem) HeadlineNews.getNewsList(page).get(1);
		assertEquals(second.getTitle(), ((TextView) page.findViewById(R.id.tvSlideTitle)).getText().toString());

		// Tapping position 1 must open the second item of the news list, with category 1.
		gallery.performItemClick(gallery.getSelectedView(), 1, 1);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(second.getId(), ((ArticleItem) opened.getSerializableExtra("news")).getId());
		assertEquals(1, opened.getIntExtra("categoryid", 0));
	}
}
