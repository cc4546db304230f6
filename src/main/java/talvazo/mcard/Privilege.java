/*
 * Carries one shop privilege as MCardAPIWrapper builds it from a PRIVILEGE entry; it is
 * serializable so it can travel in an intent, where TwitterActivity uses the shop name as the
 * tweet's name and the title as its caption.
 */
package talvazo.mcard;

import java.io.Serializable;

/**
 * A member privilege at a shop. An empty tel means the shop has no phone number.
 */
public class Privilege implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private int privilegeId;
	private String shopName;
	private String title;
	private String privilegeDate;
	private String detail;
	private String imageUrl;
	/**
	 * The wrapper fills this with optString, so an absent field arrives as an empty string rather
	 * than null.
	 */
	private String tel;
	
	public Privilege(int privilegeId, String shopName, String title, String privilegeDate,
			String detail, String imageUrl, String tel) {
		this.privilegeId = privilegeId;
		this.shopName = shopName;
		this.title = title;
		this.privilegeDate = privilegeDate;
		this.detail = detail;
		this.imageUrl = imageUrl;
		this.tel = tel;
	}
	
	public int getPrivilegeId() {
		return privilegeId;
	}
	
	public String getShopName() {
		return shopName;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getPrivilegeDate() {
		return privilegeDate;
	}
	
	public String getDetail() {
		return detail;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getTel() {
		return tel;
	}
}
