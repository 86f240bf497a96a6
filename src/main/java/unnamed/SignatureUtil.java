package unnamed;

import java.security.MessageDigest;

/**
 * Signs a request text: the lowercase hex MD5 digest of its UTF-8 bytes.
 */
public final class SignatureUtil {

	public static String sign(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			// OR 0x100 keeps the leading zero: byte 0x0a gives "10a", trimmed to "0a".
			hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
		}
		return hex.toString();
	}
}
