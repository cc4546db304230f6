/*
 * Shows a single-choice list of two language labels and checks the row that matches the language
 * stored on the application object. Tapping the other row stores that language on the application.
 * If a user is logged in, it then asks MCardAPIWrapper for fresh user information, with this
 * activity as the callback, and receiveAsyncResult saves the returned User and shows a
 * confirmation. With no user, the confirmation shows at once. Dialogs and back navigation both go
 * through MoreActivityGroup.group, and the platinum member type swaps the background and header
 * images.
 */
package talvazo.mcard;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;

public class ChangeLanguageActivity extends ListActivity implements BaseAsyncInterface {
	
	private static final String CHANGE_LANGUAGE_ALERT_TITLE_TH 	= "เปลี่ยนภาษาเรียบร้อย"; 
	private static final String CHANGE_LANGUAGE_ALERT_TITLE_EN 	= "Language changed"; 
	
	private static final String CHANGE_LANGUAGE_ALERT_MESSAGE_TH= "เปลี่ยนภาษาเป็นภาษาไทยเรียบร้อย"; 
	private static final String CHANGE_LANGUAGE_ALERT_MESSAGE_EN= "Language is changed to English"; 
	
	public static String LABEL_LANGUAGE_THAI_FULL 	= "ภาษาไทย";
	public static String LABEL_LANGUAGE_ENGLISH_FULL= "ENGLISH";
	
	public static String LABEL_LANGUAGE_THAI 		= "th";
	public static String LABEL_LANGUAGE_ENGLISH 	= "en";

	
	/**
	 * Row order matters: index 0 is the Thai label and index 1 the English label, and both
	 * fillData and onListItemClick hard-code those positions.
	 */
	private String[] languageList = {LABEL_LANGUAGE_THAI_FULL, LABEL_LANGUAGE_ENGLISH_FULL};
	/**
	 * Holds the language resource string of the checked row; onListItemClick compares against it
	 * so that tapping the already-selected row does nothing.
	 */
	private String currentLanguage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_change_language);
		
		MCardApplication app = (MCardApplication)getApplication();
		
		// member type 2 is platinum
		if (app.getMemberType() == MCardApplication.CARD_TYPE_PLATINUM){
			View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.platinum_background));
			
			ImageView imgTopMenu = (ImageView)findViewById(R.id.top_setting);
			imgTopMenu.setImageResource(R.drawable.platinum_top_setting);
		}else{
			View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.mcard_background));
			
			ImageView imgTopMenu = (ImageView)findViewById(R.id.top_setting);			
			imgTopMenu.setImageResource(R.drawable.mcard_top_setting);
		}
		
		fillData();
	}
	
	@Override
	public void onStart(){
		super.onStart();
		
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		
		EasyTracker.getInstance().activityStop(this);
	}
	
	public void fillData(){
		MCardApplication app = (MCardApplication) this.getApplication();
		
		LanguageAdapter adapter = new LanguageAdapter(this, android.R.layout.simple_list_item_single_choice, languageList);
		setListAdapter(adapter);
		
		// Single choice mode makes the list show the check mark on one row only, the one chosen by
		// setItemChecked below.
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		// The match uses the R.string.language_th and language_en resources, not the
		// LABEL_LANGUAGE codes; if the stored language equals neither, no row is checked.
		if (app.getLanguage().equals(getResources().getString(R.string.language_th)))
		{
			getListView().setItemChecked(0, true);
			currentLanguage = getResources().getString(R.string.language_th);
		}else if (app.getLanguage().equals(getResources().getString(R.string.language_en))){
			getListView().setItemChecked(1, true);
			currentLanguage = getResources().getString(R.string.language_en);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.change_language, menu);
		return true;
	}
	
	private class LanguageAdapter extends ArrayAdapter<String>{
		Context context;
		String[] languages;
		
		public LanguageAdapter(Context context, int textviewResourceId, String[] objects){
			// Always passes the platform single-choice row layout to the superclass, whatever
			// layout id the caller gives.
			super(context, android.R.layout.simple_list_item_single_choice, objects);
			this.context = context;
			languages = objects;
		}
		
		public View getView(int position, View convertView, ViewGroup parent){
			// The cast holds because the root of simple_list_item_single_choice is a
			// CheckedTextView; the row is returned unchanged.
			CheckedTextView text = (CheckedTextView) super.getView(position, convertView, parent);
			
			return text;
		}
	}
	
	protected void onListItemClick (ListView l, View v, int position, long id) {
		super.onListItemClick (l, v, position, id);
		
		switch (position){
			case 0: 
				// Acts only when Thai differs from currentLanguage, so re-tapping the checked row
				// sends no request and shows no dialog.
				if (!currentLanguage.equals(getResources().getString(R.string.language_th))){
					MCardApplication app = (MCardApplication) getApplication();
					
					// The language is stored before the request because receiveAsyncResult later
					// reads app.getLanguage() to choose the dialog text.
					currentLanguage = getResources().getString(R.string.language_th);
					app.setLanguage(getResources().getString(R.string.language_th));
					
					if (app.getCurrentUser() != null){			
						// The wrapper gets the group as its context and this activity as the
						// object that receives the result.
						MCardAPIWrapper service = new MCardAPIWrapper(MoreActivityGroup.group, this);
						service.getUserInformation(app.getCurrentUser().getUserId());
					}else{
						// With no logged-in user there is nothing to refresh, so the Thai
						// confirmation shows straight away.
						new AlertDialog.Builder(MoreActivityGroup.group)
				    	.setTitle(CHANGE_LANGUAGE_ALERT_TITLE_TH)
				    	.setMessage(CHANGE_LANGUAGE_ALERT_MESSAGE_TH)
				    	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
				}
				
				break;
			
			case 1: 
				// Mirrors the Thai case: nothing happens when English is already current.
				if (!currentLanguage.equals(getResources().getString(R.string.language_en))){
					MCardApplication app = (MCardApplication) getApplication();
					
					currentLanguage = getResources().getString(R.string.language_en);
					app.setLanguage(getResources().getString(R.string.language_en));
				
					if (app.getCurrentUser() != null){		
						MCardAPIWrapper service = new MCardAPIWrapper(MoreActivityGroup.group, this);
						service.getUserInformation(app.getCurrentUser().getUserId());
					}else{
						new AlertDialog.Builder(MoreActivityGroup.group)
				    	.setTitle(CHANGE_LANGUAGE_ALERT_TITLE_EN)
				    	.setMessage(CHANGE_LANGUAGE_ALERT_MESSAGE_EN)
				    	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
				}
				
				break;
			default:
				break;
		}
	}
	
	@SuppressWarnings("unchecked")
	public void receiveAsyncResult(Object result){
		HashMap<String, Object> response = (HashMap<String, Object>) result;
		
		// The class test is exact, so a missing entry, another type or even a User subclass leads
		// to no save and no dialog.
		if (response.get("USER")!= null && response.get("USER").getClass() == User.class){
			try{
				User user = (User) response.get("USER");
				
				MCardApplication app = (MCardApplication)this.getApplication();
				app.setUser(user);
				Log.i("CHANGE LANGUAGE ACTIVITY", "SAVE USER COMPLETE!!" + user.toString());
				
				// English text is the default; the _TH pair is used only when the stored language
				// equals language_th, e.g. after tapping row 0.
				String title = CHANGE_LANGUAGE_ALERT_TITLE_EN;
				String message = CHANGE_LANGUAGE_ALERT_MESSAGE_EN;
				if (app.getLanguage().equals(getString(R.string.language_th))){
					title = CHANGE_LANGUAGE_ALERT_TITLE_TH;
					message = CHANGE_LANGUAGE_ALERT_MESSAGE_TH;
				}
				
				new AlertDialog.Builder(MoreActivityGroup.group)
		    	.setTitle(title)
		    	.setMessage(message)
		    	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the group steps back through its own screens instead of this
		// activity finishing itself.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Log.i("CHANGE LANGUAGE", "On Key Down");
			MoreActivityGroup.group.back();
            return true;
        }
		
		return super.onKeyDown(keyCode, event);
	}
	
	public void onBackPressed() {
		Log.i("CHANGE LANGUAGE", "On Back Pressed");
		// Does not call super, so the group alone decides what back does.
		MoreActivityGroup.group.back();
    }
}
