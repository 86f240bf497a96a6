/*
 * Pool task that downloads one URL with no query parameters, records a soft reference to the
 * result in the loader's shared cache, then posts the drawable to the given Handler. A failed
 * download stores a reference to null, which later lookups treat as a miss and fetch again.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class DrawableFetchTask implements Runnable {
	final AsyncImageLoader loader;
	private final String url;
	private final Handler handler;

	DrawableFetchTask(AsyncImageLoader loader,
			String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Drawable drawable = AsyncImageLoader.downloadDrawable(url, "");
		loader.cache.put(url, new SoftReference(drawable));
		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}

}
