package talvazo.mcard.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the M-Card server, which can't be had here: a small working replacement on
 * 127.0.0.1 port 80 that the app reaches through stubs/hosts (www.shopping-card.example,
 * www.shop-portal.example, www.register-portal.example). It serves the sample data in
 * mcard-data.json beside it and keeps the changes (passwords, points, stock) in memory for the
 * life of the JVM.
 *
 * POST /mobile/api.php takes form fields COMMAND, LANGUAGE ("en", anything else is Thai) and the
 * command's own (USER_ID, USERNAME, PASSWORD, NEW_PASSWORD, MCARD_ID, PROMOTION_ID, PRIVILEGE_ID,
 * CATEGORY_ID, LOCATION, CAMPAIGN_ID, PRODUCT_ID, BRANCH_ID, QUANTITY, EVENT_ID, ...) and answers a
 * JSON object: RES_CODE ("0" success, "1" unknown member or item or a wrong password, "2" not
 * enough points, "3" not enough stock, "4" a bad value, "9" an unknown command), COMMAND echoed,
 * MESSAGE on failure, and the data under the keys the app reads. It also answers the campaign's
 * plain-text pages, the small web pages the app shows, and a placeholder PNG for any /images/ path.
 */
public class MCardServer 
{
	private static final String DATA_FILE = "mcard-data.json";
	private static final String IMAGE_FILE = "placeholder.png";
	
	private static HttpServer server;
	private static JSONObject data;
	private static byte[] image;
	private static int refCount;
	
	/**
	 * Brings the server up once per JVM; a failed bind means it is already up and is ignored.
	 */
	public static synchronized void start() {
		if(server != null) {
			return;
		}
		try {
			data = new JSONObject(new String(read(MCardServer.class.getResourceAsStream(DATA_FILE)), "UTF-8"));
			image = read(MCardServer.class.getResourceAsStream(IMAGE_FILE));
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			s.createContext("/", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					serve(exchange);
				}
			});
			s.start();
			server = s;
		}
		catch(BindException e) {
			// Already up, started by another class loader of this JVM.
		}
		catch(Exception e) {
			throw new IllegalStateException("M-Card server stand-in could not start", e);
		}
	}
	
	private static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
		p.putAll(form(new String(read(exchange.getRequestBody()), "UTF-8")));
		String type = "text/plain; charset=UTF-8";
		int status = 200;
		byte[] out;
		try {
			synchronized(MCardServer.class) {
				if(path.equals("/mobile/api.php")) {
					type = "application/json; charset=UTF-8";
					out = bytes(api(p).toString());
				}
				else if(path.equals("/mobile/campaign/popup_count_per_week.php")) {
					out = bytes(String.valueOf(data.getJSONObject("registerEvent").getInt("popupCountPerWeek")));
				}
				else if(path.equals("/mobile/campaign/check.php")) {
					JSONObject event = data.getJSONObject("registerEvent");
					String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					out = bytes(String.valueOf(today.compareTo(event.getString("start")) >= 0
							&& today.compareTo(event.getString("end")) <= 0));
				}
				else if(path.equals("/mobile/campaign/share.php")) {
					JSONObject event = local(data.getJSONObject("registerEvent"), lang(p));
					out = bytes(event.getString("shareTitle") + "|" + event.getString("shareText"));
				}
				else if(path.startsWith("/images/")) {
					type = "image/png";
					out = image;
				}
				else if(path.equals("/member/register/mobile/card")) {
					type = "text/html; charset=UTF-8";
					out = bytes(page("สมัครบัตร M-Card / Apply for M-Card",
							"<p>ชื่อ / Name <input name='name'></p><p>อีเมล / Email <input name='email'></p>"
							+ "<button id='done' onclick='MCardApp.done()'>สมัคร / Apply</button>"));
				}
				else if(path.equals("/campaign/index.php")) {
					type = "text/html; charset=UTF-8";
					out = bytes(page("แบบสอบถาม / Survey", "<p>M-Card " + html(p.get("m_card_id")) + "</p><p>"
							+ "พอใจบริการของเราไหม / Happy with our service? <input type='checkbox' checked></p>"
							+ "<button id='done' onclick='MCardApp.done()'>ส่ง / Send</button>"));
				}
				else if(path.equals("/mobile/campaign/url.php")) {
					type = "text/html; charset=UTF-8";
					out = bytes(page("ลงทะเบียนร่วมกิจกรรม / Register for the event",
							"<p>M-Card " + html(p.get("mcard_id")) + "</p>"
							+ "<p><a id='register' href='/mobile/campaign/url.php?success=1'>ลงทะเบียน / Register</a></p>"
							+ "<p><a id='share' href='/mobile/campaign/url.php?share=1'>แชร์ / Share</a></p>"));
				}
				else {
					status = 404;
					out = bytes("Not found");
				}
			}
		}
		catch(JSONException e) {
			status = 500;
			out = bytes(String.valueOf(e));
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}
	
	private static JSONObject api(Map<String, String> p) throws JSONException {
		String command = p.get("COMMAND");
		String lang = lang(p);
		JSONObject res = new JSONObject();
		res.put("RES_CODE", "0");
		res.put("COMMAND", command);
		JSONObject member = find("members", "userId", p.get("USER_ID"));
		
		if(command.equals("LOGIN")) {
			member = find("members", "username", p.get("USERNAME"));
			if(member == null || !member.getString("password").equals(p.get("PASSWORD"))) {
				return fail(res, "1", "Wrong username or password");
			}
			res.put("USER", member);
		}
		else if(command.equals("USER_INFO") || command.equals("CHANGE_PASSWORD") || command.equals("MCARD_POINT")
				|| command.equals("REDEEM_MOBILE")) {
			if(member == null) {
				return fail(res, "1", "Unknown member");
			}
			else if(command.equals("USER_INFO")) {
				res.put("USER", member);
			}
			else if(command.equals("CHANGE_PASSWORD")) {
				if(p.get("NEW_PASSWORD").length() == 0) {
					return fail(res, "4", "Empty password");
				}
				member.put("password", p.get("NEW_PASSWORD"));
			}
			else if(p.get("MCARD_ID").length() > 0 && !p.get("MCARD_ID").equals(member.getString("mcardId"))) {
				return fail(res, "1", "Card number does not match the member");
			}
			else if(command.equals("MCARD_POINT")) {
				res.put("POINT", String.valueOf(member.getInt("point")));
				res.put("MBDATT", member.getString("expireDate"));
				res.put("MBCEXP", String.valueOf(Math.min(member.getInt("expiringPoint"), member.getInt("point"))));
			}
			else {
				JSONObject product = find("products", "productId", p.get("PRODUCT_ID"));
				int quantity = number(p.get("QUANTITY"));
				if(product == null) {
					return fail(res, "1", "Unknown product");
				}
				else if(quantity < 1) {
					return fail(res, "4", "Bad quantity");
				}
				else if(member.getInt("point") < product.getInt("redeemPoint") * quantity) {
					return fail(res, "2", "Not enough points");
				}
				else if(product.getInt("stock") < quantity) {
					return fail(res, "3", "Not enough stock");
				}
				member.put("point", member.getInt("point") - product.getInt("redeemPoint") * quantity);
				product.put("stock", product.getInt("stock") - quantity);
				res.put("REF_CODE", String.format("R%06d", ++refCount));
				res.put("POINT", String.valueOf(member.getInt("point")));
			}
		}
		else if(command.equals("LIST_PROMOTION")) {
			res.put("PROMOTION", list("promotions", null, null, lang));
		}
		else if(command.equals("DETAIL_PROMOTION")) {
			return detail(res, "PROMOTION", find("promotions", "promotionId", p.get("PROMOTION_ID")), lang);
		}
		else if(command.equals("LIST_PRIVILEGE_CATEGORY")) {
			res.put("PRIVILEGE_CATEGORY", list("privilegeCategories", null, null, lang));
		}
		else if(command.equals("LIST_PRIVILEGE")) {
			JSONArray all = list("privileges", "categoryId", p.get("CATEGORY_ID"), lang);
			JSONArray privileges = new JSONArray();
			int location = number(p.get("LOCATION"));
			for(int i = 0; i < all.length(); i++) {
				if((location != 2 && location != 3) || all.getJSONObject(i).getInt("location") == location) {
					privileges.put(all.getJSONObject(i));
				}
			}
			res.put("PRIVILEGE", privileges);
		}
		else if(command.equals("DETAIL_PRIVILEGE")) {
			return detail(res, "PRIVILEGE", find("privileges", "privilegeId", p.get("PRIVILEGE_ID")), lang);
		}
		else if(command.equals("LIST_CAMPAIGN")) {
			JSONArray campaigns = list("campaigns", null, null, lang);
			for(int i = 0; i < campaigns.length(); i++) {
				JSONObject campaign = data.getJSONArray("campaigns").getJSONObject(i);
				campaigns.getJSONObject(i).put("categoryCount", campaign.getJSONArray("categories").length());
			}
			res.put("CAMPAIGN", campaigns);
		}
		else if(command.equals("LIST_CATEGORY")) {
			JSONObject campaign = find("campaigns", "campaignId", p.get("CAMPAIGN_ID"));
			if(campaign == null) {
				return fail(res, "1", "Unknown campaign");
			}
			JSONArray categories = new JSONArray();
			for(int i = 0; i < campaign.getJSONArray("categories").length(); i++) {
				categories.put(local(campaign.getJSONArray("categories").getJSONObject(i), lang));
			}
			res.put("CATEGORY", categories);
		}
		else if(command.equals("LIST_REDEMPTION")) {
			String category = number(p.get("CATEGORY_ID")) == 0 ? null : p.get("CATEGORY_ID");
			JSONArray products = new JSONArray();
			for(int i = 0; i < data.getJSONArray("products").length(); i++) {
				JSONObject product = data.getJSONArray("products").getJSONObject(i);
				if(product.getString("campaignId").equals(p.get("CAMPAIGN_ID"))
						&& (category == null || product.getString("categoryId").equals(category))) {
					products.put(product(product, member, lang));
				}
			}
			res.put("REDEMPTION", products);
		}
		else if(command.equals("DETAIL_REDEMPTION")) {
			JSONObject product = find("products", "productId", p.get("PRODUCT_ID"));
			return detail(res, "REDEMPTION", product == null ? null : product(product, member, lang), lang);
		}
		else if(command.equals("LIMIT_STOCK_CHECK")) {
			JSONObject product = find("products", "productId", p.get("PRODUCT_ID"));
			if(product == null) {
				return fail(res, "1", "Unknown product");
			}
			res.put("LIMIT", String.valueOf(product.getInt("stock")));
		}
		else if(command.equals("LIST_EVENT")) {
			res.put("EVENT", list("events", null, null, lang));
		}
		else if(command.equals("DETAIL_EVENT")) {
			return detail(res, "EVENT", find("events", "eventId", p.get("EVENT_ID")), lang);
		}
		else {
			return fail(res, "9", "Unknown command");
		}
		return res;
	}
	
	/**
	 * The product in the language, with canRedeem for the member: points and stock enough for one.
	 */
	private static JSONObject product(JSONObject product, JSONObject member, String lang) throws JSONException {
		JSONObject out = local(product, lang);
		out.put("canRedeem", member != null && product.getInt("stock") > 0
				&& member.getInt("point") >= product.getInt("redeemPoint"));
		return out;
	}
	
	private static JSONObject detail(JSONObject res, String key, JSONObject item, String lang) throws JSONException {
		if(item == null) {
			return fail(res, "1", "Not found");
		}
		return res.put(key, local(item, lang));
	}
	
	private static JSONObject fail(JSONObject res, String code, String message) throws JSONException {
		return res.put("RES_CODE", code).put("MESSAGE", message);
	}
	
	/**
	 * The live record of the table whose field has the value (compared as text), or null.
	 */
	private static JSONObject find(String table, String field, String value) throws JSONException {
		JSONArray rows = data.getJSONArray(table);
		for(int i = 0; i < rows.length(); i++) {
			if(rows.getJSONObject(i).getString(field).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}
	
	/**
	 * Copies of the table's records in the language, those whose field has the value if a field is given.
	 */
	private static JSONArray list(String table, String field, String value, String lang) throws JSONException {
		JSONArray rows = data.getJSONArray(table);
		JSONArray out = new JSONArray();
		for(int i = 0; i < rows.length(); i++) {
			if(field == null || rows.getJSONObject(i).getString(field).equals(value)) {
				out.put(local(rows.getJSONObject(i), lang));
			}
		}
		return out;
	}
	
	/**
	 * A copy with name_th or name_en (as the language says) under name, the other left out, and no arrays.
	 */
	private static JSONObject local(JSONObject record, String lang) throws JSONException {
		JSONObject out = new JSONObject();
		for(Iterator<?> keys = record.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			Object value = record.get(key);
			if(key.endsWith("_th") || key.endsWith("_en")) {
				if(key.endsWith("_" + lang)) {
					out.put(key.substring(0, key.length() - 3), value);
				}
			}
			else if(!(value instanceof JSONArray)) {
				out.put(key, value);
			}
		}
		return out;
	}
	
	private static String lang(Map<String, String> p) {
		return "en".equals(p.get("LANGUAGE")) || "en".equals(p.get("lang")) ? "en" : "th";
	}
	
	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		}
		catch(NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * Form or query fields; a field that is not sent reads as "".
	 */
	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> fields = new HashMap<String, String>() {
			@Override
			public String get(Object key) {
				String value = super.get(key);
				return value == null ? "" : value;
			}
		};
		if(text != null && text.length() > 0) {
			for(String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}
	
	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
	}
	
	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
	}
	
	private static byte[] bytes(String text) throws IOException {
		return text.getBytes("UTF-8");
	}
	
	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for(int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
