/*
 * Part of the API server stand-in: reads its data files (stubs/server/data, on the test classpath).
 */
package apiserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

public final class Data {

	/** The bytes of data/NAME, or null when there is no such file. */
	public static byte[] bytes(String name) throws IOException {
		InputStream in = Data.class.getResourceAsStream("/data/" + name);
		if (in == null) {
			return null;
		}
		try {
			return ApiServer.readAll(in);
		} finally {
			in.close();
		}
	}

	public static String text(String name) throws IOException {
		byte[] bytes = bytes(name);
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	public static JSONArray array(String name) throws Exception {
		return new JSONArray(text(name));
	}
}
