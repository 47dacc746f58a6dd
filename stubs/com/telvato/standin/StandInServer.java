/*
 * Stand-in for the SDK maker's two services, which cannot be had here (not their code: written from the callers
 * in this project). One object serves, in-process on 127.0.0.1 with free ports:
 * - the milu API over HTTPS: the 40 POST endpoints of com.dradevel.sdk.milusdk.net.ApiService, answered in
 *   {"code":0,"msg":"…","data":…} (reportBehavior: a bare ReportBean); the user is known by the
 *   username/token/alt-username headers. GET serves the pay page and plain-colour images.
 * - the S framework gateway over HTTP: login, activate, order, idcardadd and the statistics (init, role,
 *   certification, gamelevelchange, rolenamechange), answered in {"errno":0,"errmsg":"…","data":{…}}; its login
 *   checks the loginTime and sign that milu's enter gave, answers 30002 while a new game version is published
 *   (publishUpdate), whose package GET *.apk serves, and asks for an activation code while requireActivation
 *   names the codes.
 * State is kept in memory and every answer is computed from the requests. Billing answers unpaid unless a test's
 * own call marks an order paid (markPaid). The TLS key pair is the one the build makes with keytool
 * (system property test.tls.server.keystore).
 */
package com.telvato.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
	private static final String KEYSTORE_PROPERTY = "test.tls.server.keystore";
	private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
	/** platform id the gateway gives to the users that come through the milu channel */
	private static final int PLATFORM_ID = 1;
	private static final int NOT_SIGNED_IN = 401;
	private static final String GAME = "演示游戏";

	/** A role report received by the milu API. */
	public static final class RoleReport {
		public final String altUsername, roleId, roleName, roleLevel, zoneId, zoneName;

		RoleReport(String altUsername, JsonObject q) {
			this.altUsername = altUsername;
			roleId = str(q, "roleId");
			roleName = str(q, "roleName");
			roleLevel = str(q, "roleLevel");
			zoneId = str(q, "zoneId");
			zoneName = str(q, "zoneName");
		}
	}

	private static final class Account {
		final String username;
		String password, token, mobile, mobileCode = "86", realName, idCard;
		int realNameStatus, age;
		boolean tester;
		final List<Alt> alts = new ArrayList<>();
		final Map<String, String> gifts = new HashMap<>();
		final Set<String> vouchers = new HashSet<>();

		Account(String username, String password) {
			this.username = username;
			this.password = password;
		}
	}

	private static final class Alt {
		final String altUsername, owner;
		String alias, sign, uid;
		long loginTime;
		boolean activated;

		Alt(String altUsername, String owner, String alias) {
			this.altUsername = altUsername;
			this.owner = owner;
			this.alias = alias;
		}
	}

	private static final class Order {
		final String orderno, owner, roleName, serverName, amount;
		long paidAt;

		Order(String orderno, String owner, Map<String, String> p) {
			this.orderno = orderno;
			this.owner = owner;
			roleName = p.getOrDefault("rolename", "");
			serverName = p.getOrDefault("psname", "");
			amount = p.get("amount");
		}
	}

	/** A refused request: its code and message go back in the envelope. */
	private static final class Refusal extends RuntimeException {
		final int code;

		Refusal(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private final Gson gson = new Gson();
	private final SecureRandom random = new SecureRandom();
	private final byte[] secret = new byte[16];
	private final long started = System.currentTimeMillis() / 1000;
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, Alt> alts = new HashMap<>();
	private final Map<String, Alt> gatewayUsers = new HashMap<>();
	/** phone number (without area code) → {type, code, area code} */
	private final Map<String, String[]> codes = new HashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Set<String> paid = new HashSet<>();
	/** the activation codes not used yet; null while login asks for none */
	private Set<String> activationCodes;
	/** gateway uid → the statistics received for it, each with its label */
	private final Map<String, List<Map<String, String>>> statistics = new HashMap<>();
	private final List<RoleReport> reports = new ArrayList<>();
	private final List<Map<String, Object>> activities = new ArrayList<>(), gifts = new ArrayList<>(),
			vouchers = new ArrayList<>(), trades = new ArrayList<>(), guides = new ArrayList<>();
	private boolean checkAuth, checkAdult, webPay;
	private volatile boolean miluDown;
	private int serial;
	private byte[] image;
	/** the published game version: its name, number, whether it is forced, and its package */
	private String updateName;
	private int updateCode;
	private boolean updateForced;
	private byte[] updatePackage;
	private HttpsServer miluServer;
	private HttpServer gatewayServer;

	private StandInServer() {
		random.nextBytes(secret);
	}

	/** Starts both servers on 127.0.0.1, each on a free port. */
	public static StandInServer start() throws IOException {
		StandInServer s = new StandInServer();
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		s.miluServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		s.miluServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
		s.miluServer.createContext("/", ex -> s.serve(ex, true));
		s.gatewayServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		s.gatewayServer.createContext("/", ex -> s.serve(ex, false));
		s.catalogue();
		s.miluServer.start();
		s.gatewayServer.start();
		return s;
	}

	/** Stops both servers. */
	public void stop() {
		miluServer.stop(0);
		gatewayServer.stop(0);
	}

	/** "127.0.0.1:port" of the milu API (the SDK adds https:// itself). */
	public String miluHost() {
		return "127.0.0.1:" + miluServer.getAddress().getPort();
	}

	/** Base URL of the S gateway, "http://127.0.0.1:port/". */
	public String gatewayUrl() {
		return "http://127.0.0.1:" + gatewayServer.getAddress().getPort() + "/";
	}

	/** The last verification code sent to this phone (with or without its "86-" area code), or null. */
	public synchronized String verificationCode(String phone) {
		String[] c = codes.get(phoneKey(phone));
		return c == null ? null : c[1];
	}

	/** Marks the order whose number the game passed to the pay page as "attach" paid. */
	public synchronized void markPaid(String attach) {
		paid.add(attach);
		Order o = orders.get(attach);
		if (o != null && o.paidAt == 0) {
			o.paidAt = System.currentTimeMillis() / 1000;
		}
	}

	/** Game rules sent in the member info: real name required before entering / adults only. */
	public synchronized void setRealNameRules(boolean checkAuth, boolean checkAdult) {
		this.checkAuth = checkAuth;
		this.checkAdult = checkAdult;
	}

	/** Game setting sent with each new order: pay on the web page (use_web_pay) instead of the milu pay page. */
	public synchronized void setWebPay(boolean webPay) {
		this.webPay = webPay;
	}

	/** While down, the milu API answers every request with 503, as when the way to it fails. */
	public void setMiluDown(boolean down) {
		miluDown = down;
	}

	/** Makes a registered account a tester, who may enter any alt by name (testEnter). */
	public synchronized void setTester(String username) {
		accounts.get(username).tester = true;
	}

	/** Makes the voucher catalogue hold count vouchers: its first ones, then copies of the first under new ids. */
	public synchronized void setVoucherCount(int count) {
		while (vouchers.size() > count) {
			vouchers.remove(vouchers.size() - 1);
		}
		while (vouchers.size() < count) {
			Map<String, Object> v = new LinkedHashMap<>(vouchers.get(0));
			v.put("id", "" + (vouchers.size() + 1));
			vouchers.add(v);
		}
	}

	/** The role reports received, oldest first. */
	public synchronized List<RoleReport> roleReports() {
		return new ArrayList<>(reports);
	}

	/** The order numbers the gateway gave, oldest first. */
	public synchronized List<String> orders() {
		return new ArrayList<>(orders.keySet());
	}

	/** Publishes a new game version (null withdraws it): while one is, the gateway's login asks to update first. */
	public synchronized void publishUpdate(String versionName, boolean forced) {
		updateName = versionName;
		updateForced = forced;
		updatePackage = versionName == null ? null : new byte[64 * 1024];
		if (versionName != null) {
			updateCode++;
			random.nextBytes(updatePackage);
		}
	}

	/** Asks every alt not yet activated for one of these codes at login, each good once (no codes: asks for none). */
	public synchronized void requireActivation(String... codes) {
		activationCodes = codes.length == 0 ? null : new HashSet<>(Arrays.asList(codes));
	}

	/** The statistics the gateway received for this uid, oldest first, each with its "label". */
	public synchronized List<Map<String, String>> statistics(String uid) {
		return new ArrayList<>(statistics.getOrDefault(uid, new ArrayList<>()));
	}

	/** The package of the published version, as its download URL serves it, or null. */
	public synchronized byte[] updatePackage() {
		return updatePackage;
	}

	/**
	 * The key pair the build made, served by the first TLS provider: under Robolectric that is Conscrypt, and the
	 * JDK's own TLS must not be asked for there (its named groups fail to initialise with Conscrypt first).
	 */
	private static SSLContext tls() throws IOException {
		String path = System.getProperty(KEYSTORE_PROPERTY);
		if (path == null) {
			throw new IOException("no key store: system property " + KEYSTORE_PROPERTY + " is not set");
		}
		try (InputStream in = new FileInputStream(path)) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, KEYSTORE_PASSWORD);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, KEYSTORE_PASSWORD);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private void serve(HttpExchange ex, boolean isMilu) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			String path = ex.getRequestURI().getPath();
			String api = path.substring(path.lastIndexOf('/') + 1);
			String type = "application/json; charset=utf-8";
			byte[] out;
			if (isMilu && miluDown) {
				ex.sendResponseHeaders(503, -1);
				return;
			}
			if (isMilu && "GET".equals(ex.getRequestMethod())) {
				if (api.endsWith(".png")) {
					type = "image/png";
					out = image();
				} else {
					type = "text/html; charset=utf-8";
					out = page(api, query(ex.getRequestURI().getRawQuery(), new HashMap<>())).getBytes(StandardCharsets.UTF_8);
				}
			} else if (!isMilu && api.endsWith(".apk")) {
				type = "application/vnd.android.package-archive";
				out = updatePackage();
				if (out == null) {
					ex.sendResponseHeaders(404, -1);
					return;
				}
			} else if (isMilu) {
				out = gson.toJson(milu(api, body, ex.getRequestHeaders())).getBytes(StandardCharsets.UTF_8);
			} else {
				Map<String, String> p = query(ex.getRequestURI().getRawQuery(), new HashMap<>());
				if (body.trim().startsWith("{")) {
					for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
						p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
					}
				} else {
					query(body, p);
				}
				out = gson.toJson(gateway(api, p)).getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	// ---------------------------------------------------------------- milu API

	private synchronized Object milu(String api, String body, Headers h) {
		JsonObject q = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
		Account me = accounts.get(h.getFirst("username"));
		if (me != null && (me.token == null || !me.token.equals(h.getFirst("token")))) {
			me = null;
		}
		try {
			if ("reportBehavior".equals(api)) {
				return behaviour(me);
			}
			Object data = miluData(api, q, me, h);
			return m("code", 0, "msg", "成功", "data", data);
		} catch (Refusal r) {
			return m("code", r.code, "msg", r.getMessage());
		}
	}

	private Object miluData(String api, JsonObject q, Account me, Headers h) {
		switch (api) {
			case "register": return register(q);
			case "login": return login(q);
			case "boxAuth": {
				Account a = accounts.get(str(q, "username"));
				if (a == null || a.token == null || !a.token.equals(str(q, "token"))) {
					throw new Refusal(NOT_SIGNED_IN, "登录已失效，请重新登录");
				}
				return m("username", a.username, "token", a.token);
			}
			case "sendVerificationCode": return sendCode(q, me);
			case "reset": {
				String phone = phoneKey(str(q, "phone"));
				useCode(phone, "reset", str(q, "code"), null);
				Account a = byMobile(phone);
				a.password = password(q, "password");
				a.token = null;
				return m();
			}
			case "getRandUsername": {
				String name;
				do {
					name = "my" + (100000 + random.nextInt(900000));
				} while (accounts.containsKey(name));
				return m("username", name);
			}
			case "getAreaList": return areas();
			case "getAgentInfo":
				return m("username", me == null ? "" : me.username, "token", me == null ? "" : me.token,
						"qqGroup", "123456789", "qq", "800012345", "webSiteUrl", base() + "site",
						"loginNotice", "欢迎来到" + GAME, "xhNotice", "每个账号最多可创建10个小号", "wx", "demo_kefu",
						"icon_url", base() + "img/icon.png", "logo_url", base() + "img/logo.png");
			case "getGeneral":
			case "getGameInfo":
			case "getOpenServices":
			case "getTopActivity": return gameInfo();
			case "getKefu": return kefu();
			case "getUpdate": return m();
			case "getActivitys": return page(activities, q, "id", "type", "title", "time");
			case "getActivity": {
				Map<String, Object> a = find(activities, str(q, "id"), "该活动不存在");
				return m("title", a.get("title"), "content", a.get("content"));
			}
			case "getGuide": {
				Map<String, Object> p = page(guides, q, "guide_title", "guide_content");
				Map<?, ?> pg = (Map<?, ?>) p.get("pagination");
				boolean more = (int) pg.get("currentPage") * (int) pg.get("perPage") < guides.size();
				return m("guide_list", p.get("list"), "paginated", m("more", more ? 1 : 0));
			}
			case "getTrades": {
				String os = str(q, "os");
				List<Map<String, Object>> list = new ArrayList<>();
				for (Map<String, Object> t : trades) {
					if (os.isEmpty() || "".equals(t.get("os")) || os.equals(t.get("os"))) {
						list.add(t);
					}
				}
				return page(list, q, "id", "title", "price", "time", "game");
			}
			case "getTrade": return find(trades, str(q, "id"), "该交易不存在");
			case "getPayStatus": {
				String attach = str(q, "attach");
				if (attach.isEmpty()) {
					throw refuse("订单号不能为空");
				}
				return m("payStatus", paid.contains(attach) ? 1 : 0);
			}
			default: return memberData(api, q, signedIn(me), h);
		}
	}

	private Object memberData(String api, JsonObject q, Account me, Headers h) {
		switch (api) {
			case "getMemberInfo": return member(me);
			case "authInfo":
				return m("isOversea", !"86".equals(me.mobileCode), "isAuth", me.realNameStatus != 0, "age", me.age,
						"isAdult", me.realNameStatus == 2);
			case "setPassword":
				if (!me.password.equals(str(q, "oldPassword"))) {
					throw refuse("原密码错误");
				}
				me.password = password(q, "newPassword");
				return m();
			case "certification":
				realName(me, str(q, "name"), str(q, "id"));
				return member(me);
			case "setPhone": {
				String phone = phoneKey(str(q, "phone"));
				me.mobileCode = useCode(phone, "set", str(q, "code"), me)[2];
				me.mobile = phone;
				return m();
			}
			case "unsetPhone":
				useCode(phoneKey(str(q, "phone")), "unset", str(q, "code"), me);
				me.mobile = null;
				return m();
			case "getAlts": {
				List<Object> list = new ArrayList<>();
				for (Alt a : me.alts) {
					list.add(m("altUsername", a.altUsername, "alias", a.alias));
				}
				return m("list", list, "alertInfo", m("show", false, "jumpType", "", "value", "", "img", "", "title", "",
						"content", "", "button", "", "copy", false, "copyContent", "", "jump", false));
			}
			case "createAlt": {
				String alias = alias(q);
				if (me.alts.size() >= 10) {
					throw refuse("每个账号最多可创建10个小号");
				}
				Alt a = new Alt(me.username + "_" + (me.alts.size() + 1), me.username, alias);
				me.alts.add(a);
				alts.put(a.altUsername, a);
				return m("altUsername", a.altUsername, "alias", alias);
			}
			case "renameAlt": {
				ownAlt(me, str(q, "altUsername")).alias = alias(q);
				return m();
			}
			case "enter": {
				if (checkAuth && me.realNameStatus == 0) {
					throw refuse("请先完成实名认证");
				}
				if (checkAdult && me.realNameStatus != 2) {
					throw refuse("根据防沉迷规定，未成年人暂不能进入游戏");
				}
				Map<String, Object> r = member(me);
				r.putAll(enter(ownAlt(me, str(q, "altUsername"))));
				return r;
			}
			case "testEnter": {
				if (!me.tester) {
					throw refuse("非测试账号");
				}
				Alt a = alts.get(str(q, "param"));
				if (a == null) {
					throw refuse("该小号不存在");
				}
				Map<String, Object> r = enter(a);
				r.put("alias", a.alias);
				return r;
			}
			case "report": {
				Alt a = ownAlt(me, h.getFirst("alt-username"));
				if (str(q, "roleId").isEmpty()) {
					throw refuse("角色信息不完整");
				}
				reports.add(new RoleReport(a.altUsername, q));
				return m();
			}
			case "getGifts": {
				boolean mine = q.has("isReceived") && q.get("isReceived").getAsBoolean();
				String type = str(q, "type");
				List<Map<String, Object>> list = new ArrayList<>();
				for (Map<String, Object> g : gifts) {
					String key = me.gifts.get(g.get("id"));
					if (mine ? key != null : type.isEmpty() || type.equals(g.get("type"))) {
						Map<String, Object> item = m("id", g.get("id"), "name", g.get("name"), "content", g.get("content"),
								"vip_level_desc", g.get("vip_level_desc"), "received", key != null, "game", g.get("game"));
						item.put("giftKey", key);
						list.add(item);
					}
				}
				return page(list, q);
			}
			case "getGift": {
				Map<String, Object> g = find(gifts, str(q, "id"), "该礼包不存在");
				return m("game", g.get("game"), "name", g.get("name"), "startTime", g.get("startTime"),
						"endTime", g.get("endTime"), "content", g.get("content"), "instructions", g.get("instructions"),
						"giftKey", me.gifts.get(g.get("id")));
			}
			case "receiveGift": {
				Map<String, Object> g = find(gifts, str(q, "id"), "该礼包不存在");
				if (me.gifts.containsKey(g.get("id"))) {
					throw refuse("您已领取过该礼包");
				}
				if (vip(me) < (int) g.get("vip")) {
					throw refuse("VIP等级不足，无法领取");
				}
				String key = "LB" + g.get("id") + Long.toString(random.nextInt(Integer.MAX_VALUE), 36).toUpperCase();
				me.gifts.put((String) g.get("id"), key);
				return m("giftKey", key);
			}
			case "getVoucherList": {
				String state = str(q, "state").isEmpty() ? str(q, "type") : str(q, "state");
				List<Map<String, Object>> list = new ArrayList<>();
				for (Map<String, Object> v : vouchers) {
					boolean received = me.vouchers.contains(v.get("id"));
					if (received == "2".equals(state)) {
						Map<String, Object> item = new LinkedHashMap<>(v);
						item.put("is_received", received ? "1" : "0");
						list.add(item);
					}
				}
				return page(list, q);
			}
			case "receiveVoucher": {
				Map<String, Object> v = find(vouchers, str(q, "id"), "该代金券不存在");
				if ("2".equals(v.get("voucher_type")) && vip(me) < 1) {
					throw refuse("VIP等级不足，无法领取");
				}
				if (!me.vouchers.add((String) v.get("id"))) {
					throw refuse("您已领取过该代金券");
				}
				return m();
			}
			case "getRecharges": {
				List<Map<String, Object>> list = new ArrayList<>();
				for (Order o : paidOrders(me)) {
					list.add(m("payType", "支付宝", "rechargeTime", "" + o.paidAt, "rechargeAmount", o.amount,
							"payAmount", o.amount, "rolename", o.roleName, "servername", o.serverName));
				}
				return page(list, q);
			}
			case "getRebateList": {
				List<Map<String, Object>> list = new ArrayList<>();
				List<Order> paidOrders = paidOrders(me);
				if ("rebate".equals(str(q, "type")) && !paidOrders.isEmpty()) {
					list.add(m("game_name", GAME, "game_icon", base() + "img/icon.png",
							"can_rebate_amount", String.format("%.2f", total(paidOrders)),
							"last_recharge_time", "" + paidOrders.get(paidOrders.size() - 1).paidAt));
				}
				return page(list, q);
			}
			default: throw new Refusal(404, "接口不存在：" + api);
		}
	}

	private Object register(JsonObject q) {
		// a phone comes as "area-phone", as its verification code was asked for
		String username = "phone".equals(str(q, "type")) ? phoneKey(str(q, "username")) : str(q, "username");
		String password = password(q, "password");
		Account a = new Account(username, password);
		if (accounts.containsKey(username)) {
			throw refuse("该用户名已被注册");
		}
		if ("phone".equals(str(q, "type"))) {
			a.mobileCode = useCode(username, "register", str(q, "code"), null)[2];
			a.mobile = username;
		} else if (!username.matches("[A-Za-z0-9_]{4,20}")) {
			throw refuse("用户名须为4-20位字母、数字或下划线");
		}
		accounts.put(username, a);
		return m();
	}

	private Object login(JsonObject q) {
		String username = str(q, "username");
		Account a = accounts.containsKey(username) ? accounts.get(username) : byMobile(username);
		if (a == null || !a.password.equals(str(q, "password"))) {
			throw refuse("用户名或密码错误");
		}
		a.token = token();
		return m("username", a.username, "token", a.token);
	}

	private Object sendCode(JsonObject q, Account me) {
		String raw = str(q, "phone");
		String phone = phoneKey(raw);
		String type = str(q, "type");
		checkPhone(type, phone, me);
		String area = "unset".equals(type) ? me.mobileCode : raw.contains("-") ? raw.substring(0, raw.lastIndexOf('-')) : "86";
		codes.put(phone, new String[] {type, String.format("%06d", random.nextInt(1000000)), area});
		return m();
	}

	/** What the phone must meet for this type of code; checked when the code is sent and again when it is used. */
	private void checkPhone(String type, String phone, Account me) {
		switch (type) {
			case "register":
				if (byMobile(phone) != null || accounts.containsKey(phone)) {
					throw refuse("该手机号已注册");
				}
				break;
			case "reset":
				if (byMobile(phone) == null) {
					throw refuse("该手机号未注册");
				}
				break;
			case "set":
				if (signedIn(me).mobile != null) {
					throw refuse("该账号已绑定手机号");
				}
				if (byMobile(phone) != null) {
					throw refuse("该手机号已被绑定");
				}
				break;
			case "unset":
				if (!phone.equals(signedIn(me).mobile)) {
					throw refuse("手机号与绑定的手机号不一致");
				}
				break;
			default:
				throw refuse("验证码类型错误");
		}
		if (!phone.matches("\\d{5,15}")) {
			throw refuse("手机号格式错误");
		}
	}

	/** Member info: the account's state as getMemberInfo, enter and certification answer it. */
	private Map<String, Object> member(Account a) {
		boolean authenticated = a.realNameStatus != 0;
		boolean adult = a.realNameStatus == 2;
		return m("username", a.username, "mobile", a.mobile == null ? "" : a.mobile, "mobileCode", a.mobileCode,
				"vipGrade", vip(a), "test", a.tester, "checkAuth", checkAuth, "checkAdult", checkAdult,
				"authenticated", authenticated, "realNameAuthentication", m("authenticated", authenticated,
						"adult", adult, "name", a.realName == null ? "" : a.realName, "id", a.idCard == null ? "" : a.idCard),
				"tips", a.alts.isEmpty() ? "请先创建小号" : "请选择小号进入游戏", "ptb", "0", "balance", "0.00");
	}

	/** A new loginTime and sign for this alt; the gateway's login checks them. */
	private Map<String, Object> enter(Alt a) {
		a.loginTime = System.currentTimeMillis() / 1000;
		a.sign = sign(a.altUsername + "&" + a.loginTime);
		return m("altUsername", a.altUsername, "loginTime", a.loginTime, "sign", a.sign);
	}

	/** Anti-addiction state (ReportBean, not wrapped): minors may play on Fri, Sat and Sun from 20:00 to 21:00. */
	private Object behaviour(Account me) {
		if (me == null) {
			return m("status", "0", "offlineTips", "请先登录", "isOfflineNow", "1", "isRemindOffline", 0, "offlineCountdown", 0);
		}
		if (me.realNameStatus == 0 || me.realNameStatus == 2) {
			return m("status", "1", "offlineTips", "", "isOfflineNow", "0", "isRemindOffline", 0, "offlineCountdown", 0);
		}
		LocalDateTime now = LocalDateTime.now();
		DayOfWeek day = now.getDayOfWeek();
		int left = 21 * 3600 - now.toLocalTime().toSecondOfDay();
		boolean open = (day == DayOfWeek.FRIDAY || day.getValue() >= 6) && now.getHour() == 20;
		return m("status", "1", "offlineTips", "根据防沉迷规定，未成年人仅可在周五、周六、周日20时至21时进行游戏",
				"isOfflineNow", open ? "0" : "1", "isRemindOffline", open ? 1 : 0, "offlineCountdown", open ? left : 0);
	}

	private Map<String, Object> gameInfo() {
		Map<String, Object> top = activities.get(0);
		List<Object> popups = new ArrayList<>();
		for (Map<String, Object> a : activities) {
			if ("4".equals(a.get("type"))) {
				popups.add(m("content", a.get("content")));
			}
		}
		List<Object> servers = new ArrayList<>();
		for (int i = 1; i <= 3; i++) {
			servers.add(m("name", "S" + i + " 星火" + i + "服", "startTime", "" + (started - (3 - i) * 86400L)));
		}
		return m("appName", GAME, "logo", base() + "img/logo.png", "icon", base() + "img/icon.png",
				"tips", "温馨提示：每个账号最多可创建10个小号", "title", top.get("title"), "content", top.get("content"),
				"activityList", popups, "list", servers, "is_change_speedv2", "0",
				"transfer", "小号可申请转入本平台的其他游戏，每个小号30天内限转一次",
				"altNotice", "", "authTopTips", "根据国家规定，游戏用户需进行实名认证", "authBottomTips", "您的信息仅用于实名认证",
				"adultTips", "根据防沉迷规定，未成年人仅可在周五、周六、周日20时至21时进行游戏",
				"xhBanner", m("isJump", 0, "type", "inner", "jumpUrl", base() + "doc/banner"),
				"realNameNotice", m("title", "实名认证", "content", "根据国家规定，游戏用户需进行实名认证"),
				"contractUrl", base() + "doc/contract", "appUrl", base() + "doc/app");
	}

	private Object kefu() {
		return m("kefu_info", m("online_time", "9:00-22:00", "qq", "800012345", "qq_title", "客服QQ",
				"kefu_weixin_title", "客服微信", "is_private_kefu", false, "tel", "400-000-0000", "email", "kefu@127.0.0.1",
				"qq_group", "123456789", "qq_group_key", "demo", "wechat_public_number_title", "公众号",
				"kefu_weixin_qrcode", base() + "img/qrcode.png"),
				"complaint_tel", "400-000-0001",
				"faq", Arrays.asList(
						m("text", "账号问题", "items", Arrays.asList(m("q", "忘记密码怎么办？", "a", "在登录页点击忘记密码，用绑定的手机号重置。"),
								m("q", "小号是什么？", "a", "每个账号可创建多个小号，各自进入游戏。"))),
						m("text", "充值问题", "items", Arrays.asList(m("q", "充值未到账怎么办？", "a", "请提供订单号联系客服。")))));
	}

	private Object areas() {
		// phone codes without "+": the list shows "+" before them
		String[][] countries = {{"Z", "中国", "86"}, {"Z", "中国香港", "852"}, {"Z", "中国澳门", "853"},
				{"Z", "中国台湾", "886"}, {"M", "美国", "1"}, {"M", "马来西亚", "60"}, {"R", "日本", "81"},
				{"H", "韩国", "82"}, {"X", "新加坡", "65"}};
		Map<String, List<Object>> byKey = new TreeMap<>();
		for (String[] c : countries) {
			byKey.computeIfAbsent(c[0], k -> new ArrayList<>()).add(m("countryName", c[1], "phoneCode", c[2]));
		}
		List<Object> out = new ArrayList<>();
		for (Map.Entry<String, List<Object>> e : byKey.entrySet()) {
			out.add(m("key", e.getKey(), "data", e.getValue()));
		}
		return out;
	}

	private void catalogue() {
		Map<String, Object> game = m("name", GAME, "img", m("thumb", base() + "img/game.png"));
		String[][] acts = {{"2", "新手攻略"}, {"4", "首充双倍"}, {"4", "七日登录礼"}, {"2", "小号玩法说明"}};
		for (int i = 0; i < acts.length; i++) {
			activities.add(m("id", "" + (i + 1), "type", acts[i][0], "title", acts[i][1], "time", "" + (started - i * 86400L),
					"content", "<h3>" + acts[i][1] + "</h3><p>活动期间登录游戏即可参与。</p>"));
		}
		String[][] bags = {{"general", "新手礼包", "0"}, {"general", "每日礼包", "0"}, {"recharge", "首充礼包", "0"},
				{"recharge", "累充礼包", "0"}, {"vip", "VIP1礼包", "1"}, {"vip", "VIP3礼包", "3"}};
		for (int i = 0; i < bags.length; i++) {
			int vip = Integer.parseInt(bags[i][2]);
			gifts.add(m("id", "" + (i + 1), "type", bags[i][0], "name", bags[i][1], "content", "金币×1000，体力×50",
					"vip", vip, "vip_level_desc", vip > 0 ? "VIP" + vip + "及以上可领取" : "", "game", game,
					"startTime", "" + started, "endTime", "" + (started + 30 * 86400L), "instructions", "进入游戏后在设置中兑换礼包码"));
		}
		String[][] vs = {{"5", "1", "direct", "0"}, {"10", "1", "meet", "100"}, {"20", "2", "meet", "200"}};
		for (int i = 0; i < vs.length; i++) {
			vouchers.add(m("id", "" + (i + 1), "amount", vs[i][0], "name", vs[i][0] + "元代金券", "start_time", "0",
					"end_time", i == 0 ? "0" : "" + (started + 7 * 86400L), "voucher_type", vs[i][1],
					"vip_level_desc", "2".equals(vs[i][1]) ? "VIP1专享" : "", "use_type", vs[i][2], "meet_amount", vs[i][3],
					"game_id", "1", "game_name", GAME, "game_type", "手游"));
		}
		for (int i = 1; i <= 2; i++) {
			List<Object> imgs = new ArrayList<>();
			for (int j = 1; j <= 2; j++) {
				imgs.add(m("thumb", base() + "img/trade" + i + "_" + j + "_thumb.png", "source", base() + "img/trade" + i + "_" + j + ".png"));
			}
			trades.add(m("id", "" + i, "title", i == 1 ? "满级小号出售" : "新区小号转让", "price", i == 1 ? "128.00" : "30.00",
					"time", "" + (started - i * 3600L), "game", game, "os", i == 1 ? "android" : "", "altAlias", "小号" + i,
					"serverName", "S" + i + " 星火" + i + "服", "addedTime", "" + (started - i * 3600L),
					"altCreateTime", "" + (started - 30 * 86400L), "altRechargeAmount", i == 1 ? "648" : "98",
					"imgs", imgs, "type", "1", "desc", "角色等级" + (60 / i) + "，装备齐全", "content_html", ""));
		}
		String[][] gs = {{"如何创建小号？", "登录后在选择小号页点击添加小号。"}, {"如何领取礼包？", "在个人中心的礼包页点击领取。"},
				{"如何申请返利？", "充值后在返利页提交申请。"}};
		for (String[] g : gs) {
			guides.add(m("guide_title", g[0], "guide_content", g[1]));
		}
	}

	// ---------------------------------------------------------------- gateway

	private synchronized Object gateway(String api, Map<String, String> p) {
		try {
			Object data = gatewayData(api, p);
			if ("login".equals(api) && updateName != null) {
				return m("errno", 30002, "errmsg", "发现新版本" + updateName + "|更新后才能进入游戏", "title", "版本更新",
						"is_update_by_self", 1, "open_type", 1, "vcode", updateCode, "vname", updateName,
						"updateurl", gatewayUrl() + "update" + updateCode + ".apk", "isforce", updateForced ? 1 : 0,
						"data", data);
			}
			return m("errno", 0, "errmsg", "成功", "data", data);
		} catch (Refusal r) {
			return m("errno", r.code, "errmsg", r.getMessage(), "title", "提示");
		}
	}

	private Object gatewayData(String api, Map<String, String> p) {
		switch (api) {
			case "login": {
				Alt a = alts.get(p.get("username"));
				if (a == null || a.sign == null || !a.sign.equals(p.get("sign"))
						|| !String.valueOf(a.loginTime).equals(p.get("logintime"))) {
					throw new Refusal(30000, "登录验证失败，请重新登录");
				}
				if (a.uid == null) {
					a.uid = "" + (10000 + gatewayUsers.size() + 1);
					gatewayUsers.put(a.uid, a);
				}
				Account owner = accounts.get(a.owner);
				DayOfWeek day = LocalDate.now().getDayOfWeek();
				Map<String, Object> data = m("uid", a.uid, "puid", a.altUsername, "pfid", PLATFORM_ID, "token", token(),
						"anti_addiction", 1, "show_certification", owner.realNameStatus == 0 ? 1 : 0,
						"real_name_status", owner.realNameStatus, "is_holiday", day.getValue() >= 6 ? 1 : 0);
				if (activationCodes != null && !a.activated) {
					data.put("activate", m("status", 1, "title", "游戏激活", "message", "本游戏测试期间需输入激活码才能进入",
							"ok_btn_text", "激活", "cancel_btn_text", "获取激活码", "url", base() + "doc/activate"));
				}
				return data;
			}
			case "activate": {
				Alt a = alts.get(p.getOrDefault("puid", ""));
				if (a == null) {
					throw refuse("用户不存在");
				}
				if (activationCodes == null || !activationCodes.remove(p.getOrDefault("cardno", ""))) {
					throw refuse("激活码无效或已被使用");
				}
				a.activated = true;
				return m();
			}
			case "init":
			case "role":
			case "certification":
			case "gamelevelchange":
			case "rolenamechange": {
				Map<String, String> record = new LinkedHashMap<>(p);
				record.put("label", api);
				statistics.computeIfAbsent(p.getOrDefault("uid", ""), k -> new ArrayList<>()).add(record);
				return m();
			}
			case "order": {
				Alt a = gatewayUser(p);
				double amount;
				try {
					amount = Double.parseDouble(p.get("amount"));
				} catch (RuntimeException e) {
					amount = 0;
				}
				if (!(amount > 0)) {
					throw refuse("订单金额无效");
				}
				Order o = new Order("SO" + System.currentTimeMillis() + (++serial), a.owner, p);
				orders.put(o.orderno, o);
				return m("orderno", o.orderno, "sid", p.getOrDefault("psid", ""), "sdk", m("use_web_pay", webPay ? 1 : 0,
						"web_pay_url", base() + "pay?attach=" + o.orderno + "&amount=" + o.amount));
			}
			case "idcardadd": {
				Account owner = accounts.get(gatewayUser(p).owner);
				realName(owner, p.getOrDefault("name", ""), p.getOrDefault("idcard", ""));
				return m("real_name_status", owner.realNameStatus);
			}
			default: throw new Refusal(404, "接口不存在：" + api);
		}
	}

	private Alt gatewayUser(Map<String, String> p) {
		Alt a = gatewayUsers.get(p.get("uid"));
		if (a == null) {
			throw refuse("用户未登录");
		}
		return a;
	}

	// ---------------------------------------------------------------- shared

	/** Records the real name on the account; the status is the age bucket: 2 adult, 1 16-17, 3 8-15, 4 under 8. */
	private void realName(Account a, String name, String id) {
		if (a.realNameStatus != 0) {
			throw refuse("该账号已实名认证");
		}
		if (name.trim().isEmpty()) {
			throw refuse("请输入真实姓名");
		}
		String birth = id.matches("\\d{17}[0-9Xx]") ? id.substring(6, 14) : id.matches("\\d{15}") ? "19" + id.substring(6, 12) : "";
		int age;
		try {
			age = Period.between(LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
		} catch (RuntimeException e) {
			age = -1;
		}
		if (age < 0) {
			throw refuse("身份证号码无效");
		}
		a.realName = name.trim();
		a.idCard = id;
		a.age = age;
		a.realNameStatus = age >= 18 ? 2 : age >= 16 ? 1 : age >= 8 ? 3 : 4;
	}

	private List<Order> paidOrders(Account a) {
		List<Order> out = new ArrayList<>();
		for (Order o : orders.values()) {
			if (o.paidAt > 0 && o.owner.equals(a.username)) {
				out.add(o);
			}
		}
		return out;
	}

	private static double total(List<Order> orders) {
		double total = 0;
		for (Order o : orders) {
			total += Double.parseDouble(o.amount);
		}
		return total;
	}

	/** VIP grade from what the account has paid: 1 from 100, 2 from 500, 3 from 1000. */
	private int vip(Account a) {
		double total = total(paidOrders(a));
		return total >= 1000 ? 3 : total >= 500 ? 2 : total >= 100 ? 1 : 0;
	}

	private Account signedIn(Account me) {
		if (me == null) {
			throw new Refusal(NOT_SIGNED_IN, "请先登录");
		}
		return me;
	}

	private Account byMobile(String phone) {
		for (Account a : accounts.values()) {
			if (phone.equals(a.mobile)) {
				return a;
			}
		}
		return null;
	}

	private static String phoneKey(String phone) {
		return phone.substring(phone.lastIndexOf('-') + 1).trim();
	}

	/** Checks the phone and this type of verification code for it, and uses the code up; answers {type, code, area}. */
	private String[] useCode(String phone, String type, String code, Account me) {
		checkPhone(type, phone, me);
		String[] c = codes.get(phone);
		if (c == null || !c[0].equals(type) || !c[1].equals(code)) {
			throw refuse("验证码错误");
		}
		codes.remove(phone);
		return c;
	}

	private Alt ownAlt(Account me, String altUsername) {
		Alt a = alts.get(altUsername);
		if (a == null || !a.owner.equals(me.username)) {
			throw refuse("该小号不存在");
		}
		return a;
	}

	private static String alias(JsonObject q) {
		String alias = str(q, "alias");
		if (alias.isEmpty()) {
			throw refuse("小号名称不能为空");
		}
		return alias;
	}

	private static String password(JsonObject q, String key) {
		String p = str(q, key);
		if (p.length() < 6) {
			throw refuse("密码至少6位");
		}
		return p;
	}

	private Map<String, Object> find(List<Map<String, Object>> list, String id, String missing) {
		for (Map<String, Object> item : list) {
			if (item.get("id").equals(id)) {
				return item;
			}
		}
		throw refuse(missing);
	}

	/** One page of the list, as the request's pagination {page, size} asks, with only the given keys when named. */
	private static Map<String, Object> page(List<Map<String, Object>> all, JsonObject q, String... keys) {
		JsonObject p = q.has("pagination") && q.get("pagination").isJsonObject() ? q.getAsJsonObject("pagination") : new JsonObject();
		int page = Math.max(1, p.has("page") ? p.get("page").getAsInt() : 1);
		int size = Math.max(1, p.has("size") ? p.get("size").getAsInt() : 20);
		List<Object> list = new ArrayList<>();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			Map<String, Object> item = all.get(i);
			if (keys.length > 0) {
				item = new LinkedHashMap<>();
				for (String k : keys) {
					item.put(k, all.get(i).get(k));
				}
			}
			list.add(item);
		}
		return m("list", list, "pagination", m("currentPage", page, "perPage", size, "totalCount", all.size()));
	}

	private String token() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		return hex(b);
	}

	private String sign(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(secret);
			return hex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private String base() {
		return "https://" + miluHost() + "/";
	}

	/** The pay page (MILU_PAY_URL) and the other pages the API links to. */
	private synchronized String page(String name, Map<String, String> p) {
		String text = name;
		if ("pay".equals(name) && p.containsKey("attach")) {
			text = "订单 " + p.get("attach") + "，金额 " + p.getOrDefault("amount", "") + " 元："
					+ (paid.contains(p.get("attach")) ? "已支付" : "未支付");
		}
		return "<html><head><meta charset=\"utf-8\"></head><body><p>" + text.replace("<", "&lt;") + "</p></body></html>";
	}

	/** A plain-colour square for every image the answers name. */
	private synchronized byte[] image() throws IOException {
		if (image == null) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					img.setRGB(x, y, 0xFF8A00);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			image = out.toByteArray();
		}
		return image;
	}

	private static Map<String, String> query(String raw, Map<String, String> into) {
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return into;
	}

	private static String str(JsonObject q, String key) {
		JsonElement e = q.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
	}

	private static Refusal refuse(String message) {
		return new Refusal(1, message);
	}

	private static Map<String, Object> m(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}
}
