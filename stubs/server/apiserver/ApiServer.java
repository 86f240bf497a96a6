/*
 * Stand-in for the app's own API servers (apps.health-api.example, apps.healthsite.example,
 * apps.healthnews.example, R.string.urlroot) and Renren's REST server: one small HTTP server on
 * 127.0.0.1:80 (stubs/hosts maps those names here). It decodes each request's auth with the app's
 * own CryptoUtil and answers from its data files (stubs/server/data) and from what clients posted.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import unnamed.ApiSigner;
import unnamed.CodecMode;
import unnamed.CryptoUtil;

public final class ApiServer {

	/** Answers one request; null answers 404. */
	public interface Endpoint {
		Object answer(Request request) throws Exception;
	}

	/** A request: the form fields, the fields decoded from auth, and the raw body. */
	public static final class Request {
		public final String path;
		public final String contentType;
		public final byte[] body;
		public final Map<String, String> params = new LinkedHashMap<String, String>();

		Request(String path, String contentType, byte[] body) {
			this.path = path;
			this.contentType = contentType;
			this.body = body;
		}

		public String get(String name) {
			return params.get(name);
		}

		public int getInt(String name, int otherwise) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (RuntimeException e) {
				return otherwise;
			}
		}
	}

	/** Routes by the decoded "m" value, or "m:typeid" where one type is answered apart. */
	private static final Map<String, Endpoint> ROUTES = new HashMap<String, Endpoint>();
	/** Routes by the request path's end, for servers that have no "m". */
	private static final Map<String, Endpoint> PATHS = new HashMap<String, Endpoint>();

	private static HttpServer server;

	public static void route(String m, Endpoint endpoint) {
		ROUTES.put(m, endpoint);
	}

	public static void path(String suffix, Endpoint endpoint) {
		PATHS.put(suffix, endpoint);
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		StartApi.register();
		NewsApi.register();
		ArticleApi.register();
		ShareApi.register();
		ExposeApi.register();
		ToolsApi.register();
		server = HttpServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), 80), 50);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", ApiServer::handle);
		server.start();
	}

	/** Stops answering, as a server that can't be reached; start() serves again. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The base URL of files served from data/files: images and downloads named by the data. */
	public static final String FILES = "http://apps.health-api.example/files/";

	private static void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		int status = 200;
		// UTF-8 text with no charset named, as the app's servers answer.
		String type = "text/html";
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = readAll(exchange.getRequestBody());
			Request request = new Request(path, exchange.getRequestHeaders().getFirst("Content-Type"), body);
			parseForm(exchange.getRequestURI().getRawQuery(), request.params);
			if (request.contentType != null && request.contentType.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(body, StandardCharsets.UTF_8), request.params);
			}
			Object result;
			if (path.startsWith("/files/")) {
				result = Data.bytes("files/" + path.substring("/files/".length()));
				type = "application/octet-stream";
			} else {
				result = dispatch(request);
			}
			if (result == null) {
				status = 404;
				answer = "not found".getBytes(StandardCharsets.UTF_8);
			} else {
				answer = result instanceof byte[] ? (byte[]) result : result.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static Object dispatch(Request request) throws Exception {
		for (Map.Entry<String, Endpoint> entry : PATHS.entrySet()) {
			if (request.path.endsWith(entry.getKey())) {
				decodeAuth(request, ApiSigner.listAuthKey);
				return entry.getValue().answer(request);
			}
		}
		decodeAuth(request, ApiSigner.authKey);
		String m = request.get("m");
		Endpoint endpoint = ROUTES.get(m + ":" + request.get("typeid"));
		if (endpoint == null) {
			endpoint = ROUTES.get(m);
		}
		return endpoint == null ? null : endpoint.answer(request);
	}

	/** Adds the fields of the auth text, encoded by the app with its CryptoUtil. */
	public static void decodeAuth(Request request, String key) throws Exception {
		String auth = request.get("auth");
		if (auth != null && auth.length() > 0) {
			parseForm(CryptoUtil.process(auth, CodecMode.Decode, key), request.params);
		}
	}

	public static void parseForm(String text, Map<String, String> into) throws IOException {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
