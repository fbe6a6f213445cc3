/*
 * Stand-in for the app's own HTTP server ("healthtoday", reached through base.server.ServerApi,
 * FoodServerClient and UploadClient), which can't be had. Plain JDK com.sun.net.httpserver on a
 * loopback port, under /healthtoday/ with the paths the app calls: me, StateTable, FoodTable, eat,
 * foodcomment, UserData (GET) and UploadRecord (multipart POST). It keeps what the app sends in
 * memory and answers each query from that store in the reply format the app's parsers read; an
 * unknown request or record gets "-1", an empty list "".
 */
package tiantian.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class HealthTodayServer {

	/** Users by account id: the last "me" parameters sent for them (type 0 sign-up, type 1 body). */
	public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	/** Account id by sign-up name (phone). */
	final Map<String, String> idByName = new HashMap<>();
	/** First weight each user sent, for the weight-change list. */
	final Map<String, Float> firstWeight = new HashMap<>();
	/** Follows: account id -> the ids it follows. */
	public final Map<String, Set<String>> follows = new HashMap<>();
	/** State records, oldest first: content, comments (~), poster, id, date, hour, type. */
	public final List<String[]> posts = new ArrayList<>();
	/** Foods sent to FoodTable, by name: name, weight, enegy, protain, fat, co, dim. */
	public final Map<String, String[]> foods = new LinkedHashMap<>();
	/** Food comment threads, by key: food names, comments (~), hours. */
	public final List<String[]> foodComments = new ArrayList<>();
	/** Diary and usage lines: the user_id text of me?type=6, then "#" and the day of the year. */
	public final List<String> diary = new ArrayList<>();
	/** Counter lines from UserData (p0..p9). */
	public final List<Map<String, String>> userData = new ArrayList<>();
	/** Uploaded records: the text parts, and "file" = the uploaded file's name and size. */
	public final List<Map<String, String>> records = new ArrayList<>();

	private HttpServer server;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HealthTodayServer s = start(port);
		System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/healthtoday/");
	}

	/** Starts a stand-in on 127.0.0.1 (port 0 = a free one). */
	public static HealthTodayServer start(int port) throws IOException {
		HealthTodayServer s = new HealthTodayServer();
		s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.server.createContext("/healthtoday/", s::handle);
		s.server.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String reply;
		try {
			String path = ex.getRequestURI().getPath().substring("/healthtoday/".length());
			synchronized (this) {
				if (path.equals("UploadRecord") && ex.getRequestMethod().equals("POST"))
					reply = upload(ex);
				else
					reply = answer(path, query(ex.getRequestURI().getRawQuery()));
			}
		} catch (RuntimeException e) {
			reply = "-1";
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				q.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	String answer(String path, Map<String, String> q) {
		String type = q.getOrDefault("type", "");
		switch (path) {
			case "me": return me(type, q);
			case "StateTable": return stateTable(type, q);
			case "FoodTable": return foodTable(type, q);
			case "eat": return eat(type, q);
			case "foodcomment": return foodComment(type, q);
			case "UserData":
				userData.add(q);
				return "1";
			default: return "-1";
		}
	}

	private String me(String type, Map<String, String> q) {
		String id = q.get("id");
		switch (type) {
			case "0": { // sign-up with the body data; the reply is the account id
				String name = q.get("name");
				if (name == null || name.isEmpty())
					return "-1";
				String account = idByName.computeIfAbsent(name, n -> String.valueOf(10001 + idByName.size()));
				saveBody(account, q);
				return account;
			}
			case "1": // body data
				if (q.getOrDefault("user_id", "").isEmpty())
					return "-1";
				saveBody(q.get("user_id"), q);
				return "1";
			case "6":
				diary.add(q.get("user_id") + "#" + q.get("date"));
				return "1";
			case "7": {
				Map<String, String> u = users.get(q.get("user_id"));
				return u == null ? "-1" : u.get("height") + "_" + u.get("weight") + "_" + u.get("age") + "_"
						+ u.get("sport") + "_" + u.get("sex") + "_" + u.get("tast");
			}
			case "12": { // weight change in grams of every user, most lost first
				StringBuilder sb = new StringBuilder();
				for (String u : byChange())
					sb.append(u).append('_').append(change(u)).append(';');
				return sb.toString();
			}
			case "22": {
				List<String> ranked = byChange();
				int rank = ranked.indexOf(id) + 1;
				return rank == 0 ? "-1" : change(id) + ";" + rank;
			}
			case "18":
				follows.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(userToken(q.get("mecare")));
				return "1";
			case "20": {
				Set<String> f = follows.get(id);
				return f != null && f.remove(userToken(q.get("mecare"))) ? "1" : "-1";
			}
			case "19": {
				StringBuilder sb = new StringBuilder();
				for (String f : follows.getOrDefault(id, Collections.emptySet()))
					sb.append('s').append(f).append('_');
				return sb.toString();
			}
			case "21": {
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, Set<String>> e : follows.entrySet())
					if (e.getValue().contains(id))
						sb.append(e.getKey()).append(';');
				return sb.toString();
			}
			case "24": // days with a weight card
				return id + ";" + cardDays(id);
			case "25": // days with a weight card: own line, then the ranking
			case "26": { // number of posts: own line, then the ranking
				List<String> ranked = new ArrayList<>();
				for (String[] p : posts)
					if (!ranked.contains(p[2]))
						ranked.add(p[2]);
				ranked.sort((a, b) -> score(type, b) - score(type, a));
				int rank = ranked.indexOf(id) + 1;
				if (rank == 0)
					return "-1";
				StringBuilder sb = new StringBuilder(type.equals("25") ? "x_" + cardDays(id) + "_" + rank : id + "," + rank);
				for (String u : ranked)
					sb.append(';').append(u).append('_').append(score(type, u));
				return sb.append(';').toString();
			}
			default: return "-1";
		}
	}

	private void saveBody(String account, Map<String, String> q) {
		users.put(account, q);
		firstWeight.putIfAbsent(account, Float.valueOf(q.get("weight")));
	}

	private static String userToken(String token) {
		return token.replaceAll("^s|_$", "");
	}

	private int change(String user) {
		return Math.round((Float.parseFloat(users.get(user).get("weight")) - firstWeight.get(user)) * 1000);
	}

	private List<String> byChange() {
		List<String> ranked = new ArrayList<>(firstWeight.keySet());
		ranked.sort((a, b) -> change(a) - change(b));
		return ranked;
	}

	private int cardDays(String user) {
		Set<String> days = new TreeSet<>();
		for (String[] p : posts)
			if (p[2].equals(user) && p[6].equals("3"))
				days.add(p[4]);
		return days.size();
	}

	private int score(String type, String user) {
		if (type.equals("25"))
			return cardDays(user);
		int n = 0;
		for (String[] p : posts)
			if (p[2].equals(user))
				n++;
		return n;
	}

	private String stateTable(String type, Map<String, String> q) {
		String like = q.get("like"), types = q.get("types");
		switch (type) {
			case "6": // a talk or topic post
			case "9": { // a check-in, meal or sport record
				Calendar now = Calendar.getInstance();
				posts.add(new String[] { q.get("name"), q.getOrDefault("label", ""), like, String.valueOf(posts.size() + 1),
						new SimpleDateFormat("yyyy.MM.dd").format(now.getTime()), String.valueOf(now.get(Calendar.HOUR_OF_DAY)), types });
				return "1";
			}
			case "3": // a post's comments, replaced
				if (q.containsKey("id")) {
					for (String[] p : posts)
						if (p[3].equals(q.get("id"))) {
							p[1] = q.get("label");
							return "1";
						}
					return "-1";
				}
				break;
			case "27": { // how many records of one type a user has
				int n = 0;
				for (String[] p : posts)
					if (p[2].equals(like) && p[6].equals(types))
						n++;
				return String.valueOf(n);
			}
			case "26": { // a user's posts and the comments on them
				int n = 0, c = 0;
				for (String[] p : posts)
					if (p[2].equals(like)) {
						n++;
						c += p[1].isEmpty() ? 0 : p[1].split("~").length;
					}
				return n + ";" + c + ";";
			}
			case "13":
			case "25":
				return list(p -> p[6].equals(types));
			case "4":
			case "24":
				if (like != null) { // a user's records and those of whom they follow
					Set<String> who = new HashSet<>(follows.getOrDefault(like, Collections.emptySet()));
					who.add(like);
					return list(p -> who.contains(p[2]));
				}
				break;
		}
		// the friends tabs 1-4 (weight card, breakfast, lunch, dinner) and the meal slots 10-12
		int t = Integer.parseInt(type);
		String wanted = t >= 1 && t <= 4 ? new String[] { "3", "10", "11", "12" }[t - 1] : type;
		return list(p -> p[6].equals(wanted));
	}

	private String list(java.util.function.Predicate<String[]> keep) {
		StringBuilder sb = new StringBuilder();
		for (int i = posts.size() - 1; i >= 0; i--)
			if (keep.test(posts.get(i)))
				sb.append(String.join("_", posts.get(i))).append(';');
		return sb.toString();
	}

	private String foodTable(String type, Map<String, String> q) {
		String name = q.get("name");
		if (type.equals("0")) {
			if (name == null || name.isEmpty() || foods.containsKey(name))
				return "-1";
			foods.put(name, new String[] { name, q.get("weight"), q.get("enegy"), q.get("protain"), q.get("fat"), q.get("co"), q.get("dim") });
			return "1";
		}
		String[] f = foods.get(name);
		return f == null ? "" : String.join("_", f) + "_null";
	}

	private String eat(String type, Map<String, String> q) {
		if (q.containsKey("la")) { // eaten near a place: user, la, lo, date, record id, hour, name
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < records.size(); i++) {
				Map<String, String> r = records.get(i);
				sb.append(String.join("_", r.get("user_id"), r.get("la"), r.get("lo"), r.get("date"), String.valueOf(i + 1),
						r.get("hour"), r.get("name"))).append(';');
			}
			return sb.toString();
		}
		Map<String, Integer> count = new LinkedHashMap<>();
		for (Map<String, String> r : records)
			count.merge(r.get("name"), 1, Integer::sum);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Integer> e : count.entrySet())
			sb.append(e.getKey()).append(type.equals("6") ? "_" + e.getValue() : "").append(';');
		return type.equals("6") || type.equals("9") ? sb.toString() : "-1";
	}

	private String foodComment(String type, Map<String, String> q) {
		if (type.equals("1")) {
			int key = Integer.parseInt(q.get("id"));
			if (key < 1 || key > foodComments.size())
				return "-1";
			foodComments.get(key - 1)[1] = q.get("label");
			return "1";
		}
		// the thread for these foods at this meal level, opened on first asking
		for (int i = 0; i < foodComments.size(); i++) {
			String[] c = foodComments.get(i);
			if (c[0].equals(q.get("name")) && c[2].equals(q.get("hours")))
				return c[0] + "_" + c[1] + "_" + c[2] + "_" + (i + 1);
		}
		foodComments.add(new String[] { q.get("name"), "", q.get("hours") });
		return q.get("name") + "__" + q.get("hours") + "_" + foodComments.size();
	}

	/** multipart/form-data: text parts are kept as sent, a file part as its name and size. */
	private String upload(HttpExchange ex) throws IOException {
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]*).*", "$1");
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			in.transferTo(buf);
		}
		String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
		Map<String, String> record = new HashMap<>();
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0)
				continue;
			String head = part.substring(0, end), data = part.substring(end + 4, part.length() - 2);
			String name = head.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
			if (head.contains("filename="))
				record.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") + ":" + data.length());
			else
				record.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		records.add(record);
		return "1";
	}
}
