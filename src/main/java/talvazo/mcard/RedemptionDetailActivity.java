/*
 * Shows one redeemable product, lets the user pick a quantity, and after the terms are accepted
 * moves on to RedemptionSummaryActivity. It runs embedded in either HomeActivityGroup or
 * PointActivityGroup. Its methods test getParent() against both and route requests, dialogs,
 * navigation and the back key through the matching group's static instance. onCreate sends two
 * requests, one for the detail and one for the stock limit. Both replies land in
 * receiveAsyncResult and are told apart by COMMAND: the detail reply fills the texts, the image
 * and the redeem button's visibility, and the stock reply builds a spinner whose selection sets
 * quantity. The Accept button of the terms dialog sets stReadTerms, which redeemBtnClicked
 * requires before it navigates.
 */
package talvazo.mcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class RedemptionDetailActivity extends Activity implements BaseAsyncInterface {
	/**
	 * Dialogs are built on the group rather than on this embedded activity. The field stays null
	 * when the parent is neither group.
	 */
	private Context parentContext;
	/**
	 * A one-based count: the spinner's position plus one, starting at 1.
	 */
	private int quantity;
	private Spinner spinner;
	/**
	 * Set to true only by Accept in the terms dialog and never reset, so after one acceptance
	 * every later redeem tap on this instance goes through.
	 */
	private boolean stReadTerms ;
	Product product;
	/**
	 * An instance field, unlike the static language fields of the promotion screens, so each
	 * instance compares against its own value.
	 */
	private String currentLanguage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redemption_detail);
		stReadTerms = false;
		if(getParent() instanceof HomeActivityGroup) {
			parentContext = HomeActivityGroup.group;
		} else if(getParent() instanceof PointActivityGroup) {
			parentContext = PointActivityGroup.group;
		}
		
		MCardApplication app = (MCardApplication) getApplication();
		int memberType = app.getMemberType();
		String userId = app.getCurrentUserId();
		currentLanguage = app.getLanguage();

		if(memberType == MCardApplication.CARD_TYPE_PLATINUM) {
			View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.platinum_background));
		} else {
			View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.mcard_background));
		}
		// get product transfer from last activity
		Intent i = getIntent();
		product = (Product) i.getSerializableExtra("product");
		// The summary receives this default of 1 if the stock reply never arrives or no item is
		// ever selected.
		this.quantity = 1;
		if(getParent() instanceof HomeActivityGroup) {
			MCardAPIWrapper wh = new MCardAPIWrapper(HomeActivityGroup.group,this);
			wh.getRedemptionDetail(userId, product.getProductId());
			// The two replies may arrive in either order, so receiveAsyncResult branches on
			// COMMAND and not on call order. If the parent is neither group, no request is sent
			// and the screen stays unfilled.
			wh.getLimitStock(String.valueOf(product.getProductId()),"0");
		} else if(getParent() instanceof PointActivityGroup) {
			MCardAPIWrapper wh = new MCardAPIWrapper(PointActivityGroup.group,this);
			wh.getRedemptionDetail(userId, product.getProductId());
			wh.getLimitStock(String.valueOf(product.getProductId()),"0");
		}

	}
	@Override
	public void onResume() {
	    super.onResume();
	    MCardApplication app = (MCardApplication) getApplication();
	    // A language change refetches both the detail and the stock limit, which rebuilds the
	    // texts and the spinner.
	    if(!currentLanguage.equals(app.getLanguage())) {
			currentLanguage = app.getLanguage();
			if(getParent() instanceof HomeActivityGroup) {
				MCardAPIWrapper wh = new MCardAPIWrapper(HomeActivityGroup.group,this);
				wh.getRedemptionDetail(app.getCurrentUserId(), product.getProductId());
				wh.getLimitStock(String.valueOf(product.getProductId()),"0");
			} else if(getParent() instanceof PointActivityGroup) {
				MCardAPIWrapper wh = new MCardAPIWrapper(PointActivityGroup.group,this);
				wh.getRedemptionDetail(app.getCurrentUserId(), product.getProductId());
				wh.getLimitStock(String.valueOf(product.getProductId()),"0");
			}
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
		getMenuInflater().inflate(R.menu.redemption_detail, menu);
		return true;
	}

	@Override
	public void receiveAsyncResult(Object result) {
		Log.i("REDEMPTION_DETAIL" ,"RECEIVE RESULT!");
		HashMap<String, Object> res = (HashMap<String, Object>)result;
		System.out.println("Response:  " + res.get("COMMAND"));
		// A non-zero RES_CODE drops the reply, whichever command it answers.
		int code = Integer.parseInt((String) res.get("RES_CODE"));
		if(code == 0) {
			if(res.get("COMMAND").equals("DETAIL_REDEMPTION")) {
				product = (Product)(res.get("REDEMPTION"));
				TextView tpName = (TextView) findViewById(R.id.text_title_product_name);
				TextView tpProdName = (TextView) findViewById(R.id.text_product_name);
				TextView tpRedeemPoint = (TextView) findViewById(R.id.text_mcard_point);
				TextView tpVendor = (TextView) findViewById(R.id.text_vendor_name);

				tpName.setText(Html.fromHtml(product.getName()));
				tpProdName.setText(Html.fromHtml("<b>Product Name : </b>"+product.getName() ));
				tpRedeemPoint.setText(Html.fromHtml("<b>Redeem M Point : </b>"+Integer.toString(product.getRedeemPoint()) + " Point"));
				tpVendor.setText(Html.fromHtml("<b>Branch/Vender : </b>"+product.getVendorName()));
				// Once hidden, the redeem button stays hidden for this instance, because no code
				// makes it visible again.
				if(!product.canRedeem()) {
					((Button)findViewById(R.id.redeemBtn)).setVisibility(View.GONE);
				}
				MCardApplication app = (MCardApplication) getApplication();
				int memberType = app.getMemberType();
				if(memberType == MCardApplication.CARD_TYPE_PLATINUM) {
					tpProdName.setTextColor(Color.WHITE);
					tpRedeemPoint.setTextColor(Color.WHITE);
					tpVendor.setTextColor(Color.WHITE);
				}
				// Besides showing the image, the task's onPostExecute stores the bitmap on
				// product.
				new DownloadImageTask((ImageView) findViewById(R.id.product_image)).execute(product.getImageUrl()); 
			}
			else if(res.get("COMMAND").equals("LIMIT_STOCK_CHECK") )
				{
				// The LIMIT value can carry newlines and surrounding spaces, which are stripped
				// before parsing. For example, "3\n" becomes 3, which gives entries labelled 1, 2
				// and 3, each followed by the unit suffix. A limit of 0 gives an empty spinner,
				// and quantity keeps its default.
				String limit = (res.get("LIMIT").toString()).replace("\n", "");
				limit = limit.trim();
				int amountNumber = Integer.parseInt(limit);
				String arraySpinner[] = new String[amountNumber];
				for(int i = 0;i < arraySpinner.length;i++) {
					arraySpinner[i] = String.valueOf(i+1) + " ชิ้น";
				}
				TextView tpAmount = (TextView) findViewById(R.id.text_mcard_amount);
				@SuppressWarnings({ "unchecked", "rawtypes" })
				ArrayAdapter<String> adapter = null ;
				MCardApplication app = (MCardApplication) getApplication();
				int memberType = app.getMemberType();
				if(memberType == MCardApplication.CARD_TYPE_PLATINUM) {
					tpAmount.setTextColor(Color.WHITE);
					// Platinum uses spinner_black_item for the closed spinner; both member types
					// use the standard drop-down layout set below.
					adapter = new ArrayAdapter<String>(this,R.layout.spinner_black_item,arraySpinner);
				} else {	
				adapter = new ArrayAdapter(this,
						android.R.layout.simple_spinner_item,arraySpinner);
				} 
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner = (Spinner)findViewById(R.id.spinner);
				spinner.setAdapter(adapter);
				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent, View view, int selectedItemPosition, long id) {
						 System.out.println(selectedItemPosition);
						 // Position 0 maps to quantity 1, position 2 to quantity 3.
						 quantity = selectedItemPosition+1;
					}

					public void onNothingSelected(AdapterView<?> parent) {
						
					}

			     });
			}

		}
	}
	
	public void redeemBtnClicked(View v) {
		// Navigation needs an earlier Accept in the terms dialog; otherwise a reminder dialog is
		// shown instead.
		if(stReadTerms){
			Intent i = new Intent(RedemptionDetailActivity.this,RedemptionSummaryActivity.class);
			i.putExtra("product", product);
			i.putExtra("selectedQuantity", this.quantity);
			if(getParent() instanceof HomeActivityGroup) {
		        // The summary starts under the id "redemption_summary" with the product and the
		        // chosen quantity, and its view replaces this screen in the group.
		        View view = HomeActivityGroup.group.getLocalActivityManager().startActivity("redemption_summary", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		        HomeActivityGroup.group.replaceView(view,"redemption_summary");
			} else if(getParent() instanceof PointActivityGroup) {
				View view = PointActivityGroup.group.getLocalActivityManager().startActivity("redemption_summary", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		        PointActivityGroup.group.replaceView(view,"redemption_summary");
			}
		}else{
			//แจงเตือน ให้ไปอ่าน terms ก่อน
			AlertDialog.Builder adVerifyTerms = new AlertDialog.Builder(parentContext);
			// The dialog is attached to parentContext, and its Ok button only closes it.
			adVerifyTerms.setTitle("Verify");
			adVerifyTerms.setMessage("กรุณาอ่าน Terms & Condition ก่อน");
			adVerifyTerms.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
				}
			});
			adVerifyTerms.show();
		}
	}
	
	// facebook share
		public void fbShare(View v) {
			try {
				Log.w("RD", "Facebook");
				Intent i = new Intent(RedemptionDetailActivity.this,MCardFacebookActivity.class);
				i.putExtra("object", product);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				if(getParent() instanceof HomeActivityGroup) {
					// Facebook is started with a plain startActivity, while Twitter below uses
					// startActivityForResult with code 1. With any other parent, neither share
					// starts.
					HomeActivityGroup.group.startActivity(i);
				} else if(getParent() instanceof PointActivityGroup) {
					PointActivityGroup.group.startActivity(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// twitter share
		public void twtShare(View v) {
			try {
				Log.w("RD", "Twitter");
				Intent i = new Intent(RedemptionDetailActivity.this,TwitterActivity.class);
				i.putExtra("object", product);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				if(getParent() instanceof HomeActivityGroup) {
					HomeActivityGroup.group.startActivityForResult(i, 1);
				} else if(getParent() instanceof PointActivityGroup) {
					PointActivityGroup.group.startActivityForResult(i, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public boolean onKeyDown(int keyCode, KeyEvent event)
		  {
		    // The back key is consumed here and handed to the group's back(); all other keys go to
		    // the default handling.
		    boolean result = true;
		    switch(keyCode)
		    {
		        case KeyEvent.KEYCODE_BACK:
		    		if(getParent() instanceof HomeActivityGroup) {
						HomeActivityGroup.group.back();
					} else if(getParent() instanceof PointActivityGroup) {
						PointActivityGroup.group.back();
					}
		            break;
		        default :
		        	result = super.onKeyDown(keyCode, event);
		        	break;
		    }

		    return result;
		  }
		@Override
		public void onBackPressed()
		{
			// super is not called, so the system does not finish this activity itself; the owning
			// group handles going back.
			if(getParent() instanceof HomeActivityGroup) {
				HomeActivityGroup.group.back();
			} else if(getParent() instanceof PointActivityGroup) {
				PointActivityGroup.group.back();
			}
		}
		
		public void redeemBtnTerms(View v){
			// create dialog 
			LayoutInflater li = LayoutInflater.from(this);
			View scrollview = li.inflate(R.layout.term_condition_alert_dialog,null);
			WebView term = (WebView) scrollview.findViewById(R.id.term_text);
			// The product description is followed by its condition text and loaded as one HTML
			// document.
			term.loadDataWithBaseURL(null,product.getDescription() + "\n" + product.getCondition(),"text/html","utf-8",null);
			AlertDialog.Builder ad = new AlertDialog.Builder(parentContext);
			ad.setTitle("Terms&Conditions");
			ad.setView(scrollview);
			// The dialog cannot be dismissed by tapping outside it. Cancel leaves stReadTerms
			// unchanged, so an earlier acceptance still stands.
			ad.setCancelable(false);
			ad.setPositiveButton("Accept", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					stReadTerms = true;			
				}
			});
			ad.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {	
				}
			});
			ad.show();
		}
		
		private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		    ImageView bmImage;

		    public DownloadImageTask(ImageView bmImage) {
		        this.bmImage = bmImage;
		    }

		    protected Bitmap doInBackground(String... urls) {
		        String urldisplay = urls[0];
		        Bitmap mIcon11 = null;
		        try (InputStream in = new URL(urldisplay).openStream()) {
		            mIcon11 = BitmapFactory.decodeStream(in);
		        } catch (Exception e) {
		            Log.e("Error", e.toString());
		            e.printStackTrace();
		        }
		        return mIcon11;
		    }

		    protected void onPostExecute(Bitmap result) {
		    	// The bitmap, or null on a failed download, is stored on product as well as shown.
		    	product.setImage(result);
		        bmImage.setImageBitmap(result);
		    }
		}
}
