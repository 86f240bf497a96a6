/*
 * Handler created on the thread that calls loadDrawable. For each message it ignores the what code
 * and passes message.obj, the drawable that DrawableFetchTask posted, to the DrawableCallback on
 * that thread along with the stored URL and holder; the drawable is null when the download failed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableCallbackHandler extends Handler {
	final AsyncImageLoader loader;
	private final DrawableCallback callback;
	private final String url;
	private final AppListViewHolder holder;

	DrawableCallbackHandler(AsyncImageLoader loader,
			DrawableCallback callback, String url, AppListViewHolder holder) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
		this.holder = holder;

	}

	@Override
	public final void handleMessage(Message message) {
		callback.onDrawableLoaded((Drawable) message.obj, url, holder);
	}

}
