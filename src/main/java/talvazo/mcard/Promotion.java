/*
 * Carries one promotion as MCardAPIWrapper builds it from a PROMOTION entry, with a thumbnail URL
 * for lists beside a separate image URL; it is serializable so it can be passed in an intent,
 * where TwitterActivity tweets its title with its date as the caption.
 */
package talvazo.mcard;

import java.io.Serializable;

/**
 * A promotion in the app's language.
 */
public class Promotion implements Serializable 
{
	private static final long serialVersionUID = 1L;

	/**
	 * The wrapper reads this with optInt, so an absent id arrives as 0.
	 */
	private int promotionId;
	private String title;
	private String promotionDate;
	private String location;
	private String detail;
	private String thumbnailUrl;
	private String imageUrl;
	
	public Promotion(int promotionId, String title, String promotionDate, String location,
			String detail, String thumbnailUrl, String imageUrl) {
		this.promotionId = promotionId;
		this.title = title;
		this.promotionDate = promotionDate;
		this.location = location;
		this.detail = detail;
		this.thumbnailUrl = thumbnailUrl;
		this.imageUrl = imageUrl;
	}
	
	public int getPromotionId() {
		return promotionId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getPromotionDate() {
		return promotionDate;
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getDetail() {
		return detail;
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
}
