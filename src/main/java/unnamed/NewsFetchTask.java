package unnamed;

import com.telrono.healthof99.layout.DetailActivity;

/**
 * Fetches the article (the activity's stats request, m=content) and hands the answer to the
 * activity's handler; no answer leaves the json null.
 */
public final class NewsFetchTask implements Runnable {
	final DetailActivity activity;

	public NewsFetchTask(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String json = null;
		try {
			json = HttpUtil.postForm("http://apps.health-api.example/api/appserver_v_1.2.php", ApiSigner.buildParams(DetailActivity.getStatsUrl(this.activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set even on failure, so the activity sees null when there is no answer.
		DetailActivity.setNewsJson(this.activity, json);
		// Always sends 0; success and failure differ only in the stored json.
		this.activity.handler.sendEmptyMessage(0);
	}
}
