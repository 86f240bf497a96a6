/*
 * Tests how MessageActivity builds its category tabs. The names come from the catalog stored in
 * the "catelog" preference, minus types 2 and 4 and any type listed in "dingyue", and the bundled
 * catalog.json is used when the stored one cannot be parsed. Each tab maps by index to a page of
 * MessageActivity.viewPager: the headline page fills type 1's slot, and the other pages start as
 * CommontCategoryPage activities, registered under their index, when first shown. The radio
 * buttons and the pager stay in step in both directions, and a restart flag makes a resumed screen
 * rebuild its tabs.
 */
package com.telrono.healthof99.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.CommontCategoryPage;
import com.telrono.healthof99.layout.HeadlineNews;
import com.telrono.healthof99.layout.MessageActivity;
import com.telrono.healthof99.news.service.XApplication;
import com.telrono.healthof99.testing.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.Data;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		app = TestSupport.setUp();
	}

	static SharedPreferences prefs(Context app, String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static List<String> tabs(MessageActivity news) {
		// Reads the names in the RadioGroup's child order, which is the tab order.
		RadioGroup group = (RadioGroup) news.findViewById(R.id.radioGroup);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			names.add(((RadioButton) group.getChildAt(i)).getText().toString());
		}
		return names;
	}

	/** The catalog's type names, less types 2 and 4 and the given subscribed type. */
	static List<String> expected(String catalog, int dropped) throws Exception {
		JSONArray items = new JSONArray(catalog);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < items.length(); i++) {
			int type = items.getJSONObject(i).getInt("typeid");
			// Passing 0 as dropped leaves out only types 2 and 4, as long as the catalog has no
			// type 0.
			if (type != 2 && type != 4 && type != dropped) {
				names.add(items.getJSONObject(i).getString("typename"));
			}
		}
		return names;
	}

	@Test
	public void tabsFollowTheStoredCatalogAndPagesStartWhenFirstShown() throws Exception {
		String catalog = Data.text("catalog.json");
		prefs(app, "catelog").edit().putString("catelog", catalog).commit();
		// Type 6 is listed in "dingyue", so its tab must be missing.
		prefs(app, "dingyue").edit().putString("dingyue", "[{\"typeid\":6}]").commit();
		MessageActivity.firstLaunch = false;
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
		final MessageActivity news = controller.get();
		List<String> names = tabs(news);
		assertEquals(expected(catalog, 6), names);
		// The text size is 16sp, that is 16 times scaledDensity in pixels, within a tolerance of
		// 0.01.
		assertEquals(16 * news.getResources().getDisplayMetrics().scaledDensity,
				((RadioButton) ((RadioGroup) news.findViewById(R.id.radioGroup)).getChildAt(0)).getTextSize(), 0.01f);
		// The headline page stands for type 1's tab, so tab i is page i.
		assertEquals(names.size(), MessageActivity.viewPager.getAdapter().getCount());
		assertTrue(news.getLocalActivityManager().getActivity("TopicNews") instanceof HeadlineNews);

		final int fuyou = names.indexOf("妇幼");
		((RadioButton) news.findViewById(R.id.radioGroup).findViewWithTag(fuyou)).performClick();
		assertEquals(fuyou, MessageActivity.viewPager.getCurrentItem());
		// The category page starts only once its tab is shown, and is registered under its index
		// as a string.
		TestSupport.waitFor(() -> news.getLocalActivityManager().getActivity(String.valueOf(fuyou)) != null);
		CommontCategoryPage page = (CommontCategoryPage) news.getLocalActivityManager().getActivity(String.valueOf(fuyou));
		// The tab named "妇幼" must start category 5.
		assertEquals(5, page.getIntent().getIntExtra("categoryId", 0));
		// The started page's decor view must be among the pager's items.
		assertTrue(MessageActivity.viewPager.items.contains(page.getWindow().getDecorView()));

		MessageActivity.viewPager.setCurrentItem(1);
		// Moving the pager to page 1 must check the radio button tagged 1.
		assertTrue(((RadioButton) news.findViewById(R.id.radioGroup).findViewWithTag(1)).isChecked());

		// A changed subscription applies once restartRequired is set.
		prefs(app, "dingyue").edit().putString("dingyue", "").commit();
		// Setting restartRequired before pause and resume makes the screen read "dingyue" again,
		// so with the list emptied type 6 returns.
		XApplication.restartRequired = true;
		controller.pause().resume();
		assertEquals(expected(catalog, 0), tabs(news));
	}

	@Test
	public void unparsableStoredCatalogFallsBackToTheTemplate() throws Exception {
		// An unparsable stored catalog is replaced with "", and the tabs come from catalog.json.
		prefs(app, "catelog").edit().putString("catelog", "{broken").commit();
		MessageActivity.firstLaunch = false;
		MessageActivity news = Robolectric.buildActivity(MessageActivity.class).setup().get();
		assertEquals(expected(Data.text("catalog.json"), 0), tabs(news));
		assertEquals("", prefs(app, "catelog").getString("catelog", null));

		// A catalog that fails after its first tab, and an empty subscription list read back from
		// storage as a string of its own: the template's tabs, each once, and a page for each.
		prefs(app, "catelog").edit().putString("catelog", "[{\"typeid\":1,\"typename\":\"头条\"},{\"typeid\":5}]").commit();
		prefs(app, "dingyue").edit().putString("dingyue", new String("")).commit();
		news = Robolectric.buildActivity(MessageActivity.class).setup().get();
		assertEquals(expected(Data.text("catalog.json"), 0), tabs(news));
		// Every tab has a page: the pager count equals the tab count.
		assertEquals(tabs(news).size(), MessageActivity.viewPager.getAdapter().getCount());
	}

	@Test
	public void pagesSwipedPastQuicklyEachStartTheirOwnCategory() throws Exception {
		MessageActivity.firstLaunch = false;
		final MessageActivity news = Robolectric.buildActivity(MessageActivity.class).setup().get();
		final int fuyouTab = tabs(news).indexOf("妇幼"), shenxinTab = tabs(news).indexOf("身心");
		final String fuyou = String.valueOf(fuyouTab), shenxin = String.valueOf(shenxinTab);
		// Two setCurrentItem calls back to back, with no idle between them, must still leave each
		// page that was passed started with its own category id, 5 and 6.
		MessageActivity.viewPager.setCurrentItem(fuyouTab);
		MessageActivity.viewPager.setCurrentItem(shenxinTab);
		TestSupport.waitFor(() -> news.getLocalActivityManager().getActivity(fuyou) != null
				&& news.getLocalActivityManager().getActivity(shenxin) != null);
		assertEquals(5, news.getLocalActivityManager().getActivity(fuyou).getIntent().getIntExtra("categoryId", 0));
		assertEquals(6, news.getLocalActivityManager().getActivity(shenxin).getIntent().getIntExtra("categoryId", 0));
	}
}
