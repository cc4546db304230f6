/*
 * Shows the signed-in member's point balance on a card styled by member type. onCreate picks
 * platinum or regular artwork, and for platinum it also sets white label text. onResume asks
 * MCardAPIWrapper for the points, passing PointActivityGroup's instance and this activity as the
 * BaseAsyncInterface whose receiveAsyncResult parses the reply map. That method stores the balance
 * on MCardApplication and fills the name, card number, point and expiry labels in Thai or English.
 * The reward button pushes the campaign list onto PointActivityGroup's view stack.
 */
package talvazo.mcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

public class PointActivity extends Activity implements BaseAsyncInterface {
	/**
	 * Titles are chosen by language in receiveAsyncResult, and each TH constant pairs with the EN
	 * constant of the same role.
	 */
	private static final String POINT_TITLE_TH = "คะแนนสะสมทั้งหมดจนถึงเมื่อวานนี้";
	private static final String POINT_TITLE_EN = "Total Points (as of yesterday)";
	private static final String POINT_WILL_EXPIRE_TITLE_TH = "คะแนนสะสมจะหมดอายุใน";
	private static final String POINT_WILL_EXPIRE_TITLE_EN = "Points will expire on";
	private static final String NAME_PREFIX_EN = "Khun ";
	private static final String NAME_PREFIX_TH = "คุณ";
	
	/**
	 * Holds the last balance read from a successful reply, which is also copied to
	 * MCardApplication through setPoint.
	 */
	int currentPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point);
		
		MCardApplication app = (MCardApplication) getApplication();
		// Any member type other than platinum gets the regular card look.
		if (app.getMemberType() == MCardApplication.CARD_TYPE_PLATINUM) { // Platinum Member
			View v = getWindow().getDecorView().findViewById(android.R.id.content);
			v.setBackground(getResources().getDrawable(R.drawable.platinum_background));

			ImageView pointCard = (ImageView)findViewById(R.id.point_card);
			pointCard.setImageResource(R.drawable.platinum_card);
			
			TextView textPointTitle = (TextView)findViewById(R.id.text_point_label);
			TextView textExpirePointTitle = (TextView)findViewById(R.id.text_expire_point_label);
			TextView textPointName = (TextView)findViewById(R.id.point_name);
			TextView textMCardNo = (TextView)findViewById(R.id.point_mcard_no);
			
			// Only the platinum branch recolours these four labels; the regular branch keeps the
			// layout's colours.
			textPointTitle.setTextColor(Color.WHITE);
			textExpirePointTitle.setTextColor(Color.WHITE);
			textPointName.setTextColor(Color.WHITE);
			textMCardNo.setTextColor(Color.WHITE);
		}else { // MCard Member
			View v = getWindow().getDecorView().findViewById(android.R.id.content);
			v.setBackground(getResources().getDrawable(R.drawable.mcard_background));
			
			ImageView pointCard = (ImageView)findViewById(R.id.point_card);
			pointCard.setImageResource(R.drawable.mcard_card);
		}
		

	}


	@Override
	public void onResume(){
		super.onResume();

		// Without a signed-in user no request is made, and the labels keep their layout text.
		if(((MCardApplication)getApplication()).getCurrentUser() != null) {
			MCardApplication app = (MCardApplication) getApplication();
			
			// The request runs on every resume, so the balance is fetched again each time the
			// screen returns.
			MCardAPIWrapper api = new MCardAPIWrapper(PointActivityGroup.group, this);
			api.getMcardPoint(app.getCurrentUser().getUserId(), app.getCurrentUser().getMcardId());
		}
	}
	
	
	@Override
	  public void onStart() {
	    super.onStart();	    
	    EasyTracker.getInstance().activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	  }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.point, menu);
		return true;
	}



	@Override
	public void receiveAsyncResult(Object result) {
		Log.i("PROMOTION_LIST","RECEIVE RESULT!");

		HashMap<String, Object> data = (HashMap<String, Object>)result;
    	// Every field is read as a String and parsed, so a missing or non-numeric RES_CODE, POINT
    	// or MBCEXP makes parseInt throw. Any non-zero RES_CODE leaves the screen unchanged.
    	int response_code = Integer.parseInt((String)data.get("RES_CODE"));
		if (response_code == 0) {			
			currentPoint = Integer.parseInt((String)data.get("POINT"));
			String pointWillExpireDate = (String)data.get("MBDATT");
			int pointWillExpire = Integer.parseInt((String)data.get("MBCEXP"));
			
			MCardApplication app = (MCardApplication) getApplication();
			
			app.setPoint(currentPoint);
			
			TextView pointName = (TextView)findViewById(R.id.point_name);
			TextView mcardNo = (TextView)findViewById(R.id.point_mcard_no);
			TextView textPointTitle = (TextView)findViewById(R.id.text_point_label);
			TextView textPoint = (TextView)findViewById(R.id.point_label);
			TextView textWillExpirePointTitle = (TextView)findViewById(R.id.text_expire_point_label);
			TextView textWillExpirePoint = (TextView)findViewById(R.id.expire_point_label);
		
			
			// Groups thousands with commas, so 1234567 becomes "1,234,567".
			NumberFormat formatter = new DecimalFormat("#,###");
			String outputPointStr = formatter.format(currentPoint);
			String outputPointWillExpire = formatter.format(pointWillExpire);

			
			String pointTitle, willExpireTitle, namePrefix;
			// Thai is chosen only when the app language equals the language_th string. Every other
			// value falls to English, which also reads the _en name fields.
			if (app.getLanguage().equals(getResources().getString(R.string.language_th))) { // Thai Language
				pointTitle = POINT_TITLE_TH;
				willExpireTitle = POINT_WILL_EXPIRE_TITLE_TH;
				namePrefix = NAME_PREFIX_TH;
				pointName.setText(namePrefix+ app.getCurrentUser().getFirstName()+" "+  app.getCurrentUser().getLastName());
			}else { // English Language
				pointTitle = POINT_TITLE_EN;
				willExpireTitle = POINT_WILL_EXPIRE_TITLE_EN;
				namePrefix = NAME_PREFIX_EN;
				pointName.setText(namePrefix+ app.getCurrentUser().getFirstName_en()+" "+  app.getCurrentUser().getLastName_en());
			}

			mcardNo.setText(app.getCurrentUser().getMcardId());
			textPoint.setText(outputPointStr);
			textPointTitle.setText(pointTitle); 
			// The MBDATT value is appended unchanged after the expiry title, while MBCEXP is
			// formatted and shown on its own label.
			textWillExpirePointTitle.setText(willExpireTitle+" "+pointWillExpireDate); 
			textWillExpirePoint.setText(outputPointWillExpire);
		    
		}
	}
	
    public void rewardBtnClicked(View v){
        // Starts CampaignListActivity inside PointActivityGroup under the id "campaign_list" and
        // pushes its view with that id, so the group's back returns to this screen.
        Intent i = new Intent(this,CampaignListActivity.class);
        View view = PointActivityGroup.group.getLocalActivityManager()
                .startActivity("campaign_list", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        PointActivityGroup.group.replaceView(view,"campaign_list");
    }

}
