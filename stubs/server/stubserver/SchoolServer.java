/*
 * 学校服务器的替身：真正的学校服务器拿不到，这里用 com.sun.net.httpserver 在 127.0.0.1 上模拟它。
 * 数据保存在内存中，启动时从 stubs/server/school-data.json 读入（资料文件在 stubs/server/files/）；
 * 每个应答都由这些数据和请求算出。只实现应用协议需要的部分。
 */
package stubserver;

import com.sun.net.httpserver.*;
import org.json.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Handles every request through one HttpServer context, holding the class lock so that no two
 * requests touch the in-memory maps at the same time; load fills these maps, and Topic/Create and
 * Topic/Reply change them. JSON answers are wrapped as {"Data": …}. A Refuse becomes its own
 * status code with a Message, and any other exception becomes a 500. Every API call except
 * /User/Login needs a SessionKey in the body, while a file download needs it in the Cookie header.
 */
public class SchoolServer {
	static final String DIR = "stubs/server/";
	static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	static HttpServer server;
	static JSONObject data;
	static final Map<String, JSONObject> users = new HashMap<>(), courses = new HashMap<>(), materials = new HashMap<>(),
			sessions = new HashMap<>(), byId = new HashMap<>(), byUrl = new HashMap<>();
	// 讨论位置（分类 Key、活动 AcessUrl、无分类课程为 "course:"+课程Id）→ 主题（最新在前）、所属课程
	static final Map<String, List<JSONObject>> places = new HashMap<>();
	static final Map<String, String> placeCourse = new HashMap<>(), topicPlace = new HashMap<>();
	static final Set<String> paid = new HashSet<>();
	static int created;

	@SuppressWarnings("serial")
	static class Refuse extends RuntimeException {
		final int code;
		Refuse(int code, String msg) { super(msg); this.code = code; }
	}

	/** 启动（已启动则不再启动），返回所监听的端口；port 为 0 时由系统挑一个空闲端口。 */
	public static synchronized int start(int port) {
		if (server != null) return server.getAddress().getPort();
		try {
			load(new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "school-data.json")), "UTF-8")));
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			s.createContext("/", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException { serve(ex); }
			});
			s.start();
			server = s;
			return s.getAddress().getPort();
		} catch (Exception e) {
			throw new RuntimeException("SchoolServer cannot start: " + e, e);
		}
	}

	/** 只有同一 JVM 里测试自己的调用能把用户标为已付费，HTTP 请求做不到。 */
	public static synchronized void markPaid(String studentId) { paid.add(studentId); }

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		start(port);
		System.out.println("SchoolServer listening on http://127.0.0.1:" + port + "/");
	}

	static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONArray arr(JSONObject o, String name) {
		JSONArray a = o.optJSONArray(name);
		return a == null ? new JSONArray() : a;
	}

	// ---------- 读数据 ----------
	static void load(JSONObject d) throws Exception {
		data = d;
		JSONArray a = d.getJSONArray("Users");
		for (int i = 0; i < a.length(); i++) users.put(a.getJSONObject(i).getString("StudentId"), a.getJSONObject(i));
		a = d.getJSONArray("Courses");
		for (int i = 0; i < a.length(); i++) {
			JSONObject c = a.getJSONObject(i), dis = c.optJSONObject("Discuss");
			String cid = c.getString("Id");
			courses.put(cid, c);
			JSONArray m = arr(c, "Materials"), acts = arr(c, "Activities"), cats = dis == null ? null : dis.optJSONArray("Categories");
			for (int j = 0; j < m.length(); j++) materials.put(m.getJSONObject(j).getString("Id"), m.getJSONObject(j));
			for (int j = 0; j < acts.length(); j++)
				if (acts.getJSONObject(j).optString("AcessUrl").length() > 0) addPlace(acts.getJSONObject(j).getString("AcessUrl"), cid, acts.getJSONObject(j));
			if (cats != null) for (int j = 0; j < cats.length(); j++) addPlace(cats.getJSONObject(j).getString("Key"), cid, cats.getJSONObject(j));
			else if (dis != null) addPlace("course:" + cid, cid, dis);
		}
	}

	// 一个位置的主题：Topics 原样，Fill 按数据文件里的说明生成
	static void addPlace(String key, String cid, JSONObject src) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		JSONArray t = arr(src, "Topics");
		for (int i = 0; i < t.length(); i++) l.add(t.getJSONObject(i));
		JSONObject f = src.optJSONObject("Fill");
		if (f != null) {
			JSONArray us = f.getJSONArray("Users");
			long t0 = FMT.parse(f.getString("Start")).getTime();
			for (int n = 1; n <= f.getInt("Count"); n++)
				l.add(obj("Id", f.getString("Prefix") + n, "Title", f.getString("Title").replace("{n}", "" + n),
						"Detail", f.getString("Detail").replace("{n}", "" + n), "UserName", us.getString(n % us.length()),
						"CreatedTime", FMT.format(new Date(t0 + n * f.optInt("Hours", 24) * 3600000L))));
		}
		Collections.sort(l, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) { return b.optString("CreatedTime").compareTo(a.optString("CreatedTime")); }
		});
		if (places.put(key, l) != null) throw new IllegalStateException("duplicate place " + key);
		placeCourse.put(key, cid);
		for (JSONObject o : l) index(o, key);
	}

	static void index(JSONObject t, String key) throws Exception {
		String id = t.getString("Id");
		if (byId.put(id, t) != null) throw new IllegalStateException("duplicate topic " + id);
		if (!t.has("Replies")) t.put("Replies", new JSONArray());
		t.put("TopicUrl", "topic-" + id);
		byUrl.put("topic-" + id, t);
		topicPlace.put(id, key);
	}

	// ---------- HTTP ----------
	static void serve(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			synchronized (SchoolServer.class) {
				String path = ex.getRequestURI().getPath();
				if (path.equals("/Material/File")) {
					JSONObject m = file(ex);
					out = Files.readAllBytes(Paths.get(DIR + "files/" + m.getString("File")));
					type = m.optString("Type").equals("pdf") ? "application/pdf"
							: m.optString("Type").equals("txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
					ex.getResponseHeaders().set("Content-Disposition", "attachment; filename*=UTF-8''" + URLEncoder.encode(m.getString("FileName"), "UTF-8"));
				} else {
					out = obj("Data", api(path, body(ex), ex)).toString().getBytes("UTF-8");
				}
			}
		} catch (Exception e) {
			code = e instanceof Refuse ? ((Refuse) e).code : 500;
			out = ("{\"Message\":" + JSONObject.quote(e instanceof Refuse ? e.getMessage() : "服务器内部错误：" + e) + "}").getBytes("UTF-8");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	// 请求体是一个 JSON 对象，值都是字符串
	static JSONObject body(HttpExchange ex) throws IOException {
		String s = new String(ex.getRequestBody().readAllBytes(), "UTF-8").trim();
		try { return new JSONObject(s.length() == 0 ? "{}" : s); } catch (JSONException e) { throw new Refuse(400, "请求格式错误"); }
	}

	// 下载：只有 Cookie 带着登录得到的 SessionKey 才给
	static JSONObject file(HttpExchange ex) throws Exception {
		boolean ok = false;
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies != null) for (String h : cookies) for (String c : h.split(";"))
			if (c.trim().startsWith("SessionKey=") && sessions.containsKey(c.trim().substring(11))) ok = true;
		if (!ok) throw new Refuse(403, "请先登录后再下载");
		String id = "", q = ex.getRequestURI().getRawQuery();
		if (q != null) for (String kv : q.split("&")) if (kv.startsWith("id=")) id = URLDecoder.decode(kv.substring(3), "UTF-8");
		JSONObject m = materials.get(id);
		if (m == null || !m.has("File")) throw new Refuse(404, "资料不存在");
		return m;
	}

	static Object api(String path, JSONObject r, HttpExchange ex) throws Exception {
		if (path.equals("/User/Login")) {
			JSONObject u = users.get(r.optString("StudentId"));
			if (u == null || !u.getString("Password").equals(r.optString("Password"))) throw new Refuse(401, "用户名或密码错误");
			String key = UUID.randomUUID().toString().replace("-", "");
			sessions.put(key, u);
			ex.getResponseHeaders().add("Set-Cookie", "SessionKey=" + key + "; Path=/");
			return obj("SessionKey", key, "StudentId", u.getString("StudentId"), "Name", u.getString("Name"), "QyffId", u.getString("QyffId"));
		}
		JSONObject u = sessions.get(r.optString("SessionKey"));
		if (u == null) throw new Refuse(401, "未登录或登录已失效");
		JSONArray res = new JSONArray();
		String cid = r.optString("CourseId"), title = r.optString("Title").trim(), content = r.optString("Content").trim();
		if (path.equals("/Course/List")) {
			JSONArray cs = u.getJSONArray("Courses");
			for (int i = 0; i < cs.length(); i++) res.put(obj("Id", cs.getString(i), "Name", courses.get(cs.getString(i)).getString("Name")));
			return res;
		}
		if (path.equals("/Notice/List")) return arr(course(u, cid), "Notices");
		if (path.equals("/Homework/List")) return arr(course(u, cid), "Homework");
		if (path.equals("/Material/List")) {
			JSONArray ms = arr(course(u, cid), "Materials");
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null) host = "127.0.0.1:" + server.getAddress().getPort();
			for (int i = 0; i < ms.length(); i++) {
				JSONObject m = ms.getJSONObject(i);
				boolean f = m.has("File");
				res.put(obj("Name", m.getString("Name"), "Url", f ? "http://" + host + "/Material/File?id=" + URLEncoder.encode(m.getString("Id"), "UTF-8") : "",
						"FileName", f ? m.getString("FileName") : "", "Illustration", f ? "" : m.optString("Illustration"), "Type", m.optString("Type")));
			}
			return res;
		}
		if (path.equals("/Activity/List")) {
			JSONArray as = arr(course(u, cid), "Activities");
			for (int i = 0; i < as.length(); i++) {
				JSONObject a = as.getJSONObject(i);
				res.put(obj("Id", a.getString("Id"), "Name", a.getString("Name"), "Description", a.optString("Description"), "AcessUrl", a.optString("AcessUrl")));
			}
			return res;
		}
		if (path.equals("/Topic/List")) return topicList(u, r);
		if (path.equals("/Topic/Detail")) {
			JSONObject t = byUrl.get(r.optString("TopicId"));
			if (t == null || !mine(u, topicPlace.get(t.getString("Id")))) throw new Refuse(404, "主题不存在");
			t.put("Click", t.optInt("Click") + 1);
			JSONArray rep = t.getJSONArray("Replies");
			res.put(post(t, ""));
			for (int i = 0; i < rep.length(); i++) res.put(post(rep.getJSONObject(i), "回复：" + t.getString("Title")));
			return obj("TopicList", res);
		}
		if (path.equals("/Topic/Create")) {
			String key = r.optString("ActivityId").length() > 0 ? r.optString("ActivityId") : "course:" + cid;
			if (!places.containsKey(key) || !mine(u, key) || title.length() == 0 || content.length() == 0) return false;
			String id;
			do id = "new" + (++created); while (byId.containsKey(id));
			JSONObject t = obj("Id", id, "Title", title, "Detail", content, "UserName", u.getString("Name"),
					"CreatedTime", FMT.format(new Date()), "Click", 0, "IsNew", true);
			index(t, key);
			places.get(key).add(0, t);
			return true;
		}
		if (path.equals("/Topic/Reply")) {
			JSONObject t = byId.get(r.optString("TopicId"));
			if (t == null || !mine(u, topicPlace.get(t.getString("Id"))) || content.length() == 0) return false;
			t.getJSONArray("Replies").put(obj("UserName", u.getString("Name"), "Title", title, "Detail", content, "CreatedTime", FMT.format(new Date())));
			return true;
		}
		boolean isPaid = paid.contains(u.getString("StudentId"));
		if (path.equals("/Pay/Info")) {
			String q = r.optString("QyffId").length() > 0 ? r.optString("QyffId") : u.getString("QyffId");
			JSONArray ps = data.getJSONArray("Products");
			for (int i = 0; i < ps.length(); i++) {
				JSONObject p = ps.getJSONObject(i);
				if (p.getString("QyffId").equals(q)) res.put(obj("ProductId", p.getString("ProductId"), "ProductName", p.getString("ProductName"),
						"FeeId", p.getString("FeeId"), "IsPaid", isPaid, "PayTypeList", data.getJSONArray("PayTypeList")));
			}
			return res;
		}
		if (path.equals("/Pay/Activate")) return obj("ActiveResult", false, "ErrorMessage", "激活码无效"); // 激活码一律不认
		if (path.equals("/Pay/OrderStatus")) return obj("OrderStatus", isPaid ? 1 : 0);
		throw new Refuse(404, "接口不存在：" + path);
	}

	static JSONObject course(JSONObject u, String cid) throws Exception {
		if (!mine(u, "course:" + cid)) throw new Refuse(404, "课程不存在或未选修");
		return courses.get(cid);
	}

	// 位置 key（或 "course:"+课程Id）属于该用户选修的课程吗
	static boolean mine(JSONObject u, String key) throws Exception {
		String cid = key == null ? null : key.startsWith("course:") ? key.substring(7) : placeCourse.get(key);
		JSONArray cs = u.getJSONArray("Courses");
		for (int i = 0; i < cs.length(); i++) if (cs.getString(i).equals(cid)) return courses.containsKey(cid);
		return false;
	}

	static JSONObject topicList(JSONObject u, JSONObject r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		String cat = r.optString("CategoryId"), cid = r.optString("CourseId");
		JSONArray cats = null;
		if (cat.length() > 0) {
			if (!places.containsKey(cat) || !mine(u, cat)) throw new Refuse(404, "讨论区不存在");
			for (JSONObject t : places.get(cat)) rows.add(row(t));
		} else {
			JSONObject dis = course(u, cid).optJSONObject("Discuss");
			cats = dis == null ? null : dis.optJSONArray("Categories");
			if (cats != null) for (int i = 0; i < cats.length(); i++) rows.add(categoryRow(cats.getJSONObject(i)));
			else if (places.containsKey("course:" + cid)) for (JSONObject t : places.get("course:" + cid)) rows.add(row(t));
		}
		int size = Math.max(1, num(r.optString("PageSize"), 20)), from = Math.max(0, num(r.optString("PageIndex"), 0)) * size;
		JSONArray page = new JSONArray();
		for (int i = from; i < rows.size() && i < from + size; i++) page.put(rows.get(i));
		return obj("Total", rows.size(), "IsHasChild", cats != null, "TopicList", page);
	}

	static int num(String s, int def) {
		try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return def; }
	}

	static JSONObject row(JSONObject t) throws Exception {
		JSONArray rep = t.getJSONArray("Replies");
		JSONObject last = rep.length() > 0 ? rep.getJSONObject(rep.length() - 1) : t;
		return obj("Id", t.getString("Id"), "Title", t.getString("Title"), "Detail", t.getString("Detail"), "UserName", t.getString("UserName"),
				"CreatedTime", t.getString("CreatedTime"), "LastPostUser", last.getString("UserName"), "LastPostTime", last.getString("CreatedTime"),
				"ReNum", rep.length(), "Click", t.optInt("Click"), "IsTop", t.optBoolean("IsTop"), "IsNew", t.optBoolean("IsNew"),
				"TopicUrl", t.getString("TopicUrl"));
	}

	// 分类作为一行：ReNum = 主题数，Click = 点击之和，CreatedTime = 最早主题的时间，LastPost = 最新的帖子
	static JSONObject categoryRow(JSONObject c) throws Exception {
		int clicks = 0;
		String first = "", lastTime = "", lastUser = "";
		List<JSONObject> l = places.get(c.getString("Key"));
		for (JSONObject t : l) {
			JSONObject w = row(t);
			clicks += w.getInt("Click");
			if (first.length() == 0 || w.getString("CreatedTime").compareTo(first) < 0) first = w.getString("CreatedTime");
			if (w.getString("LastPostTime").compareTo(lastTime) > 0) { lastTime = w.getString("LastPostTime"); lastUser = w.getString("LastPostUser"); }
		}
		return obj("Id", c.getString("Id"), "Title", c.getString("Name"), "Detail", c.optString("Detail"), "UserName", c.optString("UserName"),
				"CreatedTime", first, "LastPostUser", lastUser, "LastPostTime", lastTime, "ReNum", l.size(), "Click", clicks,
				"IsTop", false, "IsNew", false, "TopicUrl", c.getString("Key"));
	}

	static JSONObject post(JSONObject p, String defTitle) throws Exception {
		String t = p.optString("Title");
		return obj("UserName", p.getString("UserName"), "Title", t.length() > 0 ? t : defTitle, "Detail", p.getString("Detail"), "CreatedTime", p.getString("CreatedTime"));
	}
}
