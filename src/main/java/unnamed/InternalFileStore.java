/*
 * Reads and writes whole text files in the app's private internal storage through the Context file
 * APIs. readFile copies the file in 1 KB chunks, decodes it with the platform default charset, and
 * throws IOException, including when the file does not exist. writeFile replaces any existing
 * content and prints, rather than throws, any failure.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class InternalFileStore {

	private Context context;

	public InternalFileStore(final Context context) {
		this.context = context;
	}

	public final String readFile(final String filename) throws IOException {
		final FileInputStream fis = context.openFileInput(filename);
		Log.e("***************", filename);
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		final byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = fis.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.close();
		fis.close();
		return bos.toString();

	}

	public final void writeFile(final String filename, final String content) {
		try {
			FileOutputStream fos = context.openFileOutput(filename,
					Context.MODE_PRIVATE);
			fos.write(content.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
