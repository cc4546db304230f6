package talvazo.mcard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Shows only its layout; nothing is read from the launching intent.
 */
public class SpecialDetailActivity extends Activity {

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_detail);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.special_detail, menu);
		return true;
	}

}
