package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import android.util.Base64;

/**
 * Reversible keyed encoding of request texts: the UTF-8 bytes are mixed with the MD5 digest of
 * the key and written as Base64; Decode undoes Encode with the same key.
 */
public final class CryptoUtil {

	public static String process(String text, CodecMode mode, String key)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// The 16-byte digest repeats across the data: byte i is mixed with digest[i % 16].
		byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		// Decode expects Base64 without line breaks, the form Encode writes.
		byte[] data = mode == CodecMode.Encode ? text.getBytes("UTF-8") : Base64.decode(text, Base64.NO_WRAP);
		for (int i = 0; i < data.length; i++) {
			// XOR with the same byte twice gives back the original, so one loop serves both modes.
			data[i] ^= digest[i % digest.length];
		}
		return mode == CodecMode.Encode ? Base64.encodeToString(data, Base64.NO_WRAP) : new String(data, "UTF-8");
	}

	public static long currentTime() {
		// Seconds since the epoch.
		return System.currentTimeMillis() / 1000;
	}
}
