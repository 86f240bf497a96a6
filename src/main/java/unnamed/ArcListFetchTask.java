package unnamed;

import android.os.Message;

import com.telrono.healthof99.layout.ExposeActivity;

import org.apache.http.ParseException;

/**
 * Fetches one page of the article list and reports to the activity's delay handler, carrying the
 * index through in arg1.
 */
public final class ArcListFetchTask implements Runnable {
    private final int activityIndex;
    final ExposeActivity activity;
    private final int pageNumber;

    public ArcListFetchTask(ExposeActivity exposeActivity, int i, int i2) {
        this.activity = exposeActivity;
        this.activityIndex = i;
        this.pageNumber = i2;
    }

    @Override
    public final void run() {
        // arg1 is set before the request so both success and failure messages tell the handler
        // which index they belong to.
        Message message = new Message();
        message.arg1 = this.activityIndex;
        try {
            new HttpUtil();
            String postForm = HttpUtil.postForm("http://apps.healthnews.example/api/appserver_v_1.2.php", ApiSigner.buildParams("m=arclist&typeid=2&page=" + this.pageNumber));
            // A null response is treated like an exception: what = 2.
            if (postForm == null) {
                message.what = 2;
            } else {
                JsonParser.parseArticlesWithCache(postForm, ExposeActivity.getPageState(this.activity), this.activityIndex, this.activity);
                // The raw JSON goes along in obj only on success (what = 0), so the handler can
                // use or store it.
                message.obj = postForm;
                message.what = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            message.what = 2;
        } catch (Exception e2) {
            e2.printStackTrace();
            message.what = 2;
        }
        // Always sent, whatever the outcome, so the receiver can end its loading state.
        this.activity.delayHandler.sendMessage(message);
    }
}
