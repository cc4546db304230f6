package talvazo.mcard;

import java.io.Serializable;

/**
 * A privilege category; the screens pick their header image by its English title.
 */
public class PrivilegeCategory implements Serializable 
{
	private static final long serialVersionUID = 1L;

	/**
	 * Sent as CATEGORY_ID to listPrivilege, together with a location from 1 to 3.
	 */
	private int categoryId;
	private String title;
	
	public PrivilegeCategory(int categoryId, String title) {
		this.categoryId = categoryId;
		this.title = title;
	}
	
	public int getCategoryId() {
		return categoryId;
	}
	
	public String getTitle() {
		return title;
	}
}
