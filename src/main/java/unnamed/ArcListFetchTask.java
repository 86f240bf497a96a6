package unnamed;

import android.os.Message;

import com.telrono.healthof99.layout.ExposeActivity;

import org.apache.http.ParseException;

/**
 * Fetches one page of the article list and reports to the activity's delay handler, carrying
 * forPull (0 replaces the list, 1 appends) through in arg1.
 */
public final class ArcListFetchTask implements Runnable {
    private final int forPull;
    final ExposeActivity activity;
    private final int pageNumber;

    public ArcListFetchTask(ExposeActivity activity, int forPull, int pageNumber) {
        this.activity = activity;
        this.forPull = forPull;
        this.pageNumber = pageNumber;
    }

    @Override
    public final void run() {
        // arg1 is set before the request so both success and failure messages tell the handler
        // which load (forPull) they belong to.
        Message message = new Message();
        message.arg1 = this.forPull;
        try {
            String response = HttpUtil.postForm("http://apps.healthnews.example/api/appserver_v_1.2.php", ApiSigner.buildParams("m=arclist&typeid=2&page=" + this.pageNumber));
            // A null response is treated like an exception: what = 2.
            if (response == null) {
                message.what = 2;
            } else {
                JsonParser.parseArticlesWithCache(response, ExposeActivity.getPageState(this.activity), this.forPull, this.activity);
                // The raw JSON goes along in obj only on success (what = 0), so the handler can
                // use or store it.
                message.obj = response;
                message.what = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            message.what = 2;
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 2;
        }
        // Always sent, whatever the outcome, so the receiver can end its loading state.
        this.activity.delayHandler.sendMessage(message);
    }
}
