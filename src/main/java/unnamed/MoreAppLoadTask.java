package unnamed;

import android.os.Message;

import com.telrono.healthof99.layout.MoreApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Loads one page of the recommended app list; a JSON error (1) is reported apart from a network
 * failure (2).
 */
public final class MoreAppLoadTask implements Runnable {
    final MoreApp app;
    private final int page;
    private final int refresh;

    public MoreAppLoadTask(MoreApp moreApp, int page, int refresh) {
        this.app = moreApp;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        Message message = new Message();
        try {
            String response = HttpUtil.postForm("http://apps.healthnews.example/api/appserver_v_1.2.php", ApiSigner.buildParams("m=applist&page=" + this.page));
            if (response == null) {
                message.what = 2;
            } else {
                // refresh == 0 starts a new list; any other value appends the page to a copy of the
                // existing one. The handler puts the new list in place on the UI thread, where the
                // adapter reads it.
                PageResult pageResult = MoreApp.getPageState(this.app);
                List apps = this.refresh == 0 ? new ArrayList() : new ArrayList(MoreApp.getApps(this.app));
                JsonParser.parseApps(response, pageResult, apps);
                message.obj = apps;
                message.what = 0;
            }
        } catch (JSONException e) {
            message.what = 1;
        } catch (Exception e) {
            message.what = 2;
        }
        this.app.handler.sendMessage(message);
    }
}
