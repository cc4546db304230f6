package talvazo.mcard;

import java.io.Serializable;

import android.graphics.Bitmap;

/**
 * A reward in a redemption campaign. Type "p" is a product picked up at a branch, type "v" a
 * voucher that needs none. canRedeem is the server's answer for the member who asked: enough
 * points and stock left. The image is filled in by the detail screen once it is downloaded and
 * does not travel with the product.
 */
public class Product implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private int productId;
	private String name;
	private String vendorName;
	private String vendorImageUrl;
	private String redeemDate;
	/**
	 * Read with optInt, so a missing point or price value is 0.
	 */
	private int redeemPoint;
	private int redeemPrice;
	private String imageUrl;
	private String description;
	private String condition;
	/**
	 * "p" needs a branch chosen on redemption, while "v" is sent with branch 0.
	 */
	private String type;
	/**
	 * Read with optBoolean, so a missing field means the member cannot redeem.
	 */
	private boolean canRedeem;
	/**
	 * transient, so it is not serialized: a Product read back from an intent has a null image
	 * until it is set again.
	 */
	private transient Bitmap image;
	
	public Product(int productId, String name, String vendorName, String vendorImageUrl,
			String redeemDate, int redeemPoint, int redeemPrice, String imageUrl, String description,
			String condition, String type, boolean canRedeem) {
		this.productId = productId;
		this.name = name;
		this.vendorName = vendorName;
		this.vendorImageUrl = vendorImageUrl;
		this.redeemDate = redeemDate;
		this.redeemPoint = redeemPoint;
		this.redeemPrice = redeemPrice;
		this.imageUrl = imageUrl;
		this.description = description;
		this.condition = condition;
		this.type = type;
		this.canRedeem = canRedeem;
	}
	
	public int getProductId() {
		return productId;
	}
	
	public String getName() {
		return name;
	}
	
	public String getVendorName() {
		return vendorName;
	}
	
	public String getVendorImageUrl() {
		return vendorImageUrl;
	}
	
	public String getRedeemDate() {
		return redeemDate;
	}
	
	public int getRedeemPoint() {
		return redeemPoint;
	}
	
	public int getRedeemPrice() {
		return redeemPrice;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getCondition() {
		return condition;
	}
	
	public String getType() {
		return type;
	}
	
	public boolean canRedeem() {
		return canRedeem;
	}
	
	public Bitmap getImage() {
		return image;
	}
	
	/**
	 * Lives only on this instance and is lost when the product is passed through an intent.
	 */
	public void setImage(Bitmap image) {
		this.image = image;
	}
}
