/*
 * Static helpers that read and write popup scheduling values in one private SharedPreferences file
 * named "mcard_preference". The values are a weekly count, a year string, a day of year, a
 * show-day number and a just-shown flag. Each value has a commit method that writes its single key
 * with commit(), and a get method that returns a default for a key never written.
 */
package talvazo.mcard;

import android.content.Context;
import android.content.SharedPreferences;

public class Shared {
	private static final String MCARD_PREFERENCE = "mcard_preference";
	private static final String MCARD_POPUP_COUNT_PER_WEEK = "mcard_popup_count_per_week";
	private static final String MCARD_POPUP_SHOW_TODAY = "mcard_popup_show_today";
	private static final String MCARD_POPUP_YEAR = "mcard_popup_year";
	private static final String MCARD_POPUP_DAY_OF_YEAR = "mcard_popup_day_of_year";
	private static final String MCARD_POPUP_JUST_SHOW = "mcard_popup_just_show";
	
	/**
	 * countPerWeek is unboxed for putInt, so a null argument throws NullPointerException. The same
	 * holds for the other Integer setters.
	 */
	public static void commitPopupCountPerWeek(Context context, Integer countPerWeek){
		SharedPreferences mPrefs = context.getSharedPreferences(MCARD_PREFERENCE,Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = mPrefs.edit();
		prefsEditor.putInt(MCARD_POPUP_COUNT_PER_WEEK, countPerWeek);
		// commit() writes synchronously on the calling thread, so a get right after it sees the
		// new value.
		prefsEditor.commit();
	}
	
	public static Integer getPopupCountPerWeek(Context context){
		SharedPreferences mPrefs = context.getSharedPreferences(MCARD_PREFERENCE,Context.MODE_PRIVATE);		
		// Returns 0 when no count is stored. Reading a key that was stored with another type
		// throws ClassCastException.
		int countPerWeek = mPrefs.getInt(MCARD_POPUP_COUNT_PER_WEEK, 0);
		return countPerWeek;
	}
	
	public static void commitPopupYear(Context context, String currentYear){
		SharedPreferences mPrefs = context.getSharedPreferences(MCARD_PREFERENCE,Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = mPrefs.edit();
		prefsEditor.putString(MCARD_POPUP_YEAR, currentYear);
		prefsEditor.commit();
	}
	
	public static String getPopupYear(Context context){
		SharedPreferences mPrefs = context.getSharedPreferences(MCARD_PREFERENCE,Context.MODE_PRIVATE);
		// Falls back to "2015" when no year is stored; this is the same value the logout reset in
		// SettingActivity writes.
		String currentYear = mPrefs.getString(MCARD_POPUP_YEAR, "2015");
		return currentYear;
	}
	
	public static void commitPopupDayOfYear(Context context, Integer dayOfYear){
		SharedPreferences mPrefs = context.getSharedPreferences(MCARD_PREFERENCE,Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = mPrefs.edit();
		prefsEditor.putInt(MCARD_POPUP_DAY_OF_YEAR, dayOfYear);
		prefsEditor.commit();
	}
	
	public static Integer getPopupDayOfYear(Context context){
		SharedPreferences mPrefs = context.getSharedPreferences(MCARD_PREFERENCE,Context.MODE_PRIVATE);		
		// Falls back to 1 when no day is stored.
		Integer currentDayOfYear = mPrefs.getInt(MCARD_POPUP_DAY_OF_YEAR, 1);
		return currentDayOfYear;
	}
	
	public static void commitPopupShowDay(Context context, Integer popupShowToday){
		SharedPreferences mPrefs = context.getSharedPreferences(MCARD_PREFERENCE,Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = mPrefs.edit();
		prefsEditor.putInt(MCARD_POPUP_SHOW_TODAY, popupShowToday);
		prefsEditor.commit();
	}
	
	public static Integer getPopupShowDay(Context context){
		SharedPreferences mPrefs = context.getSharedPreferences(MCARD_PREFERENCE,Context.MODE_PRIVATE);
		// Stored under the "show today" key; falls back to 1.
		Integer popupShowToday = mPrefs.getInt(MCARD_POPUP_SHOW_TODAY, 1);
		return popupShowToday;
	}
	
	public static void commitPopupJustShow(Context context, boolean mcardPopupJustShow){
		SharedPreferences mPrefs = context.getSharedPreferences(MCARD_PREFERENCE,Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = mPrefs.edit();
		prefsEditor.putBoolean(MCARD_POPUP_JUST_SHOW, mcardPopupJustShow);
		prefsEditor.commit();
	}
	
	public static boolean getPopupJustShow(Context context){
		SharedPreferences mPrefs = context.getSharedPreferences(MCARD_PREFERENCE,Context.MODE_PRIVATE);
		// Returns false until some caller commits the flag; RegisterEventActivity commits true
		// when it opens.
		boolean popupJustShow = mPrefs.getBoolean(MCARD_POPUP_JUST_SHOW, false);
		return popupJustShow;
	}
}
