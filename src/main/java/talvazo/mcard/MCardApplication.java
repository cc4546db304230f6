/*
 * Keeps the signed-in user, display language and point count for the whole app, and saves the user
 * and language as serialized objects in app-private files. onCreate loads both files before any
 * activity asks for them. A missing or unreadable file reads back as null, so a fresh install has
 * no user and gets the language_th string as its language. The user and language setters write
 * through to disk at once, while the point count lives only in memory.
 */
package talvazo.mcard;

import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MCardApplication extends Application 
{
	private static final String USER_FILE_NAME = "user.mcd";
	private static final String LANGUAGE_FILE_NAME = "lang.mcd";
	public static final int CARD_TYPE_MCARD = 1;
	public static final int CARD_TYPE_PLATINUM = 2;
	
	private User user;
	private String language;
	private int point;
	
	@Override
	public void onCreate() {
		super.onCreate();
		readUser();
		readLanguage();
		
		if(this.language == null) {
			setLanguage(getResources().getString(R.string.language_th));
		}
	}
	
	public User getCurrentUser() {
		return this.user;
	}
	
	public void setUser(User user) {
		this.user = user;
		saveUser();
	}
	
	public String getLanguage() {
		return this.language;
	}
	
	public void setLanguage(String lang) {
		this.language = lang;
		saveLanguage();
	}
	
	public int getPoint() {
		return this.point;
	}
	
	public void setPoint(int point) {
		// Not saved to a file, so the value is lost when the process ends.
		this.point = point;
	}
	
	public void saveUser() 
	{
		saveObject(USER_FILE_NAME, this.user);
	}
	
	public void readUser() {
		user = (User) readObject(USER_FILE_NAME);
	}
	
	/**
	 * Writes a serialized null rather than deleting the file, so the next readUser also yields
	 * null.
	 */
	public void deleteUser() {
		user = null;
		saveObject(USER_FILE_NAME, null);
	}
	
	public void saveLanguage() {
		saveObject(LANGUAGE_FILE_NAME, this.language);
	}
	
	public void readLanguage() {
		this.language = (String) readObject(LANGUAGE_FILE_NAME);
	}
	
	public void saveObject(String filename, Object object) 
	{
		try 
		{
			FileOutputStream fos = openFileOutput(filename, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.close();
			fos.close();
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		} 
	}
	
	public Object readObject(String filename) 
	{
		Object obj = null;
		
		try (FileInputStream fis = openFileInput(filename);
				ObjectInputStream ois = new ObjectInputStream(fis))
		{
			obj = ois.readObject();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return obj;
	}
	
	public int getMemberType() 
	{
		// 0 matches neither card type constant, so callers comparing against CARD_TYPE_PLATINUM
		// get the default look when no user is stored.
		int memberType = 0;

		if(user != null) {
			memberType = user.getCardType();
		}
		
		return memberType;
	}
	
	public String getCurrentUserId() {
		String userId = "0";
		
		if(user != null) {
			userId = user.getUserId();
		}
		
		return userId;
	}
}
