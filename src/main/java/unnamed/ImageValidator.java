/*
 * Judges an image file decodable by reading only its bounds. The file is opened, buffered if
 * needed, decoded with inJustDecodeBounds and closed. It passes only when both width and height
 * come out positive. A missing file or a null stream gives false.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Checks whether image files can be decoded
 *
 */
public final class ImageValidator {

	private static boolean isDecodableStream(InputStream stream) {
		if (stream == null)
			return false;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream bis = (stream instanceof BufferedInputStream) ? stream : new BufferedInputStream(stream);
		BitmapFactory.decodeStream(bis, null, options);
		try {
			bis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return (options.outHeight > 0 && options.outWidth > 0);
	}

	public static boolean isDecodableFile(String filename) {
		FileInputStream fis;
		boolean result;
		try {
			fis = new FileInputStream(filename);
			result = isDecodableStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}
}
