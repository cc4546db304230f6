package talvazo.mcard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * Talks to the M-Card server. Each method posts one request of form fields to API_URL: COMMAND,
 * LANGUAGE (the app's language, "th" or "en") and the method's arguments. The server answers a
 * JSON object with RES_CODE ("0" is success), COMMAND echoed and the data; the delegate gets it
 * on the main thread as a HashMap whose values are all Serializable: RES_CODE and COMMAND as
 * strings, a JSON object as a model (USER, PROMOTION, ...), a JSON array as an ArrayList of them,
 * and anything else as a string (POINT, LIMIT, REF_CODE, ...). A failed request reaches the
 * delegate as RES_CODE "-1" with the COMMAND that was sent.
 */
public class MCardAPIWrapper 
{
	public static final String API_URL = "http://www.shopping-card.example/mobile/api.php";
	/**
	 * parse starts every map with this code; a RES_CODE in the server's answer replaces it, so an
	 * answer without one also reads as failed.
	 */
	public static final String RES_CODE_FAILED = "-1";
	
	/**
	 * Used for AQuery and to reach MCardApplication for the language; its application must be
	 * MCardApplication.
	 */
	private Context context;
	private BaseAsyncInterface delegate;
	
	/**
	 * The context is the hosting group or activity; the delegate is the screen that gets the answer.
	 */
	public MCardAPIWrapper(Context context, BaseAsyncInterface delegate) {
		this.context = context;
		this.delegate = delegate;
	}
	
	public void login(String username, String password) {
		// LoginActivity treats a USER in the answer as a successful sign-in.
		post("LOGIN", "USERNAME", username, "PASSWORD", password);
	}
	
	public void getUserInformation(String userId) {
		post("USER_INFO", "USER_ID", userId);
	}
	
	public void changeUserPassword(String userId, String newPassword) {
		post("CHANGE_PASSWORD", "USER_ID", userId, "NEW_PASSWORD", newPassword);
	}
	
	public void getMcardPoint(String userId, String mcardId) {
		post("MCARD_POINT", "USER_ID", userId, "MCARD_ID", mcardId);
	}
	
	public void listPromotion(String userId) {
		post("LIST_PROMOTION", "USER_ID", userId);
	}
	
	public void getPromotionDetail(String userId, int promotionId) {
		post("DETAIL_PROMOTION", "USER_ID", userId, "PROMOTION_ID", promotionId);
	}
	
	public void listPrivilegeCategory(String userId) {
		post("LIST_PRIVILEGE_CATEGORY", "USER_ID", userId);
	}
	
	/**
	 * Location 1 is all, 2 Bangkok, 3 the other provinces.
	 */
	public void listPrivilege(String userId, int categoryId, int location) {
		post("LIST_PRIVILEGE", "USER_ID", userId, "CATEGORY_ID", categoryId, "LOCATION", location);
	}
	
	public void getPrivilegeDetail(String userId, int privilegeId) {
		post("DETAIL_PRIVILEGE", "USER_ID", userId, "PRIVILEGE_ID", privilegeId);
	}
	
	public void listRedemptionCampaign() {
		post("LIST_CAMPAIGN");
	}
	
	public void listRedemptionCategory(int campaignId) {
		post("LIST_CATEGORY", "CAMPAIGN_ID", campaignId);
	}
	
	/**
	 * Category 0 lists the whole campaign.
	 */
	public void listRedemption(String userId, int campaignId, int categoryId) {
		post("LIST_REDEMPTION", "USER_ID", userId, "CAMPAIGN_ID", campaignId, "CATEGORY_ID", categoryId);
	}
	
	public void getRedemptionDetail(String userId, int productId) {
		post("DETAIL_REDEMPTION", "USER_ID", userId, "PRODUCT_ID", productId);
	}
	
	public void getLimitStock(String productId, String branchId) {
		// Unlike the other calls, these ids are strings, and no USER_ID is sent.
		post("LIMIT_STOCK_CHECK", "PRODUCT_ID", productId, "BRANCH_ID", branchId);
	}
	
	/**
	 * Branch 0 means none was chosen. The answer carries REF_CODE on success.
	 */
	public void redeemProduct(String userId, int productId, int quantity, int branchId, String mcardId,
			String idCard, String email, String firstName, String lastName) {
		post("REDEEM_MOBILE", "USER_ID", userId, "PRODUCT_ID", productId, "QUANTITY", quantity,
				"BRANCH_ID", branchId, "MCARD_ID", mcardId, "ID_CARD", idCard, "EMAIL", email,
				"FIRST_NAME", firstName, "LAST_NAME", lastName);
	}
	
	public void listEvent(String userId) {
		post("LIST_EVENT", "USER_ID", userId);
	}
	
	public void getEventDetail(String userId, int eventId) {
		post("DETAIL_EVENT", "USER_ID", userId, "EVENT_ID", eventId);
	}
	
	/**
	 * Posts COMMAND, LANGUAGE and the given name, value pairs. A null value is left out of the form.
	 */
	private void post(final String command, Object... fields) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("COMMAND", command);
		// Read at send time, so a language change applies from the next request on.
		params.put("LANGUAGE", ((MCardApplication) context.getApplicationContext()).getLanguage());
		// Walks name, value pairs: ("USER_ID", "42", "EVENT_ID", 7) gives two fields. An odd
		// trailing name has no value and is dropped, and a later name overwrites an earlier one,
		// COMMAND and LANGUAGE included.
		for(int i = 0; i + 1 < fields.length; i += 2) {
			params.put((String) fields[i], fields[i + 1]);
		}
		
		// A new AQuery for each request; the callback runs on the main thread, so screens may
		// touch their views in it.
		new AQuery(context).ajax(API_URL, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				delegate.receiveAsyncResult(parse(command, json));
			}
		});
	}
	
	/**
	 * Turns the server's answer into the map the screens read; a null answer gives RES_CODE "-1".
	 */
	private static HashMap<String, Object> parse(String command, JSONObject json) {
		// RES_CODE and COMMAND go in first, so even a null answer carries them; keys in the answer
		// then overwrite them.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("RES_CODE", RES_CODE_FAILED);
		map.put("COMMAND", command);
		if(json == null) {
			return map;
		}
		
		Iterator<?> keys = json.keys();
		while(keys.hasNext()) {
			String key = (String) keys.next();
			// opt gives JSONObject.NULL for a JSON null, which the last branch drops so the map
			// never holds it.
			Object value = json.opt(key);
			if(value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				ArrayList<Serializable> list = new ArrayList<Serializable>();
				// Every element goes through toModel; an element that is not an object becomes
				// null, so the list keeps the array's length and order.
				for(int i = 0; i < array.length(); i++) {
					list.add(toModel(key, array.optJSONObject(i)));
				}
				map.put(key, list);
			}
			else if(value instanceof JSONObject) {
				map.put(key, toModel(key, (JSONObject) value));
			}
			else if(value != null && value != JSONObject.NULL) {
				// Numbers and booleans become their text: a numeric RES_CODE 0 becomes "0", so the
				// screens' parseInt still works.
				map.put(key, value.toString());
			}
		}
		return map;
	}
	
	/**
	 * Builds the model class that the screens expect under the key; an unknown key keeps the JSON text.
	 */
	private static Serializable toModel(String key, JSONObject o) {
		// Reached only for array elements that are not objects.
		if(o == null) {
			return null;
		}
		else if(key.equals("USER")) {
			// optString and optInt give "" and 0 for missing fields, so no model field is ever
			// null.
			return new User(o.optString("userId"), o.optString("password"),
					o.optString("mcardId"), o.optInt("cardType"), o.optString("firstName"),
					o.optString("lastName"), o.optString("firstName_en"), o.optString("lastName_en"),
					o.optString("pcId"), o.optString("email"));
		}
		else if(key.equals("PROMOTION")) {
			return new Promotion(o.optInt("promotionId"), o.optString("title"), o.optString("promotionDate"),
					o.optString("location"), o.optString("detail"), o.optString("thumbnailUrl"),
					o.optString("imageUrl"));
		}
		else if(key.equals("PRIVILEGE_CATEGORY")) {
			return new PrivilegeCategory(o.optInt("categoryId"), o.optString("title"));
		}
		else if(key.equals("PRIVILEGE")) {
			return new Privilege(o.optInt("privilegeId"), o.optString("shopName"), o.optString("title"),
					o.optString("privilegeDate"), o.optString("detail"), o.optString("imageUrl"),
					o.optString("tel"));
		}
		else if(key.equals("CAMPAIGN")) {
			return new Campaign(o.optInt("campaignId"), o.optString("name"), o.optInt("categoryCount"));
		}
		else if(key.equals("CATEGORY")) {
			return new CampaignCategory(o.optInt("categoryId"), o.optString("name"));
		}
		else if(key.equals("REDEMPTION")) {
			// A missing canRedeem reads as false.
			return new Product(o.optInt("productId"), o.optString("name"), o.optString("vendorName"),
					o.optString("vendorImageUrl"), o.optString("redeemDate"), o.optInt("redeemPoint"),
					o.optInt("redeemPrice"), o.optString("imageUrl"), o.optString("description"),
					o.optString("condition"), o.optString("type"), o.optBoolean("canRedeem"));
		}
		else if(key.equals("EVENT")) {
			return new Event(o.optInt("eventId"), o.optString("title"), o.optString("newsDate"),
					o.optString("description"), o.optString("detail"), o.optString("thumbnailUrl"));
		}
		// Unknown keys keep the object's JSON text, which is still Serializable.
		return o.toString();
	}
}
