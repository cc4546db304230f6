/*
 * Final check before a redemption: it shows the member's points, ID card, card number and email,
 * and reads the product, quantity and branch from the intent. If the account has no email, the
 * field stays editable and each editor action validates what was typed. The reward button checks
 * email, ID card, quantity and branch, then shows the terms in a dialog that cannot be cancelled.
 * Only Accept calls redeemProduct, whose reply arrives in receiveAsyncResult. On success the
 * hosting group's view is replaced with the reference-code screen, and back navigation is passed
 * to that group.
 */
package talvazo.mcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;
import java.util.HashMap;

public class RedemptionVerifyActivity extends Activity implements BaseAsyncInterface{

	private Product product;
	/**
	 * This is 0 when the extra is missing, which stops the reward button at the quantity check.
	 */
	private int quantity;
	/**
	 * Taken from the "selectedBranch" extra, or null when it is not passed; null blocks type "p"
	 * products and otherwise sends branch id 0.
	 */
	private Branch selectedBranch;
	private Context parentContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redemption_verify);

		// parentContext stays null if the host is neither group. The dialogs and the request in
		// redeemProduct rely on it.
		if(getParent() instanceof HomeActivityGroup)
			parentContext = HomeActivityGroup.group;
		else if(getParent() instanceof PointActivityGroup)
			parentContext = PointActivityGroup.group;

		MCardApplication app = (MCardApplication) getApplication();
		int memberType = app.getMemberType();

		Intent intent = getIntent();
		product = (Product)intent.getSerializableExtra("product");
		quantity = getIntent().getIntExtra("selectedQuantity",0);
		selectedBranch = (Branch)getIntent().getSerializableExtra("selectedBranch");
		DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
		// Groups thousands with no decimals, so 1500 shows as "1,500".
		DecimalFormat pointFormat = new DecimalFormat("#,##0");
		TextView pointText = (TextView)findViewById(R.id.text_your_point);
		TextView idCardText = (TextView)findViewById(R.id.text_id_card);
		TextView mCardText = (TextView)findViewById(R.id.text_mcard);

		TextView emailText = (TextView) findViewById(R.id.text_email);

		// A logged-in user is required here, because getCurrentUser() is dereferenced without a
		// null check.
		pointText.setText(pointFormat.format(app.getPoint()));
		idCardText.setText(app.getCurrentUser().getPcId());
		mCardText.setText(app.getCurrentUser().getMcardId());

		// A null or blank email leaves the field editable. Otherwise the field is filled, made
		// unfocusable and coloured for the card type.
		if(app.getCurrentUser().getEmail() == null || app.getCurrentUser().getEmail().trim().equals(""))
		{
			//email edittext
			((EditText) findViewById(R.id.text_email)).setOnEditorActionListener(new TextView.OnEditorActionListener() {

				// A valid address returns false, so the editor still runs its default action, and
				// the text colour is reset for the card type. An invalid one shows an error and
				// returns true, which consumes the action.
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

					if(isValidEmail(v.getText().toString())) 
					{
						if(((MCardApplication) getApplication()).getMemberType() == MCardApplication.CARD_TYPE_PLATINUM)
							v.setTextColor(Color.WHITE);
						else
							v.setTextColor(Color.BLACK);
						
						return false;
					}

					AlertDialog.Builder builderNoData = new AlertDialog.Builder(parentContext);
					builderNoData.setTitle("Error")
					.setMessage("Please insert an email")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							;
						}
					}).show();

					return true;
				}
			});

		}
		else//have email
		{
			emailText.setFocusable(false);
			emailText.setText(app.getCurrentUser().getEmail());
			if(((MCardApplication) getApplication()).getMemberType() == MCardApplication.CARD_TYPE_PLATINUM)
				emailText.setTextColor(Color.WHITE);
			else
				emailText.setTextColor(Color.BLACK);
		}

		//set background
		if(memberType == MCardApplication.CARD_TYPE_PLATINUM){
			// Platinum members get the platinum background and white labels, including the email
			// field; other types keep the default background.
			View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.platinum_background));

			TextView titlepointText = (TextView)findViewById(R.id.title_your_point);
			TextView titleidCardText = (TextView)findViewById(R.id.title_id_card);
			TextView titlemCardText = (TextView)findViewById(R.id.title_mcard);
			TextView titleEmailText = (TextView) findViewById(R.id.title_email);

			pointText.setTextColor(Color.WHITE);
			idCardText.setTextColor(Color.WHITE);
			mCardText.setTextColor(Color.WHITE);
			emailText.setTextColor(Color.WHITE);

			titlepointText.setTextColor(Color.WHITE);
			titleidCardText.setTextColor(Color.WHITE);
			titlemCardText.setTextColor(Color.WHITE);
			titleEmailText.setTextColor(Color.WHITE);
		}
		else{
			View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.mcard_background));
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.redemption_verify, menu);
		return true;
	}

	/**
	 * The email's format is checked here as well, so an address typed without the Done action
	 * cannot pass to the ID card, quantity and branch checks.
	 */
	public void rewardBtnClicked(View view){

		EditText emailText = (EditText)findViewById(R.id.text_email);
		TextView idCardText = (TextView)findViewById(R.id.text_id_card);
		TextView quantityText = (TextView)findViewById(R.id.text_product_quantity);


		//check email
		if(!isValidEmail(emailText.getText().toString())){

			// Email is checked first, and each later check runs only if every earlier one passed.
			AlertDialog.Builder builderNoData = new AlertDialog.Builder(parentContext);
			builderNoData.setTitle("Error")
			.setMessage("Please insert an email")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					;
				}
			}).show();
		}

		else if(idCardText.getText().toString().trim().equals("") || !isValidIdCard(idCardText.getText().toString()))//check IDCard
		{
			// A blank ID card, or one that is not exactly 13 digits, stops the redemption here.
			AlertDialog.Builder builderNoData = new AlertDialog.Builder(parentContext);
			builderNoData.setTitle("Error")
			.setMessage("Your account doesn't have ID Card, please register your ID Card at MCard site.")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					;
				}
			}).show();
		}
		else if(quantity <= 0){//check quantity
			AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
			builder.setTitle("Error")
			.setMessage("Please insert a quantity to redeem")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					;
				}
			}).show();
		}else if(selectedBranch == null && product.getType().toLowerCase().equals("p")){ //check branch
			//Privilege type must choose branch
			AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
			builder.setTitle("Error")
			.setMessage("Please select a branch to redeem")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					;
				}
			}).show();
		}
		else{
			//Show Terms & Conditions
			LayoutInflater li = LayoutInflater.from(this);
			// The terms come from a string resource and are rendered as UTF-8 HTML in a WebView
			// inside the dialog, loaded with a null base URL.
			View scrollview = li.inflate(R.layout.term_condition_alert_dialog, null);
			WebView term = (WebView)scrollview.findViewById(R.id.term_text);

			term.loadDataWithBaseURL(null, getString(R.string.term_and_condition_th), "text/html",
						"utf-8", null);

			AlertDialog.Builder ad = new AlertDialog.Builder(parentContext);

			ad.setTitle("Terms&Conditions");
			ad.setView(scrollview);
			// Not cancelable, so the back key or a tap outside cannot dismiss it; the user has to
			// pick Accept or Cancel.
			ad.setCancelable(false);
			ad.setPositiveButton("Accept", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// user pressed okay
				
					redeemProduct();
				}
			});
			ad.setNegativeButton("Cancel", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// user pressed cancel
				}
			});
			ad.show();
		}
	}

	/**
	 * The email sent is whatever the email field holds at that moment, which rewardBtnClicked has
	 * already checked. The ID card is read from its label the same way.
	 */
	public void redeemProduct(){

		EditText emailText = (EditText)findViewById(R.id.text_email);
		TextView idCardText = (TextView)findViewById(R.id.text_id_card);

		MCardApplication app = (MCardApplication) getApplication();
		MCardAPIWrapper api = new MCardAPIWrapper(parentContext, this);
		// When no branch is selected, the request carries branch id 0.
		int branchId = selectedBranch == null ? 0 : selectedBranch.getBranchId();
		api.redeemProduct(app.getCurrentUserId(),product.getProductId(),quantity,
				branchId,app.getCurrentUser().getMcardId(),idCardText.getText().toString(),emailText.getText().toString(),app.getCurrentUser().getFirstName(),app.getCurrentUser().getLastName());
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public void receiveAsyncResult(Object result) {
		
		 Log.i("REDEMPTION_LIST","RECEIVE RESULT!");

		HashMap<String,Object> json = (HashMap<String,Object>)result;

		// Any zero response code moves on to the reference-code screen, because this screen only
		// ever sends the redeem request; any other code tells the user it failed.
		int responseCode = Integer.parseInt((String)json.get("RES_CODE"));

		if(responseCode == 0){
			Intent intent = new Intent(this,RedemptionReferanceCodeActivity.class);

			intent.putExtra("product",product);
			// The full reply map goes to the reference-code screen together with the product and
			// quantity.
			intent.putExtra("referance_data",json);
			intent.putExtra("selectedQuantity",quantity);


			if(getParent() instanceof HomeActivityGroup){
				View view = HomeActivityGroup.group.getLocalActivityManager().startActivity("redemption_reference_code", 
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				HomeActivityGroup.group.replaceView(view,"redemption_reference_code");
			}
			else if(getParent() instanceof PointActivityGroup){
				View view = PointActivityGroup.group.getLocalActivityManager().startActivity("redemption_reference_code", 
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				PointActivityGroup.group.replaceView(view,"redemption_reference_code");
			}
		}
		else{
			AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
			builder.setTitle("Error")
			.setMessage("The redemption could not be completed")
			.setPositiveButton("OK", null).show();
		}

	}


	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	/**
	 * Accepts exactly 13 digits and rejects null, shorter or longer strings, and any non-digit
	 * character.
	 */
	public static final boolean isValidIdCard(String target) {

		String pattern = "^[0-9]{13}$";

		if (target == null) {
			return false;
		} else {
			if(target.matches(pattern)){
				if(target.length() == 13){
					return true;
				}
			}         

			return false;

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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and passed to the hosting group's back(), returning true in every case;
		// other keys get the default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(getParent() instanceof HomeActivityGroup)
				HomeActivityGroup.group.back();
			else if(getParent() instanceof PointActivityGroup)
				PointActivityGroup.group.back();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public void onBackPressed(){
		// super is not called, so the activity is not finished here; the hosting group's back()
		// decides what is shown next.
		if(getParent() instanceof HomeActivityGroup){
			HomeActivityGroup.group.back();
		}
		else if(getParent() instanceof PointActivityGroup){
			PointActivityGroup.group.back();
		}
	}
}
