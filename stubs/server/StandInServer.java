/*
 * Stand-in for the app's backend web services: the wait-time, news, lounge, store, account and
 * guide services the app reaches over plain http on its placeholder hosts. route() lists every
 * call by its path; each answers in the XML, HTML or text form that the app's parser for it
 * reads. It keeps all state in memory, seeded from stubs/server/seed.txt.
 *
 * Start it from the repo root (as root, for port 80):
 *     java stubs/server/StandInServer.java
 * Options: -Dport=<n> (default 80), -Dseed=<path of seed.txt> (default stubs/server/seed.txt in the
 * working directory, else found from the class location).
 * It listens on 127.0.0.1 only and answers every Host alike, routing by path. The app's JVM reaches
 * it with -Djdk.net.hosts.file=stubs/hosts. Every answer is "200 OK"; failures are in the body.
 *
 * The root element of the rides feed is the RSS constant of the app's AndroidSaxFeedParser; it is
 * read from that source file (src/main/java/com/MW/AndroidSaxFeedParser.java beside stubs/) at start,
 * or given with -Dfeedroot=<name>.
 */

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StandInServer {

	// ---------------------------------------------------------------- data

	static class Park { int id; String name; double lat, lon; }
	/** Anything with a position (sorted by distance in the nearby feed). */
	static class Spot { double lat, lon; }
	static class Ride extends Spot { int id, park; String name, land; boolean fp; String fpText = "", fpPosted = ""; }
	static class Submission { int ride, user; String value, hw; long time; }
	/** An event (show), restroom or charging station. */
	static class Place extends Spot { int id, park; String name, desc = "", time = ""; }
	static class Restaurant extends Spot { int id, park, cat; String name, rating, open, close, desc; List<String[]> menu = new ArrayList<String[]>(); }
	static class User { int id, points, credits; String name, email, password, hw; boolean admin; byte[] image; }
	static class Product { int id, price, stock; String name, desc; }
	static class Owned { int id, user, product; String status; }
	static class LedgerRow { String product, time; int debit, credit, balance; }
	static class Trade { int id, user, product; String from; }
	static class Background { int id, points, credits; String name; }
	static class Post { int id, user, likes; long time; String topic, msg; byte[] image; }
	static class Guide { int cat, id; long updated; Map<String, String> f = new HashMap<String, String>(); }

	static final Object LOCK = new Object();
	static final Map<String, String> settings = new HashMap<String, String>();
	static final Map<Integer, Park> parks = new TreeMap<Integer, Park>();
	static final Map<String, String[]> hours = new HashMap<String, String[]>();
	static final Map<Integer, Ride> rides = new LinkedHashMap<Integer, Ride>();
	static final List<Submission> submissions = new ArrayList<Submission>();
	static final Map<Integer, Submission> latest = new HashMap<Integer, Submission>();
	static final List<Place> events = new ArrayList<Place>(), restrooms = new ArrayList<Place>(), chargers = new ArrayList<Place>();
	static final List<String[]> upcoming = new ArrayList<String[]>();
	static final Map<Integer, String> categories = new TreeMap<Integer, String>();
	static final Map<Integer, Restaurant> restaurants = new LinkedHashMap<Integer, Restaurant>();
	static final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	static final List<String> banned = new ArrayList<String>();
	static final Map<Integer, Product> products = new LinkedHashMap<Integer, Product>();
	static final List<Owned> owned = new ArrayList<Owned>();
	static final Map<Integer, List<LedgerRow>> ledgers = new HashMap<Integer, List<LedgerRow>>();
	static final List<Trade> trades = new ArrayList<Trade>();
	static final List<Background> backgrounds = new ArrayList<Background>();
	static final List<String[]> announcements = new ArrayList<String[]>();
	static String[] weather = {"", "", "", "", "", "", "", "", ""};
	static final List<Post> posts = new ArrayList<Post>();
	static final List<Guide> guide = new ArrayList<Guide>();
	static final Map<String, byte[]> imageCache = new HashMap<String, byte[]>();
	static String feedRoot;

	static final String IMG = "http://www.parkapp.example/images/";
	static final String LOUNGE = "http://www.themepark-lounge.example/";
	/** Parent element names the dashboard's news reader matches for park 1 and park 2 events (MainDashboardActivity). */
	static final String[] NEWS_EVENT_PARENTS = {"", "Disneyland", "Disney_California_Adventure"};

	// ---------------------------------------------------------------- start

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		File seed = findSeed();
		load(seed);
		feedRoot = System.getProperty("feedroot");
		if (feedRoot == null) feedRoot = readFeedRoot(seed);
		int port = Integer.parseInt(System.getProperty("port", "80"));
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		System.out.println("StandInServer: listening on 127.0.0.1:" + port + " (seed " + seed + ")");
		while (true) {
			final Socket s = server.accept();
			Thread t = new Thread(new Runnable() { public void run() { serve(s); } });
			t.setDaemon(true);
			t.start();
		}
	}

	static File findSeed() {
		String p = System.getProperty("seed");
		if (p != null) return new File(p);
		File f = new File("stubs/server/seed.txt");
		if (f.isFile()) return f;
		try { // compiled (not source mode): walk up from the class location
			File d = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (; d != null; d = d.getParentFile()) {
				if (new File(d, "stubs/server/seed.txt").isFile()) return new File(d, "stubs/server/seed.txt");
				if (new File(d, "seed.txt").isFile()) return new File(d, "seed.txt");
			}
		} catch (Exception e) { /* fall through */ }
		throw new IllegalStateException("seed.txt not found: run from the repo root or pass -Dseed=<path>");
	}

	/** Reads the rides feed's root name from the app's own parser source, next to stubs/. */
	static String readFeedRoot(File seed) throws IOException {
		File src = new File(seed.getAbsoluteFile().getParentFile(), "../../src/main/java/com/MW/AndroidSaxFeedParser.java");
		Matcher m = Pattern.compile("String\\s+RSS\\s*=\\s*\"([^\"]+)\"").matcher(new String(Files.readAllBytes(src.toPath()), StandardCharsets.UTF_8));
		if (!m.find()) throw new IllegalStateException("RSS constant not found in " + src + "; pass -Dfeedroot=<name>");
		return m.group(1);
	}

	static void load(File file) throws IOException {
		long now = System.currentTimeMillis();
		int n = 0;
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			n++;
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			try {
				switch (f[0]) {
				case "setting": need(f, 3); settings.put(f[1], f[2]); break;
				case "park": { need(f, 5); Park p = new Park(); p.id = i(f[1]); p.name = f[2]; p.lat = d(f[3]); p.lon = d(f[4]); parks.put(p.id, p); break; }
				case "hours": need(f, 5); hours.put(f[1], new String[] {f[2], f[3], f[4]}); break;
				case "ride": { need(f, 8); Ride r = new Ride(); r.id = i(f[1]); r.park = i(f[2]); r.name = f[3]; r.land = f[4];
					r.lat = d(f[5]); r.lon = d(f[6]); r.fp = f[7].equals("1"); rides.put(r.id, r); break; }
				case "wait": need(f, 6); submit(i(f[1]), f[2], i(f[4]), f[5], now - 60000L * i(f[3])); break;
				case "fastpass": { need(f, 4); Ride r = rides.get(i(f[1])); r.fpText = f[2]; r.fpPosted = hm(now - 60000L * i(f[3])); break; }
				case "event": case "restroom": case "charger": {
					boolean ev = f[0].equals("event");
					need(f, ev ? 8 : 6);
					Place p = new Place(); p.id = i(f[1]); p.park = i(f[2]); p.name = f[3];
					if (ev) { p.desc = f[4]; p.time = f[7]; p.lat = d(f[5]); p.lon = d(f[6]); events.add(p); }
					else { p.lat = d(f[4]); p.lon = d(f[5]); (f[0].equals("restroom") ? restrooms : chargers).add(p); }
					break; }
				case "upcoming": need(f, 6); upcoming.add(f); break;
				case "category": need(f, 3); categories.put(i(f[1]), f[2]); break;
				case "restaurant": { need(f, 11); Restaurant r = new Restaurant(); r.id = i(f[1]); r.park = i(f[2]); r.name = f[3]; r.cat = i(f[4]);
					r.lat = d(f[5]); r.lon = d(f[6]); r.rating = String.valueOf(Float.parseFloat(f[7])); r.open = f[8]; r.close = f[9]; r.desc = f[10];
					restaurants.put(r.id, r); break; }
				case "menu": need(f, 5); restaurants.get(i(f[1])).menu.add(new String[] {f[2], f[3], f[4]}); break;
				case "user": { need(f, 9); User u = new User(); u.id = i(f[1]); u.name = f[2]; u.email = f[3]; u.password = f[4];
					u.admin = f[5].equals("1"); u.points = i(f[6]); u.hw = f[8]; users.put(u.id, u);
					ledger(u, "Starting balance", 0, i(f[7])); break; }
				case "ban": need(f, 2); banned.add(f[1]); break;
				case "product": { need(f, 6); Product p = new Product(); p.id = i(f[1]); p.name = f[2]; p.desc = f[3]; p.price = i(f[4]); p.stock = i(f[5]);
					products.put(p.id, p); break; }
				case "collection": { need(f, 5); Owned o = new Owned(); o.id = i(f[1]); o.user = i(f[2]); o.product = i(f[3]); o.status = f[4]; owned.add(o); break; }
				case "trade": { need(f, 5); Trade t = new Trade(); t.id = i(f[1]); t.user = i(f[2]); t.product = i(f[3]); t.from = f[4]; trades.add(t); break; }
				case "background": { need(f, 5); Background b = new Background(); b.id = i(f[1]); b.name = f[2]; b.points = i(f[3]); b.credits = i(f[4]);
					backgrounds.add(b); break; }
				case "announce": need(f, 3); announcements.add(new String[] {f[1], f[2]}); break;
				case "weather": need(f, 9); weather = f; break;
				case "post": { need(f, 7); Post p = new Post(); p.id = i(f[1]); p.user = i(f[2]); p.time = now - 60000L * i(f[3]); p.topic = f[4];
					p.likes = i(f[5]); p.msg = f[6]; posts.add(p); break; }
				case "guide": { Guide g = new Guide(); g.cat = i(f[1]); g.id = i(f[2]); g.updated = parseTime(f[3]);
					for (int k = 4; k < f.length; k++) { int eq = f[k].indexOf('='); g.f.put(f[k].substring(0, eq), f[k].substring(eq + 1)); }
					guide.add(g); break; }
				default: throw new IllegalArgumentException("unknown kind " + f[0]);
				}
			} catch (RuntimeException e) {
				throw new IllegalStateException(file + ":" + n + ": " + e, e);
			}
		}
	}

	static void need(String[] f, int count) {
		if (f.length != count) throw new IllegalArgumentException(f[0] + " needs " + count + " fields, has " + f.length);
	}

	// ---------------------------------------------------------------- HTTP

	static class Req {
		String method, path, query = "";
		Map<String, String> q = new HashMap<String, String>(), form = new HashMap<String, String>();

		/** Value as sent in the query, or the decoded form field. */
		String raw(String k) { return q.containsKey(k) ? q.get(k) : form.get(k); }
		/** For values the app encoded with URLEncoder / Uri.encode. */
		String dec(String k) {
			String v = q.get(k);
			if (v == null) return form.get(k);
			try { return URLDecoder.decode(v, "UTF-8"); } catch (Exception e) { return v; }
		}
		/** For raw values a WebView may have percent-encoded: %XX only, '+' stays. */
		String pct(String k) { String v = raw(k); return v == null ? null : percent(v); }
		int num(String k) { try { return Integer.parseInt(raw(k).trim()); } catch (Exception e) { return Integer.MIN_VALUE; } }
	}

	static class Resp {
		String type; byte[] body;
		Resp(String type, byte[] body) { this.type = type; this.body = body; }
	}

	static void serve(Socket sock) {
		try {
			sock.setSoTimeout(20000);
			InputStream in = new BufferedInputStream(sock.getInputStream());
			OutputStream out = sock.getOutputStream();
			String line = readLine(in);
			if (line == null || line.trim().isEmpty()) return;
			// method = first token, version = last token, target = everything between (raw spaces occur)
			int a = line.indexOf(' '), b = line.lastIndexOf(' ');
			if (a < 0) return;
			Req r = new Req();
			r.method = line.substring(0, a);
			String target = b > a ? line.substring(a + 1, b) : line.substring(a + 1);
			Map<String, String> headers = new HashMap<String, String>();
			for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
				int c = h.indexOf(':');
				if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
			}
			byte[] body = readBody(in, headers);
			if (target.startsWith("http://") || target.startsWith("https://")) {
				int slash = target.indexOf('/', target.indexOf("//") + 2);
				target = slash < 0 ? "/" : target.substring(slash);
			}
			int qm = target.indexOf('?');
			r.path = qm < 0 ? target : target.substring(0, qm);
			if (qm >= 0) r.query = target.substring(qm + 1);
			for (String pair : r.query.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				if (!k.isEmpty() && !r.q.containsKey(k)) r.q.put(k, eq < 0 ? "" : pair.substring(eq + 1));
			}
			if (body.length > 0) {
				for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) r.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			Resp resp;
			try {
				synchronized (LOCK) { resp = route(r); }
			} catch (Exception e) {
				e.printStackTrace();
				resp = text("error: " + e);
			}
			byte[] head = ("HTTP/1.1 200 OK\r\nContent-Type: " + resp.type + "\r\nContent-Length: " + resp.body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
			out.write(head);
			if (!r.method.equalsIgnoreCase("HEAD")) out.write(resp.body);
			out.flush();
		} catch (IOException e) {
			// client went away
		} finally {
			try { sock.close(); } catch (IOException e) { /* ignore */ }
		}
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') buf.write(c);
		if (c == -1 && buf.size() == 0) return null;
		byte[] bytes = buf.toByteArray();
		int len = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
		try {
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(bytes, 0, len)).toString();
		} catch (CharacterCodingException e) {
			return new String(bytes, 0, len, StandardCharsets.ISO_8859_1);
		}
	}

	static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in))
				copy(in, buf, size);
			while (!readLine(in).isEmpty()) { /* trailers */ }
		} else if (headers.containsKey("content-length")) {
			copy(in, buf, Integer.parseInt(headers.get("content-length")));
		}
		return buf.toByteArray();
	}

	static void copy(InputStream in, ByteArrayOutputStream buf, int n) throws IOException {
		byte[] b = new byte[8192];
		while (n > 0) {
			int got = in.read(b, 0, Math.min(n, b.length));
			if (got < 0) throw new IOException("body cut short");
			buf.write(b, 0, got);
			n -= got;
		}
	}

	static Resp text(String s) { return new Resp("text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8)); }
	static Resp xml(StringBuilder s) {
		return new Resp("text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + s).getBytes(StandardCharsets.UTF_8));
	}
	static Resp html(String title, String body) {
		return new Resp("text/html; charset=UTF-8", ("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + esc(title)
				+ "</title></head><body>\n<h1>" + esc(title) + "</h1>\n" + body + "\n</body></html>\n").getBytes(StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------- routes

	static Resp route(Req r) throws Exception {
		String p = r.path.toLowerCase(Locale.ROOT);
		if (p.startsWith("/iphone/mw_guide_to_")) return guideFeed(r);
		if (p.startsWith("/images/")) return image(r.path.substring(8));
		switch (p) {
		// wait times
		case "/xml/rides_xml.php": return ridesFeed(r);
		case "/xml/crowd_index.php": return text(crowd(1) + "~" + crowd(2));
		case "/xml/park_time.php": { String[] h = today(); return text(h[0] + "~" + h[1] + "~" + h[2]); }
		case "/iphone/user_input_wait_time_new.php": return submitWait(r);
		case "/iphone/user_input_fastpass_new.php": return submitFastpass(r);
		// nearby, food
		case "/xml/whatnext_new.php": return whatNext(r);
		case "/xml/getrestaurant_category_xml.php": return foodCategories();
		case "/iphone/getrestaurants.php": return restaurantDetail(r);
		case "/restaurant_menu.php": return restaurantPage(r);
		// rank, ban, pop-up, live
		case "/xml/userrank_new.php": return userRank(r);
		case "/isban.php": {
			String hw = r.raw("HWADDR");
			return xml(new StringBuilder("<ban><status>" + (hw != null && banned.contains(hw) ? 1 : 0) + "</status></ban>"));
		}
		case "/xml/rss_android.php": return popUps();
		case "/live.php": return text("You are Online.");
		// dashboard news, magic search
		case "/iphone/getmwnews.php": return news();
		case "/iphone/magicsearch.php": return magicSearch(r);
		// account
		case "/iphone_login.php": return login(r);
		case "/iphone_logout.php": return html("Logged out", "<p>You have been logged out.</p>");
		case "/xml/user_register.php": return register(r);
		case "/xml/verify_username.php": return text(userByName(r.dec("user_name")) != null ? "1" : "0");
		case "/xml/verify_useremail.php": return text(userByEmail(r.dec("user_email")) != null ? "1" : "0");
		case "/android_test.php": return uploadPicture(r);
		case "/forgot_password.php": return text(userByEmail(r.dec("user_email")) != null ? "1" : "0");
		case "/gen_password.php": return html("Forgot password", "<p>Enter your email address in the app to get a new password.</p>");
		// lounge
		case "/parkchat.php": return lounge(r);
		case "/insert_chat.php": case "/insert_chat_room.php": case "/insert_chat_reply.php": case "/insert_chat_reply_room.php":
			return text(addPost(r) ? "1" : "0");
		case "/user_login.php": return html("Lounge login", "<p>Please log in to post in the lounge.</p>");
		case "/mypost.php": return myPosts(r);
		case "/chatroom_search_results.php": return searchPosts(r);
		case "/post.php": return onePost(r);
		// store
		case "/mwstorewebservices/getallproducts.php": return allProducts();
		case "/mwstorewebservices/buyproduct.php": return text(buy(r));
		case "/mwstorewebservices/getusercollections.php": return collection(r);
		case "/mwstorewebservices/getuserhistory.php": return history(r);
		case "/mwstorewebservices/getmytraderequests.php": return tradeRequests(r);
		case "/mwstorewebservices/giftthisproduct.php": return text(gift(r));
		case "/mwstorewebservices/rechargecredits.php": return text(recharge(r));
		case "/mwstorewebservices/canceltraderequest.php": return text(cancelTrade(r));
		case "/mwstorewebservices/requesttrade.php": return text(requestTrade(r));
		case "/iphone/searchusersbyname.php": return searchUsers(r);
		// backgrounds, radio
		case "/xml/getbackgroundimagesxmls.php": return backgroundList();
		case "/radio/stream.wav": return new Resp("audio/wav", wav());
		default:
			return html("Page", "<p>Stand-in page for " + esc(r.path) + ".</p>");
		}
	}

	// ---------------------------------------------------------------- wait times

	/** Stores a wait submission; "Closed" in any case becomes CL. */
	static void submit(int ride, String value, int user, String hw, long time) {
		Submission s = new Submission();
		s.ride = ride; s.value = value.trim().equalsIgnoreCase("closed") ? "CL" : value.trim(); s.user = user; s.hw = hw; s.time = time;
		submissions.add(s);
		Submission old = latest.get(ride);
		if (old == null || old.time <= time) latest.put(ride, s);
	}

	static Resp submitWait(Req r) {
		String hw = r.raw("HWADDR"), value = r.pct("user_wt_time");
		Ride ride = rides.get(r.num("rides_id"));
		if (hw != null && banned.contains(hw)) return html("Refused", "<p>This device is blocked from submitting.</p>");
		if (ride == null || value == null || value.trim().isEmpty()) return html("Refused", "<p>Unknown ride or empty wait time.</p>");
		User u = submitter(r.num("user_id"), hw);
		submit(ride.id, value, u == null ? -1 : u.id, hw, System.currentTimeMillis());
		if (u != null) u.points += setting("points_wait", 1);
		return html("Thank you", "<p>Wait time for " + esc(ride.name) + " saved.</p>");
	}

	static Resp submitFastpass(Req r) {
		String hw = r.raw("HWADDR"), value = r.dec("fp_time");
		Ride ride = rides.get(r.num("rides_id"));
		if ((hw != null && banned.contains(hw)) || ride == null || value == null || value.trim().isEmpty()) return text("0");
		ride.fpText = value.trim();
		ride.fpPosted = hm(System.currentTimeMillis());
		User u = submitter(r.num("user_id"), hw);
		if (u != null) u.points += setting("points_fastpass", 1);
		return text("1");
	}

	/** The user a submission is credited to: user_id, else the user registered with that device. */
	static User submitter(int id, String hw) {
		User u = users.get(id);
		if (u == null && hw != null) for (User x : users.values()) if (hw.equals(x.hw)) return x;
		return u;
	}

	static String wait(Ride ride) { Submission s = latest.get(ride.id); return s == null ? "" : s.value; }
	static String lastUpdate(Ride ride) { Submission s = latest.get(ride.id); return s == null ? "" : hm(s.time); }

	static Resp ridesFeed(Req r) {
		int park = r.num("park_id");
		StringBuilder sb = new StringBuilder("<" + feedRoot + ">\n");
		for (Park pk : parks.values()) {
			if (park != Integer.MIN_VALUE && park != pk.id) continue;
			sb.append("<park>\n");
			for (Ride ride : rides.values()) {
				if (ride.park != pk.id) continue;
				Submission s = latest.get(ride.id);
				User u = s == null ? null : users.get(s.user);
				// rideID first: the app's parser resets the other fields when it closes
				item(sb, "rides", "rideID", ride.id, "rideName", ride.name, "rideLocation", ride.land, "waittime", wait(ride),
						"lastupdate", lastUpdate(ride), "lat", ride.lat, "long", ride.lon, "position", u == null ? "" : position(u),
						"rank", u == null ? "" : rank(u), "fastpass", ride.fpText, "fp_postedon", ride.fpPosted, "is_fastpass", ride.fp ? 1 : 0);
			}
			sb.append("</park>\n");
		}
		return xml(sb.append("</" + feedRoot + ">"));
	}

	/** 0-100 from the average current wait of the park's open rides (60 min = 100). */
	static int crowd(int park) {
		int sum = 0, n = 0;
		for (Ride ride : rides.values()) {
			Matcher m = Pattern.compile("^(\\d+)").matcher(wait(ride));
			if (ride.park == park && m.find()) { sum += Integer.parseInt(m.group(1)); n++; }
		}
		return n == 0 ? 0 : Math.min(100, Math.round(sum * 100f / (n * 60f)));
	}

	/** Today's hours: {park 1, park 2, early entry}; a date line beats a weekday line beats "*". */
	static String[] today() {
		Date now = new Date();
		String[] h = hours.get(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
		if (h == null) h = hours.get(new SimpleDateFormat("EEE", Locale.US).format(now).toUpperCase(Locale.ROOT));
		if (h == null) h = hours.get("*");
		return h == null ? new String[] {"Closed", "Closed", "None"} : h;
	}

	// ---------------------------------------------------------------- nearby, food

	static Resp whatNext(Req r) {
		double lat, lon;
		try { lat = Double.parseDouble(r.raw("lat")); lon = Double.parseDouble(r.raw("long")); }
		catch (Exception e) { Park p = parks.values().iterator().next(); lat = p.lat; lon = p.lon; }
		final double la = lat, lo = lon;
		StringBuilder sb = new StringBuilder("<whatnext><parent>\n");
		for (Ride ride : nearest(rides.values(), la, lo))
			item(sb, "rides", "rideID", ride.id, "title", ride.name, "rideLocation", ride.land, "waittime", wait(ride), "lastupdate", lastUpdate(ride),
					"distance", dist(la, lo, ride.lat, ride.lon), "parkName", parks.get(ride.park).name, "lat", ride.lat, "long", ride.lon, "is_fastpass", ride.fp ? 1 : 0);
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		for (Place e : nearest(events, la, lo))
			item(sb, "Events", "ID", e.id, "title", e.name, "distance", dist(la, lo, e.lat, e.lon), "lat", e.lat, "long", e.lon, "subcatid", 0,
					"desc", e.desc, "event_inst_date", date + " " + e.time);
		for (Restaurant x : nearest(restaurants.values(), la, lo))
			item(sb, "Restaurants", "ID", x.id, "title", x.name, "distance", dist(la, lo, x.lat, x.lon), "url", "http://www.parkapp.example/restaurant_menu.php?rest_id=" + x.id,
					"lat", x.lat, "long", x.lon, "subcatid", x.cat, "rest_id", x.id, "event_inst_date", "");
		for (Place e : nearest(restrooms, la, lo))
			item(sb, "Restrooms", "ID", e.id, "title", e.name, "distance", dist(la, lo, e.lat, e.lon), "lat", e.lat, "long", e.lon, "subcatid", 0, "event_inst_date", "");
		for (Place e : nearest(chargers, la, lo))
			item(sb, "iPhone-Charging-Stations", "ID", e.id, "title", e.name, "distance", dist(la, lo, e.lat, e.lon), "lat", e.lat, "long", e.lon, "subcatid", 0, "event_inst_date", "");
		return xml(sb.append("</parent></whatnext>"));
	}

	/** The spots sorted nearest first. */
	static <T extends Spot> List<T> nearest(Collection<T> spots, final double lat, final double lon) {
		List<T> l = new ArrayList<T>(spots);
		Collections.sort(l, new Comparator<T>() {
			public int compare(T a, T b) { return Double.compare(miles(lat, lon, a.lat, a.lon), miles(lat, lon, b.lat, b.lon)); }
		});
		return l;
	}

	static double miles(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String dist(double lat1, double lon1, double lat2, double lon2) { return String.format(Locale.US, "%.1f mi", miles(lat1, lon1, lat2, lon2)); }

	static Resp foodCategories() {
		StringBuilder sb = new StringBuilder("<" + feedRoot + ">\n");
		for (Map.Entry<Integer, String> c : categories.entrySet()) {
			boolean used = false;
			for (Restaurant x : restaurants.values()) used |= x.cat == c.getKey();
			if (used) item(sb, "DL", "catid", c.getKey(), "Catname", c.getValue());
		}
		return xml(sb.append("</" + feedRoot + ">"));
	}

	static Resp restaurantDetail(Req r) {
		Restaurant x = restaurants.get(r.num("restaurant_id"));
		StringBuilder sb = new StringBuilder("<restaurants>");
		if (x != null) {
			sb.append("<restaurant>");
			for (Object[] kv : new Object[][] {{"restaurant_name", x.name}, {"restaurant_desciption", x.desc}, {"restaurant_rating", x.rating},
					{"restaurant_latitude", x.lat}, {"restaurant_longitude", x.lon}, {"restaurant_opening", x.open}, {"restaurant_closing", x.close}})
				el(sb, (String) kv[0], kv[1]);
			sb.append("<restaurant_menus>");
			for (String[] m : x.menu) item(sb, "item", "menu_title", m[0], "menu_desciption", m[1], "menu_price", m[2]);
			sb.append("</restaurant_menus></restaurant>");
		}
		return xml(sb.append("</restaurants>"));
	}

	static Resp restaurantPage(Req r) {
		Restaurant x = restaurants.get(r.num("rest_id"));
		if (x == null) return html("Restaurant", "<p>Unknown restaurant.</p>");
		StringBuilder sb = new StringBuilder("<p>" + esc(x.desc) + "</p><p>Open " + esc(x.open) + " to " + esc(x.close) + "</p><ul>");
		for (String[] m : x.menu) sb.append("<li>").append(esc(m[0])).append(" - ").append(esc(m[2])).append("$: ").append(esc(m[1])).append("</li>");
		if (x.menu.isEmpty()) sb.append("<li>No menu listed.</li>");
		return html(x.name, sb.append("</ul>").toString());
	}

	// ---------------------------------------------------------------- users, rank

	static int rank(User u) { return 1 + u.points / 10; }

	static int position(User u) {
		int pos = 1;
		for (User x : users.values()) if (x.points > u.points || (x.points == u.points && x.id < u.id)) pos++;
		return pos;
	}

	static User userByName(String name) {
		if (name != null) for (User u : users.values()) if (u.name.equalsIgnoreCase(name.trim())) return u;
		return null;
	}

	static User userByEmail(String email) {
		if (email != null) for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
		return null;
	}

	static Resp userRank(Req r) {
		User u = users.get(r.num("user_id"));
		if (u == null) return xml(new StringBuilder("<rankresult></rankresult>"));
		return xml(new StringBuilder("<rankresult><userrank><rank value=\"" + rank(u) + "\"/><position value=\"" + position(u) + "\"/></userrank></rankresult>"));
	}

	static Resp login(Req r) {
		User u = userByName(r.dec("user_name"));
		String pw = r.dec("user_password");
		if (u == null || pw == null || !u.password.equals(pw)) return text("no");
		return text(u.id + "~" + u.email + "~" + (u.admin ? 1 : 0) + "~");
	}

	static Resp register(Req r) {
		String name = r.dec("user_name"), email = r.dec("user_email"), pw = r.dec("user_password");
		if (name == null || email == null || pw == null || name.trim().isEmpty() || email.trim().isEmpty() || email.contains("~") || pw.isEmpty()
				|| userByName(name) != null || userByEmail(email) != null) return text("0");
		User u = new User();
		for (int id : users.keySet()) u.id = Math.max(u.id, id);
		u.id++;
		u.name = name.trim(); u.email = email.trim(); u.password = pw.trim(); u.hw = "";
		users.put(u.id, u);
		ledger(u, "Starting balance", 0, setting("start_credits", 100));
		return text(String.valueOf(u.id));
	}

	static Resp uploadPicture(Req r) {
		User u = users.get(r.num("user_id"));
		String img = r.form.get("Image");
		if (u == null || img == null) return text("failed");
		try { u.image = Base64.getMimeDecoder().decode(img); } catch (IllegalArgumentException e) { return text("failed"); }
		return u.image.length == 0 ? text("failed") : text("Image uploaded successfully");
	}

	static String userImage(int id) { return IMG + "user/" + id + ".jpg"; }
	static String userName(int id) { User u = users.get(id); return u == null ? "Guest" : u.name; }

	static Resp popUps() {
		StringBuilder sb = new StringBuilder("<rss><channel>\n");
		for (String[] a : announcements) item(sb, "item", "itemid", a[0], "title", a[1]);
		if (announcements.isEmpty()) item(sb, "item", "itemid", 0, "title", "Welcome!");
		return xml(sb.append("</channel></rss>"));
	}

	// ---------------------------------------------------------------- dashboard news

	static Resp news() {
		long now = System.currentTimeMillis();
		String[] h = today();
		StringBuilder sb = new StringBuilder("<dashboard>\n");
		item(sb, "News", "type", "park", "dl_park", h[0], "dca_park", h[1], "dl_crowd_index", crowd(1), "dca_crowd_index", crowd(2),
				"magic_hours", h[2], "refurbishment", settings.get("refurbishment"), "deluxe", settings.get("deluxe"),
				"SoCal", settings.get("socal"), "SoCal_Select", settings.get("socal_select"));
		List<Post> newest = new ArrayList<Post>(posts);
		Collections.sort(newest, new Comparator<Post>() { public int compare(Post a, Post b) { return Long.compare(b.time, a.time); } });
		List<Post> newsPosts = new ArrayList<Post>(), food = new ArrayList<Post>();
		for (Post p : newest) (p.topic.equals("Food") ? food : newsPosts).add(p);
		for (Post p : food) newsPosts.add(p); // pad with food posts if there are few others
		for (int k = 0; k < 8; k++) {
			Post p = k < newsPosts.size() ? newsPosts.get(k) : null;
			if (p == null) { p = new Post(); p.id = 0; p.user = -1; p.time = now; p.topic = "chat"; p.msg = "Welcome to the lounge!"; }
			item(sb, "News", "id", p.id, "type", p.topic.equals("NewsLand") ? "NewsLand" : "News", "news_description_mob", p.msg,
					"chat_img", chatImage(p), "createdon", dt(p.time), "timestamp", hm(p.time), "post_url", postUrl(p), "user_id", p.user,
					"user_image", userImage(p.user), "user_name", userName(p.user));
		}
		Post best = null;
		for (Post p : newest) if (best == null || (p.time > now - 86400000L && p.likes > best.likes)) best = p;
		if (best == null) best = newestOrWelcome(now);
		item(sb, "BestoftheDay", "id", best.id, "news_description_mob", best.msg, "post_url", postUrl(best), "user_id", best.user,
				"user_image", userImage(best.user), "user_name", userName(best.user));
		item(sb, "Weather", "w_current_image", IMG + "weather/current.png", "w_current_temp", weather[1], "w_current_text", weather[2],
				"w_forecast_text", weather[3], "day1", weather[4], "day2", weather[5], "day3", weather[6], "day4", weather[7], "day5", weather[8]);
		sb.append("<Events>\n");
		for (int park = 1; park <= 2; park++) {
			sb.append("<").append(NEWS_EVENT_PARENTS[park]).append(">\n");
			for (Place e : events)
				if (e.park == park) item(sb, "Event", "Event_name", e.name, "Event_desc", e.desc, "timestamp", e.time);
			sb.append("</").append(NEWS_EVENT_PARENTS[park]).append(">\n");
		}
		sb.append("</Events>\n");
		for (String[] u : upcoming)
			item(sb, "MW_Event", "event_date", u[2], "upc_Event_name", u[3], "upc_Event_desc", u[4], "upc_post_url", "http://www.parkapp.example/blog",
					"upc_timestamp", u[2], "upc_user_id", u[5], "upc_user_image", userImage(i(u[5])), "upc_user_name", userName(i(u[5])));
		if (food.isEmpty()) food.add(newestOrWelcome(now));
		for (Post p : food)
			item(sb, "Food", "news_description_mob", p.msg, "chat_img", chatImage(p), "datetime", dt(p.time), "timestamp", hm(p.time),
					"post_url", postUrl(p), "user_image", userImage(p.user), "user_name", userName(p.user));
		List<Submission> subs = new ArrayList<Submission>(submissions);
		Collections.sort(subs, new Comparator<Submission>() { public int compare(Submission a, Submission b) { return Long.compare(b.time, a.time); } });
		for (Submission s : subs.subList(0, Math.min(6, subs.size()))) {
			String v = s.value.equals("CL") ? "Closed" : s.value.matches("\\d+") ? s.value + " min" : s.value;
			item(sb, "Top6RecentPulse", "msg", rides.get(s.ride).name + ": " + v, "prefix", userName(s.user), "datetime", dt(s.time), "timestamp", hm(s.time));
		}
		// the latest real-time posts, newest first
		for (Post top : newest.isEmpty() ? Collections.singletonList(newestOrWelcome(now)) : newest.subList(0, Math.min(3, newest.size())))
		item(sb, "TopOfRTPost", "id", top.id, "type", top.topic, "news_description_mob", top.msg, "chat_img", chatImage(top), "createdon", dt(top.time),
				"timestamp", hm(top.time), "post_url", postUrl(top), "user_id", top.user, "user_image", userImage(top.user), "user_name", userName(top.user));
		return xml(sb.append("</dashboard>"));
	}

	static Post newestOrWelcome(long now) {
		Post best = null;
		for (Post p : posts) if (best == null || p.time >= best.time) best = p;
		if (best != null) return best;
		best = new Post(); best.user = -1; best.time = now; best.topic = "chat"; best.msg = "Welcome to the lounge!";
		return best;
	}

	static String chatImage(Post p) { return p.image == null ? "" : IMG + "chat/" + p.id + ".jpg"; }
	static String postUrl(Post p) { return LOUNGE + "post.php?id=" + p.id; }

	// ---------------------------------------------------------------- magic search

	static Resp magicSearch(Req r) {
		String s = r.dec("searchstring");
		s = s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
		StringBuilder sb = new StringBuilder("<magicsearch>\n");
		if (!s.isEmpty()) {
			for (Ride ride : rides.values())
				if (ride.name.toLowerCase(Locale.ROOT).contains(s))
					item(sb, "data", "type", "A", "name", ride.name, "rideID", ride.id, "waittime", wait(ride), "lastupdate", lastUpdate(ride),
							"lat", ride.lat, "long", ride.lon, "rideLocation", ride.land, "is_fastpass", ride.fp ? 1 : 0, "fastpass", ride.fpText);
			for (Restaurant x : restaurants.values())
				if (x.name.toLowerCase(Locale.ROOT).contains(s))
					item(sb, "data", "type", "R", "name", x.name, "rest_id", x.id, "lat", x.lat, "long", x.lon,
							"url", "http://www.parkapp.example/restaurant_menu.php?rest_id=" + x.id);
			for (Restaurant x : restaurants.values())
				for (String[] m : x.menu)
					if (m[0].toLowerCase(Locale.ROOT).contains(s) || m[1].toLowerCase(Locale.ROOT).contains(s))
						item(sb, "data", "type", "RM", "title", m[0], "price", m[2], "menu_description", m[1], "restaurant_name", x.name, "rest_id", x.id);
			for (Place e : events)
				if (e.name.toLowerCase(Locale.ROOT).contains(s))
					item(sb, "data", "type", "ST", "name", e.name, "show_time", e.time, "lat", e.lat, "long", e.lon);
		}
		return xml(sb.append("</magicsearch>"));
	}

	// ---------------------------------------------------------------- lounge

	static boolean addPost(Req r) {
		User u = users.get(r.num("user_id"));
		String msg = r.dec("msg");
		if (u == null || msg == null || msg.trim().isEmpty()) return false;
		Post p = new Post();
		for (Post x : posts) p.id = Math.max(p.id, x.id);
		p.id++;
		p.user = u.id; p.time = System.currentTimeMillis(); p.topic = "chat"; p.msg = msg.trim();
		String img = r.raw("Image");
		if (img != null && !img.trim().isEmpty()) {
			try { p.image = Base64.getMimeDecoder().decode(img); } catch (IllegalArgumentException e) { return false; }
		}
		posts.add(p);
		u.points += setting("points_post", 2);
		return true;
	}

	static String postList(List<Post> list) {
		StringBuilder sb = new StringBuilder("<ul>\n");
		for (Post p : list) {
			sb.append("<li id=\"p").append(p.id).append("\"><b>").append(esc(userName(p.user))).append("</b> (").append(hm(p.time)).append("): ")
					.append(esc(p.msg));
			if (p.image != null) sb.append("<br><img src=\"").append(chatImage(p)).append("\" width=\"120\">");
			sb.append("</li>\n");
		}
		if (list.isEmpty()) sb.append("<li>No posts.</li>\n");
		return sb.append("</ul>").toString();
	}

	static List<Post> byTime(List<Post> list) {
		List<Post> l = new ArrayList<Post>(list);
		Collections.sort(l, new Comparator<Post>() { public int compare(Post a, Post b) { return Long.compare(a.time, b.time); } });
		return l;
	}

	static Resp lounge(Req r) {
		String name = r.dec("username"), id = r.raw("user_id");
		StringBuilder sb = new StringBuilder(postList(byTime(posts)));
		sb.append("\n<a name=\"bottom\" id=\"bottom\"></a>\n<form method=\"post\" action=\"").append(LOUNGE).append("insert_chat.php\">\n")
				.append("<input type=\"hidden\" name=\"user_id\" value=\"").append(esc(id == null ? "-1" : id)).append("\">\n")
				.append("<input type=\"hidden\" name=\"username\" value=\"").append(esc(name == null ? "" : name)).append("\">\n")
				.append("<textarea name=\"msg\" rows=\"3\" cols=\"30\"></textarea>\n<input type=\"submit\" value=\"Post\">\n</form>");
		return html("Lounge", sb.toString());
	}

	static Resp myPosts(Req r) {
		int id = r.num("user_id");
		List<Post> l = new ArrayList<Post>();
		for (Post p : posts) if (p.user == id) l.add(p);
		return html("My posts", postList(byTime(l)));
	}

	static Resp searchPosts(Req r) {
		String s = r.pct("txt_search");
		s = s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
		List<Post> l = new ArrayList<Post>();
		for (Post p : posts) if (!s.isEmpty() && p.msg.toLowerCase(Locale.ROOT).contains(s)) l.add(p);
		return html("Lounge search", postList(byTime(l)));
	}

	static Resp onePost(Req r) {
		List<Post> l = new ArrayList<Post>();
		for (Post p : posts) if (p.id == r.num("id")) l.add(p);
		return html("Lounge post", postList(l));
	}

	// ---------------------------------------------------------------- store

	static void ledger(User u, String what, int debit, int credit) {
		u.credits += credit - debit;
		LedgerRow row = new LedgerRow();
		row.product = what; row.time = dt(System.currentTimeMillis()); row.debit = debit; row.credit = credit; row.balance = u.credits;
		List<LedgerRow> l = ledgers.get(u.id);
		if (l == null) ledgers.put(u.id, l = new ArrayList<LedgerRow>());
		l.add(row);
	}

	static String productImage(int id) { return IMG + "product/" + id + ".png"; }

	static Resp allProducts() {
		StringBuilder sb = new StringBuilder("<store>\n");
		for (Product p : products.values())
			item(sb, "product", "product_id", p.id, "product_name", p.name, "product_description", p.desc, "product_price", p.price,
					"product_quantity", p.stock, "product_image", productImage(p.id));
		return xml(sb.append("</store>"));
	}

	static String buy(Req r) {
		User u = users.get(r.num("user_id"));
		Product p = products.get(r.num("product_id"));
		if (u == null) return "Please log in to buy products.";
		if (p == null) return "This product is not available.";
		if (p.stock <= 0) return "Sorry, " + p.name + " is out of stock.";
		if (u.credits < p.price) return "Not enough credits: " + p.name + " costs " + p.price + " credits, you have " + u.credits + ".";
		p.stock--;
		Owned o = new Owned();
		for (Owned x : owned) o.id = Math.max(o.id, x.id);
		o.id++;
		o.user = u.id; o.product = p.id; o.status = "Owned";
		owned.add(o);
		ledger(u, p.name, p.price, 0);
		return "You bought " + p.name + ". Your balance is now " + u.credits + " credits.";
	}

	static Resp collection(Req r) {
		int uid = r.num("puser_id");
		StringBuilder sb = new StringBuilder("<store>\n");
		for (Owned o : owned) {
			Product p = products.get(o.product);
			if (o.user == uid)
				item(sb, "collection", "product_id", p.id, "product_name", p.name, "product_description", p.desc, "product_status", o.status,
						"product_price", p.price, "product_image", productImage(p.id), "col_id", o.id);
		}
		return xml(sb.append("</store>"));
	}

	static Resp history(Req r) {
		StringBuilder sb = new StringBuilder("<UserHistory>\n");
		List<LedgerRow> l = ledgers.get(r.num("puser_id"));
		if (l != null) for (LedgerRow row : l)
			item(sb, "History", "product_name", row.product, "datetime", row.time, "debits", row.debit, "credits", row.credit, "current_balance", row.balance);
		return xml(sb.append("</UserHistory>"));
	}

	static Resp tradeRequests(Req r) {
		int uid = r.num("user_id");
		StringBuilder sb = new StringBuilder("<TradeRequests>\n");
		for (Trade t : trades)
			if (t.user == uid)
				item(sb, "Requests", "product_name", products.get(t.product).name, "requested_prod_username", t.from, "trade_request_id", t.id,
						"product_image", productImage(t.product));
		return xml(sb.append("</TradeRequests>"));
	}

	static String gift(Req r) {
		User to = users.get(r.num("user_id_new"));
		String name = r.raw("user_name");
		if (to == null || name == null || !to.name.equalsIgnoreCase(name.trim())) return "This user was not found.";
		for (Owned o : owned) {
			if (o.id != r.num("hdd_coll_id")) continue;
			if (users.get(o.user) != null) ledger(users.get(o.user), products.get(o.product).name + " gifted to " + to.name, 0, 0);
			ledger(to, products.get(o.product).name + " gift from " + userName(o.user), 0, 0);
			o.user = to.id;
			o.status = "Gifted";
			return "You gifted " + products.get(o.product).name + " to " + to.name + ".";
		}
		return "This item is not in a collection.";
	}

	static String recharge(Req r) {
		User u = users.get(r.num("user_id"));
		int credits = r.num("credits");
		if (u == null) return "Recharge refused: unknown user.";
		if (credits <= 0) return "Recharge refused: no credits given.";
		ledger(u, "Credit recharge", 0, credits);
		return credits + " credits added. Your balance is now " + u.credits + " credits.";
	}

	/** Another user (user_id) asks for the collection item col_id: a trade request to its owner. */
	static String requestTrade(Req r) {
		User from = users.get(r.num("user_id"));
		for (Owned o : owned) {
			if (o.id != r.num("col_id") || from == null || o.user == from.id) continue;
			Trade t = new Trade();
			for (Trade x : trades) t.id = Math.max(t.id, x.id);
			t.id++; t.user = o.user; t.product = o.product; t.from = from.name;
			trades.add(t);
			return String.valueOf(t.id);
		}
		return "0";
	}

	static String cancelTrade(Req r) {
		int uid = r.num("user_id"), id = r.num("trade_request_id");
		for (Trade t : trades) {
			if (t.id == id && t.user == uid) {
				trades.remove(t);
				return "Trade request cancelled.";
			}
		}
		return "This trade request was not found.";
	}

	static Resp searchUsers(Req r) {
		String s = r.dec("username");
		s = s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
		StringBuilder sb = new StringBuilder("<users>\n");
		if (!s.isEmpty()) for (User u : users.values())
			if (u.name.toLowerCase(Locale.ROOT).contains(s))
				item(sb, "user", "user_id", u.id, "user_name", u.name, "user_image_thumbnails", userImage(u.id), "user_image_full", userImage(u.id));
		return xml(sb.append("</users>"));
	}

	static Resp backgroundList() {
		StringBuilder sb = new StringBuilder("<mainxml>\n");
		for (Background b : backgrounds)
			item(sb, "image", "imagename", b.name, "unlockpoints", b.points, "unlockcredits", b.credits, "imageurl", IMG + "bg/" + b.id + ".png");
		return xml(sb.append("</mainxml>"));
	}

	// ---------------------------------------------------------------- guide

	static Resp guideFeed(Req r) {
		long since = parseTime(r.raw("lastupdatedon"));
		String[] fields15 = {"title", "url", "lat", "long", "subcat_name"};
		Map<Integer, String[]> tracked = new LinkedHashMap<Integer, String[]>();
		tracked.put(18, new String[] {"title"});
		tracked.put(15, fields15);
		tracked.put(16, new String[] {"title", "url", "waittime", "lastupdate", "lat", "long", "subcat_name"});
		tracked.put(21, new String[] {"title", "url", "waittime", "lastupdate", "lat", "long", "subcat_name", "fastpass", "fp_postedon", "desc"});
		tracked.put(20, new String[] {"title", "waittime", "lastupdate", "lat", "long", "subcat_name", "fastpass", "fp_postedon", "desc"});
		tracked.put(23, new String[] {"title", "texttolink", "hyperlink"});
		tracked.put(19, new String[] {"title", "texttolink", "hyperlink"});
		StringBuilder sb = new StringBuilder("<guide>\n");
		for (Map.Entry<Integer, String[]> c : tracked.entrySet()) {
			sb.append("<category cat_id=\"").append(c.getKey()).append("\">\n");
			for (Guide g : guide) {
				if (g.cat != c.getKey()) continue;
				Ride ride = g.f.containsKey("ride") ? rides.get(i(g.f.get("ride"))) : null;
				Submission s = ride == null ? null : latest.get(ride.id);
				if (g.updated <= since && (s == null || s.time <= since)) continue;
				// each <data> starts with its <id>, which the app does not read
				sb.append("<data>");
				el(sb, "id", g.id);
				for (String k : c.getValue()) {
					String v;
					if (ride != null && k.equals("waittime")) v = wait(ride);
					else if (ride != null && k.equals("lastupdate")) v = lastUpdate(ride);
					else if (ride != null && k.equals("fastpass")) v = ride.fpText;
					else if (ride != null && k.equals("fp_postedon")) v = ride.fpPosted;
					else v = g.f.get(k.equals("subcat_name") ? "subcat" : k);
					el(sb, k, v == null ? "" : v);
				}
				sb.append("</data>\n");
			}
			sb.append("</category>\n");
		}
		return xml(sb.append("</guide>"));
	}

	// ---------------------------------------------------------------- images, sound

	/** Serves /images/{user,chat,product,bg,weather}/...: stored uploads, else a small generated PNG. */
	static Resp image(String name) throws IOException {
		Matcher m = Pattern.compile("(user|chat)/(\\d+)\\.\\w+").matcher(name);
		if (m.matches()) {
			int id = i(m.group(2));
			byte[] stored = null;
			if (m.group(1).equals("user") && users.containsKey(id)) stored = users.get(id).image;
			for (Post p : posts) if (m.group(1).equals("chat") && p.id == id) stored = p.image;
			if (stored != null) return new Resp("image/jpeg", stored);
		}
		byte[] png = imageCache.get(name);
		if (png == null) {
			boolean big = name.startsWith("bg/");
			BufferedImage img = new BufferedImage(big ? 64 : 24, big ? 96 : 24, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			g.setColor(Color.WHITE);
			g.fillOval(img.getWidth() / 4, img.getHeight() / 4, img.getWidth() / 2, img.getWidth() / 2);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			imageCache.put(name, png = out.toByteArray());
		}
		// the weather image is read with URL.getContent(): an image/* type would give an ImageProducer there
		return new Resp(name.startsWith("weather/") ? "application/octet-stream" : "image/png", png);
	}

	/** 1.5 s of a 440 Hz tone, 8 kHz 16-bit mono PCM. */
	static byte[] wav() {
		int rate = 8000, samples = rate * 3 / 2, data = samples * 2;
		ByteBuffer b = ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
				.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
		for (int k = 0; k < samples; k++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * k / rate)));
		return b.array();
	}

	// ---------------------------------------------------------------- helpers

	/** Appends <tag>k1v1 k2v2 ...</tag>, each value as a text-only child element (empty when null). */
	static void item(StringBuilder sb, String tag, Object... kv) {
		sb.append('<').append(tag).append('>');
		for (int k = 0; k < kv.length; k += 2) el(sb, (String) kv[k], kv[k + 1]);
		sb.append("</").append(tag).append(">\n");
	}

	static void el(StringBuilder sb, String tag, Object v) {
		sb.append('<').append(tag).append('>').append(esc(v == null ? "" : String.valueOf(v))).append("</").append(tag).append('>');
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String percent(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		for (int k = 0; k < b.length; k++) {
			if (b[k] == '%' && k + 2 < b.length && Character.digit(b[k + 1], 16) >= 0 && Character.digit(b[k + 2], 16) >= 0) {
				out.write(Character.digit(b[k + 1], 16) * 16 + Character.digit(b[k + 2], 16));
				k += 2;
			} else out.write(b[k]);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	static String hm(long t) { return new SimpleDateFormat("h:mm a", Locale.US).format(new Date(t)); }
	static String dt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t)); }

	/** "yyyy-MM-dd HH:mm:ss", also without the space as the guide URL sends it; 0 when absent or bad. */
	static long parseTime(String s) {
		if (s == null) return 0;
		s = percent(s).replace('+', ' ').trim();
		if (s.length() >= 18 && s.charAt(10) != ' ') s = s.substring(0, 10) + " " + s.substring(10);
		try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s).getTime(); } catch (Exception e) { return 0; }
	}

	static int setting(String key, int dflt) { try { return Integer.parseInt(settings.get(key)); } catch (Exception e) { return dflt; } }
	static int i(String s) { return Integer.parseInt(s.trim()); }
	static double d(String s) { return Double.parseDouble(s.trim()); }
}
