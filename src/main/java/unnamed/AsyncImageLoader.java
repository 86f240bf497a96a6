/*
 * Loads images by URL through three tiers: an in-memory map of soft references, image files under
 * the app's "image" storage directory, and a network download on a fixed pool of ten threads.
 * loadDrawable and loadDrawableWithCallback return a drawable at once when the memory or disk tier
 * has one. Otherwise they submit a DrawableFetchTask and return null; the task later stores the
 * result in cache and posts it to a Handler that calls the caller's callback. downloadDrawable
 * also writes each decoded bitmap to the disk directory, which is where readCachedDrawable later
 * finds it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.telrono.healthof99.news.service.XApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncImageLoader {

	/**
	 * Maps a URL to a SoftReference of its drawable; package-private so DrawableFetchTask can put
	 * results into it. The referenced drawable may be reclaimed, leaving the key with a cleared
	 * reference.
	 */
	HashMap cache;
	private ExecutorService executor;

	public AsyncImageLoader() {
		executor = Executors.newFixedThreadPool(10);
		cache = new HashMap();
	}

	private static Drawable readCachedDrawable(String url) {
		if (FileUtil.isExternalStorageMounted()) {
			File dir = FileUtil.getAppSubDir(XApplication.getAppContext(), "image");
			String fileName = "";
			if (url.contains("/"))
				fileName = url
						.substring(url.lastIndexOf("/"));
			try {
				File file = new File(dir + fileName);
				if ((!file.exists()) || (file.length() <= 0L))
					return null;
				return Drawable.createFromPath(dir
						+ fileName);
			} catch (Exception e) {
				Log.i("asyn_image-----", url);
			}
		}
		return null;
	}

	/**
	 * Fetches url, with "?param" appended when param is non-empty, and decodes the stream on the
	 * calling thread, here a pool thread. Any exception is printed, and the drawable decoded so
	 * far is returned, or null.
	 */
	public static Drawable downloadDrawable(String url, String param) {
		Drawable result = null;
		try {

			InputStream stream;
			if (param.equals("")) {
				stream = (HttpUtil.getStream(url));
			} else {
				stream = (HttpUtil.getStream(url + "?" + param));
			}
			Drawable drawable = Drawable.createFromStream(
					stream, "src");
			if (stream != null)
				stream.close();
			// A failed disk copy below still returns the downloaded image.
			result = drawable;
			String fileName = url.substring(url.lastIndexOf("/") + 1);

			// Only a decoded bitmap is copied to the disk cache.
			if (drawable instanceof BitmapDrawable && FileUtil.isExternalStorageMounted()) {
				File dir = FileUtil.getAppSubDir(XApplication.getAppContext(), "image");
				File file = new File(dir + "/" + fileName);
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException ioException) {
						ioException.printStackTrace();
					}
				}

				FileOutputStream out = new FileOutputStream(
						file);
				Bitmap bitmap = ((BitmapDrawable) drawable)
						.getBitmap();
				// The format follows the file name: names containing .png or .PNG are written as
				// PNG, all others as JPEG, both at quality 90, which PNG ignores because it is
				// lossless.
				if ((fileName.contains(".PNG")) || (fileName.contains(".png"))) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 90,
							out);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90,
							out);
				}
				out.close();
			}
			return drawable;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final Drawable loadDrawable(String url, DrawableCallback callback, AppListViewHolder holder) {
		Drawable drawable = null;
		// A key whose soft reference was cleared skips the disk check and goes straight to a new
		// download.
		if (cache.containsKey(url)) {
			SoftReference reference = (SoftReference) cache.get(url);
			drawable = (Drawable) reference.get();
			if (drawable != null)
				return drawable;
		} else {
			// A disk hit is decoded on the calling thread and is not put in cache, so each later
			// call for this URL reads the disk again.
			Drawable cached = readCachedDrawable(url);
			if (cached != null)
				return cached;
		}

		// The Handler is created here, so it is bound to the calling thread's Looper and the
		// callback later runs on that thread.
		DrawableCallbackHandler drawableCallbackHandler = new DrawableCallbackHandler(
				this, callback, url, holder);
		executor.submit(new DrawableFetchTask(this, url,
				drawableCallbackHandler));
		// Null means the image will arrive through callback; holder is passed back unchanged.
		return null;
	}

	/**
	 * Same lookup order as loadDrawable, but the reply carries an arbitrary tag instead of a view
	 * holder.
	 */
	public final Drawable loadDrawableWithCallback(String url, TaggedDrawableCallback callback, Object tag) {
		Drawable drawable = null;
		if (cache.containsKey(url)) {
			SoftReference reference = (SoftReference) cache.get(url);
			drawable = (Drawable) reference.get();
			if (drawable != null)
				return drawable;
		} else {
			Drawable cached = readCachedDrawable(url);
			if (cached != null)
				return cached;
		}

		TaggedDrawableHandler taggedDrawableHandler = new TaggedDrawableHandler(
				this, callback, url, tag);
		executor.submit(new DrawableFetchTask(this, url,
				taggedDrawableHandler));
		return null;
	}

}
