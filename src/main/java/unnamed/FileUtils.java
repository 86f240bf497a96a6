package unnamed;

import java.io.File;

/**
 * File steps of ImageCompressor: it checks the source, then empties its place before writing the
 * compressed image back.
 */
final class FileUtils {

	static boolean fileExists(String filename) {
		// False for null, for missing paths and for directories.
		return filename != null && new File(filename).isFile();
	}

	/** Makes the folders that the file goes in. */
	static void prepareFile(String filename) {
		File parent = new File(filename).getParentFile();
		// A bare file name has no parent, so nothing is made.
		if (parent != null) {
			parent.mkdirs();
		}
	}

	/** Deletes the old file. */
	static void cleanupFile(String filename) {
		// The result of delete is ignored; a missing file is not treated as an error.
		new File(filename).delete();
	}
}
