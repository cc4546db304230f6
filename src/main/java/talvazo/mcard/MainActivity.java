/*
 * Hosts the app's five tabs (Home, Promotion, Privilege, Point and More), each running its own
 * activity group, and opens on the tab index passed as the SELECTED_TAB extra, or Home when it is
 * absent. On every resume it may show a registration popup, rate-limited per week. It fetches the
 * allowed weekly count from the server and lets getStatusTimePopup check and update the counters
 * kept through Shared. Only then does it ask a second endpoint whether registration is open. A
 * flag in Shared makes one resume skip all of this and clear the flag.
 */
package talvazo.mcard;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Calendar;

public class MainActivity extends TabActivity 
{
	/**
	 * Tab indices in the order the tabs are added below; callers pass one as SELECTED_TAB.
	 */
	public static final int SELECTED_TAB_REDEMPTION = 0;
	public static final int SELECTED_TAB_PROMOTION = 1;
	public static final int SELECTED_TAB_PRIVILEGE = 2;
	public static final int SELECTED_TAB_POINT = 3;
	public static final int SELECTED_TAB_MORE = 4;
	
	private int countShowPopup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Create ActionBar
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowHomeEnabled(false);
		
		// Set background by member type.
		MCardApplication app = (MCardApplication) getApplication();
		// Only Platinum members get a different action bar; others keep the theme's default.
		if (app.getMemberType() == MCardApplication.CARD_TYPE_PLATINUM) 
		{
			// Change background platinum top
			actionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.platinum_top));
		}
		
		Resources res = getResources();
		TabHost tabHost = getTabHost();
		
		// Disable strip from activity
		tabHost.getTabWidget().setStripEnabled(false);
		
		TabSpec redemptionspec;
		TabSpec promotionspec;
		TabSpec privilegespec;
		TabSpec pointspec; 
		TabSpec morespec;
		
		ImageView retimg1 = new ImageView(this);

		// Home
		retimg1.setImageResource(res.getIdentifier("ic_tab_home", "drawable", getPackageName()));
		Intent intentHome = new Intent().setClass(this, HomeActivityGroup.class);
		redemptionspec = tabHost.newTabSpec("Home")
				.setIndicator(retimg1).setContent(intentHome);
		// Promotion
		ImageView proimg2 = new ImageView(this);
		proimg2.setImageResource(res.getIdentifier("ic_tab_promotion", "drawable", getPackageName()));
		Intent intentPromotion = new Intent().setClass(this, PromotionActivityGroup.class);
		promotionspec = tabHost.newTabSpec("Promotion")
				.setIndicator(proimg2).setContent(intentPromotion);
		// Privilege
		ImageView priimg3 = new ImageView(this);
		priimg3.setImageResource(res.getIdentifier("ic_tab_privilege", "drawable", getPackageName()));
		Intent intentPrivilege = new Intent().setClass(this, PrivilegeActivityGroup.class);
		privilegespec = tabHost.newTabSpec("Privilege")
				.setIndicator(priimg3).setContent(intentPrivilege); 
		// Point
		ImageView poiimg4 = new ImageView(this);
		poiimg4.setImageResource(res.getIdentifier("ic_tab_point", "drawable", getPackageName()));
		Intent intentPoint = new Intent().setClass(this, PointActivityGroup.class);
		pointspec = tabHost.newTabSpec("Point")
				.setIndicator(poiimg4).setContent(intentPoint);
		// More
		ImageView moreimg5 = new ImageView(this);
		moreimg5.setImageResource(res.getIdentifier("ic_tab_more", "drawable", getPackageName()));
		Intent intentMore = new Intent().setClass(this, MoreActivityGroup.class);
		morespec = tabHost.newTabSpec("More")
				.setIndicator(moreimg5).setContent(intentMore);

		// Add tabs to the TabHost to have them shown.
		tabHost.addTab(redemptionspec);
		tabHost.addTab(promotionspec);
		tabHost.addTab(privilegespec);
		tabHost.addTab(pointspec);
		tabHost.addTab(morespec);

		// Clears the padding of every tab indicator so the icon fills its tab.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) 
		{	
			tabHost.getTabWidget().getChildAt(i)
					.setPadding(0, 0, 0, 0);
		}

		int selectedTabIndex = getIntent().getIntExtra("SELECTED_TAB", SELECTED_TAB_REDEMPTION);
		tabHost.setCurrentTab(selectedTabIndex);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	// check register event promotion
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// When the popup flag is set, this resume only clears it and makes no request, so the next
		// resume runs the check.
		if(Shared.getPopupJustShow(MainActivity.this)) {
			Shared.commitPopupJustShow(MainActivity.this, false);
		} else {
			String url = "http://www.shopping-card.example/mobile/campaign/popup_count_per_week.php";
			AQuery aq = new AQuery(MainActivity.this);
			aq.ajax(url, String.class, new AjaxCallback<String>(){
				@Override
				public void callback(String url, String object, AjaxStatus status) {
					super.callback(url, object, status);
					// The server returns the allowed popup count per week as plain text, read
					// without the spaces or line break around it; a non-numeric body, such as an
					// error page, skips the popup.
					try {
						// Both the null check and the parse must pass before the count logic runs,
						// so a failed fetch leaves the stored counters untouched.
						if(object != null && getStatusTimePopup(Integer.parseInt(object.trim()))) {
							checkRegisterEventDateEnable();
						}
					} catch(NumberFormatException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	private void checkRegisterEventDateEnable()
	{
		AQuery aq = new AQuery(MainActivity.this);
		String url2 = "http://www.shopping-card.example/mobile/campaign/check.php";
		aq.ajax(url2, String.class, new AjaxCallback<String>(){
			public void callback(String url, String object, AjaxStatus status) {
				// Only an exact body of "true" opens the registration screen; any other answer
				// resets the stored week counters to fixed start values, while a null body from a
				// failed request changes nothing.
				if("true".equals(object)) {
					Intent intent = new Intent(MainActivity.this, RegisterEventActivity.class);
					startActivity(intent);
				} else if(object != null) {
					Shared.commitPopupDayOfYear(MainActivity.this, 1);
					Shared.commitPopupYear(MainActivity.this, "2015");
					Shared.commitPopupCountPerWeek(MainActivity.this, 0);
				}
				
				super.callback(url, object, status);
			}
		});
	}
	
	/**
	 * Decides whether the popup may show now and updates the stored counters. While the stored
	 * count is below the server's weekly limit, it counts this showing and stamps today's day and
	 * year on the first one. At the limit it waits seven days from the stamp: with the stamp on
	 * day 100, day 106 returns false, and day 107 resets the count to 0 and returns true. A new
	 * calendar year also resets everything and returns true.
	 */
	private boolean getStatusTimePopup(int countPerWeek) 
	{
		boolean isShowRegisterEventDayEnable = true;
		Calendar calendar = Calendar.getInstance();
		
		if(Shared.getPopupCountPerWeek(MainActivity.this) < countPerWeek) {
			int countClick = Shared.getPopupCountPerWeek(MainActivity.this);
			if(countClick == 0) {
				Shared.commitPopupDayOfYear(MainActivity.this, calendar.get(Calendar.DAY_OF_YEAR));
				Shared.commitPopupYear(MainActivity.this, String.valueOf(calendar.get(Calendar.YEAR)));
			}
			countClick++;
			Shared.commitPopupCountPerWeek(MainActivity.this, countClick);
		} else {
			int dayOfYearSave = Shared.getPopupDayOfYear(MainActivity.this);
			String yearSave = Shared.getPopupYear(MainActivity.this);
			// Years are compared as strings; crossing into a new year takes the reset branch, so
			// day numbers from different years are never subtracted.
			if(String.valueOf(calendar.get(Calendar.YEAR)).equals(yearSave)) {
				if(calendar.get(Calendar.DAY_OF_YEAR) >= (dayOfYearSave + 7)) {
					Shared.commitPopupDayOfYear(MainActivity.this, calendar.get(Calendar.DAY_OF_YEAR));
					Shared.commitPopupCountPerWeek(MainActivity.this, 0);
					isShowRegisterEventDayEnable = true;
				} else {
					isShowRegisterEventDayEnable = false;
				}
			} else {
				Shared.commitPopupDayOfYear(MainActivity.this, calendar.get(Calendar.DAY_OF_YEAR));
				Shared.commitPopupYear(MainActivity.this, String.valueOf(calendar.get(Calendar.YEAR)));
				Shared.commitPopupCountPerWeek(MainActivity.this, 0);
				isShowRegisterEventDayEnable = true;
			}
		}
		
		return isShowRegisterEventDayEnable;
	}
}
