/*
 * Shows the reference code and quantity of a redemption with a ten-minute countdown, inside the
 * tab group that opened it. onCreate reads its data from the intent and posts a Runnable that
 * starts a Timer ticking once a second; each tick runs on the timer's thread, lowers hour, minute
 * and second, and passes the text to the UI thread through setTextCountdown. When time runs out,
 * or the user confirms in closeClicked, the timer is cancelled and the group returns to the
 * redemption screen. stOpenPopup stays true until one of those happens, and while it is true the
 * two navigation buttons do nothing.
 */
package talvazo.mcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RedemptionReferanceCodeActivity extends Activity{
	private Product product;
	
	private int quantity;
	private HashMap<String, Object> referanceData;
	/**
	 * True from onCreate until the timeout dialog's OK or the close confirmation clears it;
	 * gotoMhomeClicked and gotoMRedemtionClicked act only once it is false.
	 */
	private boolean stOpenPopup;
	
	/**
	 * Countdown state, set to 0:10:00 when the posted Runnable runs and afterwards changed only by
	 * timer ticks.
	 */
	private int hour,minute,second;
	private TextView countdownText;
	private Timer timer;
	/**
	 * The hosting group, used as the context of both dialogs instead of this embedded activity; it
	 * stays null when the parent is neither group.
	 */
	private Context parentContext;
	
	private Branch selectedBranch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_reference_code);
        
        if(getParent() instanceof HomeActivityGroup)
        {
        	parentContext = HomeActivityGroup.group;
        }else if(getParent() instanceof PointActivityGroup){
        	parentContext = PointActivityGroup.group;
        }
		
        MCardApplication appMcard = (MCardApplication)getApplication();
		int memberType = appMcard.getMemberType(); 
		
        product = (Product)getIntent().getSerializableExtra("product");
        // Falls back to 0 when the intent carries no "selectedQuantity".
        quantity = getIntent().getIntExtra("selectedQuantity", 0);
        referanceData = (HashMap<String, Object>) getIntent().getSerializableExtra("referance_data");
        selectedBranch = (Branch) getIntent().getSerializableExtra("selectedBranch");
        
        
        //Formating point 
		DecimalFormat format = new DecimalFormat("#,##0.00");
		DecimalFormat formatCurrency = new DecimalFormat("#,##0");
		
		
        countdownText = (TextView) findViewById(R.id.redemotion_countdown_time);
        TextView refCodePopupText = (TextView) findViewById(R.id.redemotion_reference_code);
        TextView quantityText = (TextView) findViewById(R.id.redemotion_quantity);
        stOpenPopup = true;

        // The reference data must hold a "REF_CODE" entry; its toString() is what the user sees.
        refCodePopupText.setText(referanceData.get("REF_CODE").toString());
        quantityText.setText("จำนวน : " + String.valueOf(quantity));
        
        
        Handler handler = new Handler();
        
    	// The Handler is created on the main thread, so the posted Runnable runs there after
    	// onCreate has returned, and only then are the countdown fields reset and the Timer
    	// created.
    	handler.post(new Runnable() {
			@Override
			public void run() {
				hour = 0;
				minute = 10;
				second = 0;
				timer = new Timer();
		        // Delay 0 with a 1000 ms period: the first tick fires at once, borrowing from
		        // minute so the screen shows 0:09:59 straight away; the 600th tick shows 0:00:00
		        // and the 601st reaches the timeout branch.
		        timer.schedule(new TimerTask() {
		            public void run(){
		            	// Back takes this screen out of its group's window; the countdown ends with it.
		            	if(countdownText.getWindowToken() == null){
		            		timer.cancel();
		            		return;
		            	}
		            	// Borrow-style decrement: at 0:00:00 the timer cancels and the timeout
		            	// dialog is shown, and the countdown stays at 0:00:00.
		            	if(second > 0){ second--; }
		            	else{
		            		second = 59;
		            		if(minute > 0){ minute--; }
		            		else{ 
		            			minute = 59; 
		            			if(hour > 0){ hour--; }
		            			else{
		            				// Reached when hour, minute and second are all zero; the timer
		            				// thread cannot touch views, so the dialog is built inside
		            				// runOnUiThread.
		            				timer.cancel();
		            				runOnUiThread(new Runnable(){
		            					public void run() {
		            						String titleMsg = "";
		            						String msg = "";
		            						
		            						MCardApplication appMcard = (MCardApplication)getApplication();
		            						if(appMcard.getLanguage().equals("th"))
		            						{
		            							titleMsg = getResources().getString(R.string.title_alert_timeout_redemtion_th);
		            							msg = getResources().getString(R.string.alert_timeout_redemtion_msg_th);
		            						}else{
		            							titleMsg = getResources().getString(R.string.title_alert_timeout_redemtion_en);
		            							msg = getResources().getString(R.string.alert_timeout_redemtion_msg_en);
		            						}
		            						new AlertDialog.Builder(parentContext)
		            						.setTitle(titleMsg)
		            						.setMessage(msg)
		            						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                			            public void onClick(DialogInterface dialog, int which) {  
		                			            	//Timeout redirect to M Redemtion
		                			            	LinearLayout llPop = (LinearLayout) findViewById(R.id.ll_popup);
		    		                                llPop.setVisibility(View.GONE);
		    		                                stOpenPopup = false;
		    		                                if(getParent() instanceof HomeActivityGroup){
		    		                					HomeActivityGroup.group.backToMRedemption();
		    		                				}else if(getParent() instanceof PointActivityGroup){
		    		                					PointActivityGroup.group.backToMRedemption();
		    		                				}
		                			            }})
		                			            .show();
		            		            }
		            				});
		            				return;
		            			}
		            		}
		            	}
		            	// Minutes and seconds are padded to two digits and hour is not, e.g.
		            	// minute 5 and second 7 give "0:05:07".
		            	String s_time = "";
		     	    	String m_time = "";
		     	    	if(second < 10){ s_time = "0"+String.valueOf(second); }else{ s_time = String.valueOf(second); }
		     	    	if(minute < 10){ m_time = "0"+String.valueOf(minute); }else{ m_time = String.valueOf(minute); }
		   	    		setTextCountdown(String.valueOf(hour),m_time,s_time);
		            }
		        }, 0, 1000);
			}
    	});

		if(memberType == MCardApplication.CARD_TYPE_PLATINUM)
		{
	     	//VIEW PLATINUM POP UP
	    	View viewV = getWindow().getDecorView().findViewById(android.R.id.content);

		}else{
	    	//VIEW NORMAL POP UP
	    	View viewV = getWindow().getDecorView().findViewById(android.R.id.content);
			viewV.setBackground(getResources().getDrawable(R.drawable.mcard_background));
		}


        
	}
	 public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.redemption_verify, menu);
			return true;
	}
   
	/**
	 * Leads the group back to its home screen, but only after the countdown has ended or been
	 * closed.
	 */
	public void gotoMhomeClicked(View v){
		if(!stOpenPopup){
			if(getParent() instanceof HomeActivityGroup){
				HomeActivityGroup.group.backToMHome();
			}else if(getParent() instanceof PointActivityGroup){
				PointActivityGroup.group.backToMHome();
			}
		}
    }
	
	/**
	 * Same gate as gotoMhomeClicked, returning the group to the redemption screen instead.
	 */
	public void gotoMRedemtionClicked(View v){
    	
		if(!stOpenPopup){
			if(getParent() instanceof HomeActivityGroup){
				HomeActivityGroup.group.backToMRedemption();
			}else if(getParent() instanceof PointActivityGroup){
				PointActivityGroup.group.backToMRedemption();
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
	
	/**
	 * Back is handed to the hosting group and consumed; once this screen leaves the group's
	 * window, the next tick sees a null window token and cancels the timer.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if(getParent() instanceof HomeActivityGroup){
				HomeActivityGroup.group.back();
			}else if(getParent() instanceof PointActivityGroup){
				PointActivityGroup.group.back();
			}
	        
	        return true;
	    }else{
	    	return super.onKeyDown(keyCode, event);
	    }
	}
	 
	@Override
	public void onBackPressed() {
		if(getParent() instanceof HomeActivityGroup){
			HomeActivityGroup.group.back();
		}else if(getParent() instanceof PointActivityGroup){
			PointActivityGroup.group.back();
		}
	}
	
	/**
	 * Called from the timer thread; the values are captured by the Runnable, and the text is set
	 * only on the UI thread, where views may be changed.
	 */
	private void setTextCountdown(final String hour, final String minute, final String second){
		this.runOnUiThread(new Runnable(){
    		public void run(){
    			countdownText.setText(hour + ":" +minute+":"+second);
    		}
    	});
	}
	
	/**
	 * Asks for confirmation in the current language before closing, reusing the timeout title. The
	 * negative button only dismisses the dialog, so the countdown keeps running.
	 */
	public void closeClicked(View v){
		
			String titleMsg = "";
			String msg = "";
			String positiveBtn = "";
			String negativeBtn = "";
			
			
			MCardApplication appMcard = (MCardApplication)getApplication();
			if(appMcard.getLanguage().equals("th")){
				titleMsg = getResources().getString(R.string.title_alert_timeout_redemtion_th);
				msg = getResources().getString(R.string.alert_close_redemtion_msg_th);
				positiveBtn = getResources().getString(R.string.alert_timeout_redemtion_msg_yes_th);
				negativeBtn = getResources().getString(R.string.alert_timeout_redemtion_msg_no_th);
				
			}else{
				titleMsg = getResources().getString(R.string.title_alert_timeout_redemtion_en);
				msg = getResources().getString(R.string.alert_close_redemtion_msg_en);
				positiveBtn = getResources().getString(R.string.alert_timeout_redemtion_msg_yes_en);
				negativeBtn = getResources().getString(R.string.alert_timeout_redemtion_msg_no_en);
			}
			
			new AlertDialog.Builder(parentContext)
			.setTitle(titleMsg)
			.setMessage(msg)
			.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {  
			    	//Stop the countdown and go back to M Redemtion
			    	timer.cancel();
			    	stOpenPopup = false;
			    	if(getParent() instanceof HomeActivityGroup){
						HomeActivityGroup.group.backToMRedemption();
					}else if(getParent() instanceof PointActivityGroup){
						PointActivityGroup.group.backToMRedemption();
					}
			    }})
			    .setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			        }
			    }).show();
	}
}
