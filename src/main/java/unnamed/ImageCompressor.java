package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Setting local image compression parameters
 *
 */
public final class ImageCompressor {

	/**
	 * Tries up to 5 times. Each OutOfMemoryError doubles the sample size of the given options,
	 * e.g. 2, 4, 8, and a missing file ends with null.
	 */
	private static Bitmap decodeSampled(String pathName, BitmapFactory.Options options) {
		FileInputStream input = null;
		Bitmap bitmap = null;
		int count = 5;
		BitmapFactory.Options opts = options;
		if (opts == null) {
			opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
		}
		int index = 0;
		while (index < count) {
			try {
				input = new FileInputStream(pathName);
				bitmap = BitmapFactory.decodeStream(input, null, options);
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				opts.inSampleSize *= 2;
				try {
					input.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				break;
			}
			index++;
		}
		return bitmap;
	}

	/**
	 * Returns false on any IOException. In high resolution mode, sides are first sampled to at
	 * most 3200 px and then scaled so the longest is at most 1600 px. Otherwise downscaleFile is
	 * used.
	 */
	public static boolean compressImage(String filename) {
		try {
			if (AppConfig.highResolution) {

				// 1. decode only the bounds to get the image size
				if (!FileUtils.fileExists(filename)) {
					throw new FileNotFoundException(filename != null ? filename : "null");
				}
				if (!ImageValidator.isDecodableFile(filename)) {
					throw new IOException("");
				}
				FileInputStream fis = new FileInputStream(filename);
				int i = 0;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(fis, null, options);
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 2. find the sampling ratio so that neither side exceeds the limit
				final int MAX_SIDE = 3200; /* the largest side allowed after sampling */
				// Smallest power of two that brings both sides within the limit, e.g. 5000x3000
				// needs i=1: 2500x1500, sample size 2.
				while ((options.outWidth >> i > MAX_SIDE) || (options.outHeight >> i > MAX_SIDE)) {
					i += 1;
				}
				options.inSampleSize = (int) Math.pow(2.0D, i); // x is the sampling ratio : x=2 The result of sampling is 1 / 2
				options.inJustDecodeBounds = false;

				// 3. decode the sampled image
				Bitmap bitmap = decodeSampled(filename, options);
				if (bitmap == null)
					throw new IOException("Bitmap decode error!");

				FileUtils.prepareFile(filename);
				FileUtils.cleanupFile(filename);

				// 4. scale the image down so that its longest side is at most 1600 px
				int SIZE = 1600;
				// e.g. 2500x1500 gives 1600/2500 = 0.64, target 1600x960. Images already within
				// 1600 px skip the loop.
				float scale = (bitmap.getWidth() > bitmap.getHeight()) ? bitmap.getWidth() : bitmap.getHeight();
				scale = SIZE / scale;
				while (scale < 1.0f) {
					Bitmap target = null;
					try {
						target = Bitmap.createBitmap((int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), Bitmap.Config.ARGB_8888);
					} catch (OutOfMemoryError e) {
						System.gc();
						// Each failed allocation shrinks the target by a further 20%, e.g. 0.64
						// then 0.512.
						scale *= 0.8;
						continue;
					}
					if (target == null)
						bitmap.recycle();
					Canvas canvas = new Canvas(target);
					Matrix matrix = new Matrix();
					Paint paint = new Paint();
					matrix.setScale(scale, scale);
					canvas.drawBitmap(bitmap, matrix, paint);
					bitmap.recycle();
					bitmap = target;
					break;
				}
				FileOutputStream outputStream = new FileOutputStream(filename);
				// The mime type comes from the bounds decode. PNG stays PNG, every other type is
				// written as JPEG, both at quality 75.
				if ((options.outMimeType != null) && (options.outMimeType.contains("png")))
					bitmap.compress(Bitmap.CompressFormat.PNG, 75, outputStream);
				else
					bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				bitmap.recycle();
			} else {
				downscaleFile(filename);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same steps as compressImage with a 1024 px limit and no scaling step, e.g. 3000x2000 uses
	 * sample size 4 and gives 750x500.
	 */
	private static void downscaleFile(String filename) throws IOException {
		// 1. decode only the bounds to get the image size
		if (!FileUtils.fileExists(filename)) {
			throw new FileNotFoundException(filename != null ? filename : "null");
		}
		if (!ImageValidator.isDecodableFile(filename)) {
			throw new IOException("");
		}
		FileInputStream fis = new FileInputStream(filename);
		int i = 0;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(fis, null, options);
		try {
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 2. find the sampling ratio so that neither side exceeds the limit
		final int MAX_SIDE = 1024; /* the largest side allowed after sampling */
		while ((options.outWidth >> i > MAX_SIDE) || (options.outHeight >> i > MAX_SIDE)) {
			i += 1;
		}
		options.inSampleSize = (int) Math.pow(2.0D, i); // x is the sampling ratio : x=2 The result of sampling is 1 / 2
		options.inJustDecodeBounds = false;

		// 3. decode the sampled image
		Bitmap bitmap = decodeSampled(filename, options);
		if (bitmap == null)
			throw new IOException("Bitmap decode error!");

		FileUtils.prepareFile(filename);
		FileUtils.cleanupFile(filename);

		// 4. write the compressed image back to the file
		FileOutputStream outputStream = new FileOutputStream(filename);
		if ((options.outMimeType != null) && (options.outMimeType.contains("png")))
			bitmap.compress(Bitmap.CompressFormat.PNG, 75, outputStream);
		else
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
		try {
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		bitmap.recycle();
	}
}
