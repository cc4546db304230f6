/*
 * Holds the signed-in member as MCardAPIWrapper builds it from a USER answer; LoginActivity stores
 * it in the application, and it is serializable so it can be kept or passed along. Every field is
 * fixed at construction except the password, which setPassword replaces.
 */
package talvazo.mcard;

import java.io.Serializable;

/**
 * A member of M-Card or M-Card Platinum as the server answers it. The password travels with it
 * because ChangePasswordActivity compares the old password with the stored member's copy.
 */
public class User implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private String userId;
	private String password;
	private String mcardId;
	/**
	 * The wrapper reads this with optInt, so a missing card type becomes 0.
	 */
	private int cardType;
	private String firstName;
	private String lastName;
	private String firstName_en;
	private String lastName_en;
	private String pcId;
	private String email;
	
	public User(String userId, String password, String mcardId, int cardType,
			String firstName, String lastName, String firstName_en, String lastName_en, String pcId,
			String email) {
		this.userId = userId;
		this.password = password;
		this.mcardId = mcardId;
		this.cardType = cardType;
		this.firstName = firstName;
		this.lastName = lastName;
		this.firstName_en = firstName_en;
		this.lastName_en = lastName_en;
		this.pcId = pcId;
		this.email = email;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public String getPassword() {
		return password;
	}
	
	/**
	 * The only mutator; it changes the copy held by whoever keeps this object, such as the
	 * application's stored member.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getMcardId() {
		return mcardId;
	}
	
	public int getCardType() {
		return cardType;
	}
	
	public String getFirstName() {
		return firstName;
	}
	
	public String getLastName() {
		return lastName;
	}
	
	public String getFirstName_en() {
		return firstName_en;
	}
	
	public String getLastName_en() {
		return lastName_en;
	}
	
	public String getPcId() {
		return pcId;
	}
	
	public String getEmail() {
		return email;
	}
}
