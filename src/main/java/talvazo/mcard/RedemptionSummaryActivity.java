/*
 * Shows the order summary for the product and quantity passed in the intent, with the member's
 * points, ID card and card number, and sets the colours for the card type. When a user is logged
 * in, onCreate asks the API wrapper for a fresh point balance. The reward button checks login,
 * email, ID card, quantity and branch before redeemProduct sends the request. Both requests answer
 * through receiveAsyncResult, which tells them apart by the COMMAND key: a point reply updates the
 * label and the application's stored point, and a successful redeem swaps the hosting group's view
 * to the reference-code screen.
 */
package talvazo.mcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;
import java.util.HashMap;

public class RedemptionSummaryActivity extends Activity implements BaseAsyncInterface{

	private static final String PRODUCT_TYPE_PRIVILEGE = "Privilege";
	private static final String PRODUCT_TYPE_VENDOR = "Vendor";
	/**
	 * Read from the "product" extra in onCreate; its type code decides whether a branch is
	 * required, and "p" needs one.
	 */
	Product product;
	/**
	 * Set to null in onCreate; while it is null, redeemProduct sends 0 as the branch id.
	 */
	Branch selectedBranch;
	/**
	 * Item count from the "selectedQuantity" extra, or 0 when the extra is absent; it multiplies
	 * the per-item point cost on screen and must be above 0 to redeem.
	 */
	int quantity;
	private Context parentContext;
	/**
	 * Address sent with the redemption: the current user's email, the empty string when nobody is
	 * logged in, or one typed into the prompt in rewardBtnClicked.
	 */
	private String email;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redemption_summary);
		
		// parentContext is set only when this activity is hosted in one of the two activity
		// groups. Otherwise it stays null, and every dialog built from it and the request in
		// redeemProduct depend on it.
		if(getParent() instanceof HomeActivityGroup)
			parentContext = HomeActivityGroup.group;
		else if(getParent() instanceof PointActivityGroup)
			parentContext = PointActivityGroup.group;


		MCardApplication app = (MCardApplication) getApplication();
		int memberType = app.getMemberType();

		product = (Product)getIntent().getSerializableExtra("product");				
		quantity = getIntent().getIntExtra("selectedQuantity",0);

		selectedBranch = null;
		if(product.getType().toLowerCase().equals("v")){
		}
			
	
		//-- Find text view
		TextView productName = (TextView)findViewById(R.id.text_product_name);
		TextView productPpi = (TextView)findViewById(R.id.text_product_point_per_item);
		TextView productPrpi = (TextView)findViewById(R.id.text_product_price_per_item);
		TextView productQuantity = (TextView)findViewById(R.id.text_product_quantity);

		ImageView productImage = (ImageView) findViewById(R.id.redemption_image);


		TextView pointText = (TextView)findViewById(R.id.text_your_point);
		TextView idCardText = (TextView)findViewById(R.id.text_id_card);
		TextView mCardText = (TextView)findViewById(R.id.text_mcard);

		DecimalFormat pointFormat = new DecimalFormat("#,##0");

		//--Setting text

		productName.setText(product.getName());
		// Shows total points rather than the per-item cost: a 250-point item with quantity 3
		// displays "750 Point". The price on the next line stays per item.
		productPpi .setText(String.valueOf(product.getRedeemPoint()*quantity) + " Point");
		productPrpi.setText(String.valueOf(product.getRedeemPrice())+" Baht");
		productQuantity.setText(String.valueOf(quantity));


		productImage.setImageBitmap(product.getImage());
		// With no logged-in user every label shows "0", email becomes empty and no point request
		// is sent.
		if(((MCardApplication) getApplication()).getCurrentUser() == null){
			pointText.setText("0");
			idCardText.setText("0");
			mCardText.setText("0");
			email = "";
		}
		else{

			// Shows the cached balance with grouping, so 12345 appears as "12,345", until the
			// MCARD_POINT reply in receiveAsyncResult replaces it.
			pointText.setText(pointFormat.format(app.getPoint()));
			idCardText.setText(app.getCurrentUser().getPcId());
			mCardText.setText(app.getCurrentUser().getMcardId());
			email = app.getCurrentUser().getEmail();
			// The point refresh goes out only when a group hosts this screen; each wrapper gets
			// the group as its context and this activity as the result callback.
			if(getParent() instanceof HomeActivityGroup)
			{
				MCardAPIWrapper api = new MCardAPIWrapper(HomeActivityGroup.group, this);
				api.getMcardPoint(app.getCurrentUser().getUserId(),app.getCurrentUser().getMcardId());
			}
			else if(getParent() instanceof PointActivityGroup){
				MCardAPIWrapper api = new MCardAPIWrapper(PointActivityGroup.group, this);
				api.getMcardPoint(app.getCurrentUser().getUserId(),app.getCurrentUser().getMcardId());
			}
		}


		// Platinum members get the platinum background and white value and title labels; every
		// other card type gets the default background.
		if(memberType == MCardApplication.CARD_TYPE_PLATINUM){

			View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.platinum_background));

			//Label Text
			TextView titleproductName 		= (TextView)findViewById(R.id.title_product_name);
			TextView titleproductPpi 	= (TextView)findViewById(R.id.title_product_point_per_item);
			TextView titleproductPrpi 	= (TextView)findViewById(R.id.title_product_price_per_item);
			TextView titleproductQuantity 	= (TextView)findViewById(R.id.title_product_quantity);

			TextView titlepointText = (TextView)findViewById(R.id.title_your_point);
			TextView titleidCardText = (TextView)findViewById(R.id.title_id_card);
			TextView titlemCardText = (TextView)findViewById(R.id.title_mcard);

			productName.setTextColor(Color.WHITE);
			productPpi.setTextColor(Color.WHITE);
			productPrpi.setTextColor(Color.WHITE);
			productQuantity.setTextColor(Color.WHITE);

			titleproductName.setTextColor(Color.WHITE);
			titleproductName.setTextColor(Color.WHITE);
			titleproductPpi .setTextColor(Color.WHITE);
			titleproductPrpi.setTextColor(Color.WHITE);
			titleproductQuantity.setTextColor(Color.WHITE);

			titlepointText.setTextColor(Color.WHITE);
			titleidCardText.setTextColor(Color.WHITE);
			titlemCardText.setTextColor(Color.WHITE);
		}else{
			View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.mcard_background));
		}

	}

	/**
	 * Returns false for null; otherwise the whole string must match Android's EMAIL_ADDRESS
	 * pattern, so surrounding spaces make it fail.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	/**
	 * Accepts exactly 13 digits: "1234567890123" passes, while a 12-digit string or one with
	 * spaces or dashes returns false.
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

	/**
	 * The checks run in a fixed order and stop at the first failure: login, then a non-blank
	 * email, then a valid ID card, then a positive quantity, then a branch for type "p" products.
	 * The request goes out only when all of them pass.
	 */
	public void rewardBtnClicked(View view){
		
		
		
		if(((MCardApplication) getApplication()).getCurrentUser() == null){
			// The login prompt is built on the home group's context; its OK button opens the login
			// screen and finishes this one.
			AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityGroup.group);
			builder.setTitle("M-Card")
			.setMessage("กรุณา Login")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					showLoginActivity();

				}
			}).show();
		}
		else{
			TextView idCardText = (TextView)findViewById(R.id.text_id_card);
			
			System.out.println("email "+email);
			if(email != null && !email.trim().equals(""))
			{
				if(!idCardText.getText().toString().trim().equals("") && isValidIdCard((idCardText.getText().toString()))){
					if(quantity <= 0){
						AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
						builder.setTitle("Error")
						.setMessage("Please insert a quantity to redeem")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								;
							}
						}).show();
					}else if(selectedBranch == null && product.getType().toLowerCase().equals("p")){
						//Privilege type must choose branch
						AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
						builder.setTitle("Error")
						.setMessage("Please select a branch to redeem")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								;
							}
						}).show();
					}else{											
						redeemProduct();
					}
				}else{
					AlertDialog.Builder builderNoData = new AlertDialog.Builder(parentContext);
					builderNoData.setTitle("Error")
					.setMessage("Your account doesn't have ID Card, please register your ID Card at MCard site.")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							;
						}
					}).show();
				}
			}
			else{//email
				// No email on file, so the user is prompted for one. A valid entry is only stored
				// in email and no request is sent; the next tap passes the email check and moves
				// on to the ID card. An invalid entry shows an error and leaves email unchanged.
				final EditText input = new EditText(this);
				
				input.setGravity(Gravity.LEFT);
				input.setImeOptions(EditorInfo.IME_ACTION_DONE);
				AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
				builder.setTitle("M-Card")
				.setMessage("Please insert an email")
				.setView(input)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if(isValidEmail(input.getText().toString())){
							email = input.getText().toString();
							System.out.println(input.getText());
						}else{
							AlertDialog.Builder builderNoData = new AlertDialog.Builder(parentContext);
							builderNoData.setTitle("Error")
							.setMessage("Your email is not valid")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									;
								}
							}).show();
						}
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				}).show();

			}
		}		
	}

	/**
	 * Sends the ID card as shown on screen and the stored email; the reply comes back to
	 * receiveAsyncResult with COMMAND REDEEM_MOBILE. It needs a logged-in user, since
	 * getCurrentUser() is dereferenced.
	 */
	public void redeemProduct(){
		TextView idCardText = (TextView)findViewById(R.id.text_id_card);


		MCardApplication app = (MCardApplication) getApplication();
		MCardAPIWrapper api = new MCardAPIWrapper(parentContext, this);
		// When no branch is selected, the request carries branch id 0.
		int branchId = selectedBranch == null ? 0 : selectedBranch.getBranchId();
		api.redeemProduct(app.getCurrentUserId(),product.getProductId(),quantity,
				branchId,app.getCurrentUser().getMcardId(),idCardText.getText().toString(),email,app.getCurrentUser().getFirstName(),app.getCurrentUser().getLastName());
	}

	private void showLoginActivity(){
		Intent intent = new Intent(this, LoginActivity.class);
		// NO_HISTORY keeps the login screen off the back stack once the user leaves it, and
		// finish() removes this summary so the user does not return to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
		finish();
	}

	@Override
	public void onResume(){
		super.onResume();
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
		getMenuInflater().inflate(R.menu.redemption_summary, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and handed to the hosting group's back(), and the method returns
		// true even when neither group hosts the screen; other keys get the default handling.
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
		// super is not called, so the default finish does not run and the hosting group decides
		// what to show.
		if(getParent() instanceof HomeActivityGroup){
			HomeActivityGroup.group.back();
		}
		else if(getParent() instanceof PointActivityGroup){
			PointActivityGroup.group.back();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void receiveAsyncResult(Object result) {
		
		// The result must be a map whose RES_CODE is a numeric string. Otherwise the cast or
		// parseInt throws. A non-zero code on the redeem tells the user it failed; on the point
		// refresh it is ignored.
		HashMap<String,Object> json = (HashMap<String,Object>)result;

		int responseCode = Integer.parseInt((String)json.get("RES_CODE"));

		if(responseCode == 0){
			// The product, the full reply map and the quantity are handed to the reference-code
			// screen, which is started in the group's local activity manager under a fixed id.
			if(json.get("COMMAND").equals("REDEEM_MOBILE")){
				Intent intent = new Intent(this,RedemptionReferanceCodeActivity.class);

				intent.putExtra("product",product);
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
			else if(json.get("COMMAND").equals("MCARD_POINT")){
				TextView pointText = (TextView)findViewById(R.id.text_your_point);
				// The POINT string is shown as received, without grouping, and is also parsed into
				// the application's stored point, so a non-numeric value throws here.
				pointText.setText((String)json.get("POINT"));
				
				MCardApplication app = (MCardApplication)getApplication();
				app.setPoint(Integer.parseInt((String)json.get("POINT")));
			}
		}
		else if(json.get("COMMAND").equals("REDEEM_MOBILE")){
			AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);
			builder.setTitle("Error")
			.setMessage("The redemption could not be completed")
			.setPositiveButton("OK", null).show();
		}

	}

}
