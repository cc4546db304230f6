package talvazo.mcard;

import java.io.Serializable;

/**
 * A redemption campaign. A category count of 0 means its rewards are listed without categories.
 */
public class Campaign implements Serializable 
{
	private static final long serialVersionUID = 1L;

	/**
	 * Sent as CAMPAIGN_ID to list this campaign's categories and rewards.
	 */
	private int campaignId;
	private String name;
	/**
	 * Zero pairs with listRedemption's category 0, which lists the whole campaign.
	 */
	private int categoryCount;
	
	public Campaign(int campaignId, String name, int categoryCount) {
		this.campaignId = campaignId;
		this.name = name;
		this.categoryCount = categoryCount;
	}
	
	public int getCampaignId() {
		return campaignId;
	}
	
	public String getName() {
		return name;
	}
	
	public int getCategoryCount() {
		return categoryCount;
	}
}
