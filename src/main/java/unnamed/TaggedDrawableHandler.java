/*
 * Handler created on the thread that calls loadDrawableWithCallback. For each message it passes
 * message.obj, the drawable or null posted by DrawableFetchTask, to the callback on that thread
 * with the stored URL and tag.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class TaggedDrawableHandler extends Handler {
	final AsyncImageLoader loader;
	private final TaggedDrawableCallback callback;
	private final Object tag;
	private final String url;

	TaggedDrawableHandler(AsyncImageLoader loader,
			TaggedDrawableCallback callback, String url,
			Object tag) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
		this.tag = tag;
	}

	@Override
	public final void handleMessage(Message message) {
		callback.onDrawableLoaded((Drawable) message.obj, url, tag);
	}

}
