/*
 * Part of the API server stand-in: the expose board. m=upload (a multipart form: auth, apiid, img1
 * to img3) stores a post and its pictures (written beside data/files, so served under
 * ApiServer.FILES); m=arclist for type 2 lists the seed posts of data/expose.json, then the stored
 * ones, a page at a time; m=content for type 2 answers one post.
 */
package apiserver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiSigner;

final class ExposeApi {

	static final int PER_PAGE = 4;
	/** The posts uploaded since the server started, oldest first. */
	private static final List<JSONObject> POSTED = new ArrayList<JSONObject>();
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	static void register() {
		// ApiServer reads no multipart form, so an upload reaches its routes without a decoded m.
		ApiServer.route(null, ExposeApi::upload);
		ApiServer.route("arclist:2", ExposeApi::list);
		ApiServer.route("content:2", ExposeApi::content);
	}

	private static List<JSONObject> posts() throws Exception {
		JSONArray seeds = Data.array("expose.json");
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (int i = 0; i < seeds.length(); i++) {
			all.add(seeds.getJSONObject(i));
		}
		synchronized (POSTED) {
			all.addAll(POSTED);
		}
		return all;
	}

	private static String arcurl(JSONObject post) throws Exception {
		return "http://apps.health-api.example/article/" + post.getInt("id") + ".html";
	}

	static Object list(ApiServer.Request request) throws Exception {
		List<JSONObject> all = posts();
		int page = Math.max(request.getInt("page", 1), 1);
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * PER_PAGE; i < Math.min(all.size(), page * PER_PAGE); i++) {
			JSONObject post = all.get(i);
			JSONObject item = new JSONObject().put("", post.getInt("id")).put("title", post.getString("title"))
					.put("description", post.getString("description")).put("senddate", post.getString("senddate"))
					.put("arcurl", arcurl(post)).put("litpic", post.getString("litpic"))
					.put("field1", post.getString("field1"));
			if (post.has("field2")) {
				item.put("field2", post.getInt("field2"));
			}
			list.put(item);
		}
		return new JSONObject().put("count", all.size()).put("maxpage", (all.size() + PER_PAGE - 1) / PER_PAGE)
				.put("page", page).put("perpage", PER_PAGE).put("list", list).toString();
	}

	static Object content(ApiServer.Request request) throws Exception {
		int id = request.getInt("id", -1);
		for (JSONObject post : posts()) {
			if (post.getInt("id") == id) {
				return new JSONObject().put("id", id).put("typeid", 2).put("title", post.getString("title"))
						.put("description", post.getString("description")).put("arcurl", arcurl(post))
						.put("litpic", post.getString("litpic")).put("source", "网友")
						.put("senddate", post.getString("senddate")).put("body", post.getString("body")).toString();
			}
		}
		return "<p>" + ArticleApi.NOT_FOUND + "</p>";
	}

	/** Reads the form's text fields into the request and returns its files by field name. */
	private static Map<String, byte[]> readForm(ApiServer.Request request) {
		String delimiter = "--" + request.contentType.replaceAll(".*boundary=([^;]+).*", "$1");
		// ISO-8859-1 keeps one char a byte, so the files' bytes come back unchanged.
		String body = new String(request.body, StandardCharsets.ISO_8859_1);
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		int at = body.indexOf(delimiter);
		while (at >= 0 && !body.startsWith("--", at + delimiter.length())) {
			int start = at + delimiter.length() + 2;
			at = body.indexOf("\r\n" + delimiter, start);
			String part = body.substring(start, at < 0 ? body.length() : at);
			int split = part.indexOf("\r\n\r\n");
			String headers = part.substring(0, split);
			byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
			Matcher name = NAME.matcher(headers);
			name.find();
			if (FILENAME.matcher(headers).find()) {
				files.put(name.group(1), content);
			} else {
				request.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
			}
			at = at < 0 ? -1 : at + 2;
		}
		return files;
	}

	static Object upload(ApiServer.Request request) throws Exception {
		if (request.contentType == null || !request.contentType.startsWith("multipart/form-data")) {
			return null;
		}
		Map<String, byte[]> pictures = readForm(request);
		ApiServer.decodeAuth(request, ApiSigner.authKey);
		if (!"upload".equals(request.get("m"))) {
			return null;
		}
		String content = request.get("content");
		if (content == null || content.trim().length() == 0) {
			return new JSONObject().put("error", "content is empty").toString();
		}
		for (Map.Entry<String, byte[]> picture : pictures.entrySet()) {
			if (ImageIO.read(new ByteArrayInputStream(picture.getValue())) == null) {
				return new JSONObject().put("error", picture.getKey() + " is no picture").toString();
			}
		}
		synchronized (POSTED) {
			int id = 0;
			for (JSONObject post : posts()) {
				id = Math.max(id, post.getInt("id"));
			}
			id++;
			File dir = new File(Data.class.getResource("/data/files/expose_pic.png").toURI()).getParentFile();
			String litpic = "";
			String body = "";
			for (Map.Entry<String, byte[]> picture : pictures.entrySet()) {
				String name = "expose_upload_" + id + "_" + picture.getKey() + ".jpg";
				Files.write(new File(dir, name).toPath(), picture.getValue());
				litpic = litpic.length() > 0 ? litpic : ApiServer.FILES + name;
				body += "<img src='" + ApiServer.FILES + name + "'/><p/>";
			}
			POSTED.add(new JSONObject().put("id", id).put("title", content.length() > 20 ? content.substring(0, 20) : content)
					.put("description", content).put("senddate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
					.put("litpic", litpic).put("field1", "").put("body", body + "<p>" + content + "</p>"));
			return new JSONObject().put("isok", 1).put("id", id).toString();
		}
	}
}
