/*
 * Holds one reward category of a redemption campaign, as MCardAPIWrapper builds it from each entry
 * of a CATEGORY answer; it is serializable so it can travel in an intent.
 */
package talvazo.mcard;

import java.io.Serializable;

/**
 * A category of rewards within a redemption campaign.
 */
public class CampaignCategory implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private int categoryId;
	private String name;
	
	public CampaignCategory(int categoryId, String name) {
		this.categoryId = categoryId;
		this.name = name;
	}
	
	public int getCategoryId() {
		return categoryId;
	}
	
	public String getName() {
		return name;
	}
}
