/*
 * Stand-in for the app's news backend, which cannot be had here: the app API on s.demo.example,
 * feedback on wx.demo.example, the update check on updates.example and the /NewsFiles pictures on
 * www.news-portal.example. stubs/hosts points those names at 127.0.0.1, where this program listens
 * on port 80. Every answer is computed from stubs/news-data.json and the request; posted reviews
 * and feedback are kept in memory while it runs.
 *
 * Run: java -cp <android-all jar, for org.json> stubs/NewsServer.java [port]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsServer {
	static final int OK = 10006;
	static final File DIR = new File("stubs");

	final JSONArray categories;
	final Map<Integer, JSONArray> classesBySite = new HashMap<>();
	final List<JSONObject> news = new ArrayList<>();
	final List<JSONObject> reviews = new ArrayList<>();
	final List<JSONObject> feedback = new ArrayList<>();
	final JSONArray versions;

	NewsServer(JSONObject data) throws Exception {
		categories = data.getJSONArray("categories");
		JSONObject classes = data.getJSONObject("classes");
		for (Iterator<String> siteIds = classes.keys(); siteIds.hasNext();) {
			String siteId = siteIds.next();
			classesBySite.put(Integer.valueOf(siteId), classes.getJSONArray(siteId));
		}
		JSONArray newsArray = data.getJSONArray("news");
		for (int i = 0; i < newsArray.length(); i++) {
			news.add(newsArray.getJSONObject(i));
		}
		// seeded reviews are kept in the form the app posts them: URL-encoded UTF-8
		JSONArray seeded = data.getJSONArray("reviews");
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject review = seeded.getJSONObject(i);
			review.put("Content", URLEncoder.encode(review.getString("Content"), "utf-8"));
			addReview(review);
		}
		versions = data.getJSONArray("versions");
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		String text = new String(Files.readAllBytes(new File(DIR, "news-data.json").toPath()), StandardCharsets.UTF_8);
		NewsServer backend = new NewsServer(new JSONObject(text));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", backend::handle);
		server.start();
		System.out.println("NewsServer listening on 127.0.0.1:" + port);
	}

	void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery(), "utf-8");
			if ("POST".equals(exchange.getRequestMethod())) {
				params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1),
						charsetOf(exchange.getRequestHeaders().getFirst("Content-Type"))));
			}
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/NewsFiles/")) {
				File picture = new File(new File(DIR, "NewsFiles"), new File(path).getName());
				if (picture.isFile()) {
					send(exchange, 200, "image/png", Files.readAllBytes(picture.toPath()));
				} else {
					send(exchange, 404, "text/plain", "not found".getBytes());
				}
				return;
			}
			JSONObject answer = answer(path, params);
			if (answer == null) {
				send(exchange, 404, "text/plain", "not found".getBytes());
			} else {
				send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes());
		}
	}

	JSONObject answer(String path, Map<String, String> params) throws Exception {
		switch (path) {
		case "/appnews/app/getSite":
			return success(categories);
		case "/appnews/app/getSiteClass":
			JSONArray classes = classesBySite.get(intParam(params, "siteId", 0));
			if (classes == null) {
				return failure(10001, "站点不存在");
			}
			return success(new JSONObject().put("ClassList", classes));
		case "/appnews/app/getPaperNewsList":
			return success(newsList(params));
		case "/appnews/app/getPaperReviewList":
			return success(new JSONArray(page(reviewsOf(params.get("newsId"), params.get("domain")), params)));
		case "/appnews/app/addReview":
			return postReview(params);
		case "/search/api/app/Feedback/AddFeedback":
			if (isEmpty(params.get("content"))) {
				return failure(10002, "反馈内容不能为空");
			}
			feedback.add(new JSONObject(params));
			return failure(OK, "提交成功，感谢您的反馈");
		case "/search/shoujiapp/checkup.asp":
			return checkUpdate(params);
		default:
			return null;
		}
	}

	JSONObject newsList(Map<String, String> params) throws JSONException {
		int siteId = intParam(params, "siteId", 0);
		List<String> classIds = Arrays.asList(String.valueOf(params.get("classId")).split(","));
		List<JSONObject> matching = new ArrayList<>();
		for (JSONObject item : news) {
			if (item.getInt("SiteId") == siteId && classIds.contains(item.getString("ClassId"))) {
				matching.add(item);
			}
		}
		// newest first
		matching.sort((a, b) -> b.optString("AddDate").compareTo(a.optString("AddDate")));
		JSONArray pictures = new JSONArray();
		JSONArray items = new JSONArray();
		for (JSONObject item : matching) {
			if (item.has("PicPath")) {
				pictures.put(new JSONObject().put("NewsId", item.getString("NewsId")).put("Title", item.getString("Title"))
						.put("Path", item.getString("Path")).put("PicPath", item.getString("PicPath")));
			}
		}
		for (JSONObject item : page(matching, params)) {
			JSONObject one = new JSONObject(item.toString());
			one.remove("PicPath");
			one.put("CommentCount", reviewsOf(one.getString("NewsId"), one.getString("Domain")).size());
			items.put(one);
		}
		return new JSONObject().put("PicNewsList", pictures).put("NewsList", items);
	}

	List<JSONObject> reviewsOf(String newsId, String domain) {
		List<JSONObject> list = new ArrayList<>();
		// newest first
		for (int i = reviews.size() - 1; i >= 0; i--) {
			JSONObject review = reviews.get(i);
			if (review.optString("NewsId").equals(newsId) && review.optString("Domain").equals(domain)) {
				list.add(review);
			}
		}
		return list;
	}

	JSONObject postReview(Map<String, String> params) throws JSONException {
		JSONObject item = findNews(params.get("newsId"));
		if (item == null || !item.getString("Domain").equals(params.get("domain"))) {
			return failure(10003, "资讯不存在");
		}
		if (isEmpty(params.get("content"))) {
			return failure(10002, "评论内容不能为空");
		}
		int userId = 2000 + reviews.size() + 1;
		addReview(new JSONObject().put("NewsId", item.getString("NewsId")).put("Content", params.get("content"))
				.put("UserId", userId).put("UserName", "网友" + userId).put("Domain", item.getString("Domain"))
				.put("ToWho", intParam(params, "to", 0))
				.put("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return failure(OK, "评论成功");
	}

	void addReview(JSONObject review) throws JSONException {
		if (!review.has("Domain")) {
			review.put("Domain", findNews(review.getString("NewsId")).getString("Domain"));
		}
		review.put("Id", reviews.size() + 1);
		reviews.add(review);
	}

	JSONObject findNews(String newsId) throws JSONException {
		for (JSONObject item : news) {
			if (item.getString("NewsId").equals(newsId)) {
				return item;
			}
		}
		return null;
	}

	JSONObject checkUpdate(Map<String, String> params) throws Exception {
		int appType = intParam(params, "apptype", 0);
		int appCode = intParam(params, "appcode", 0);
		JSONObject newest = null;
		for (int i = 0; i < versions.length(); i++) {
			JSONObject version = versions.getJSONObject(i);
			if (version.getInt("apptype") == appType && version.getInt("code") > appCode
					&& (newest == null || version.getInt("code") > newest.getInt("code"))) {
				newest = version;
			}
		}
		if (newest == null) {
			return new JSONObject().put("S", 0);
		}
		return new JSONObject().put("S", 1).put("version", newest.getString("version"))
				.put("Content", URLEncoder.encode(newest.getString("Content"), "utf-8"))
				.put("url", URLEncoder.encode(newest.getString("url"), "utf-8"));
	}

	// page P of K, pages counting from 1; a page below 1 reads as 1
	static List<JSONObject> page(List<JSONObject> all, Map<String, String> params) {
		int pageIndex = Math.max(1, intParam(params, "pageIndex", 1));
		int pageSize = Math.max(1, intParam(params, "pageSize", 10));
		int from = Math.min(all.size(), (pageIndex - 1) * pageSize);
		return all.subList(from, Math.min(all.size(), from + pageSize));
	}

	static JSONObject success(Object list) throws JSONException {
		return failure(OK, "成功").put("list", list);
	}

	static JSONObject failure(int status, String msg) throws JSONException {
		return new JSONObject().put("S", status).put("msg", msg);
	}

	static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}

	static int intParam(Map<String, String> params, String name, int fallback) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	static String charsetOf(String contentType) {
		int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
		return at < 0 ? "utf-8" : contentType.substring(at + 8).trim();
	}

	static Map<String, String> parse(String encoded, String charset) throws IOException {
		Map<String, String> params = new HashMap<>();
		if (encoded == null || encoded.isEmpty()) {
			return params;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, charset), URLDecoder.decode(value, charset));
		}
		return params;
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
