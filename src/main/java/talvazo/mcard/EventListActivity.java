/*
 * Fetches the member's events and lists them inside the More tab's activity group. onCreate styles
 * the screen by member type and sends LIST_EVENT; receiveAsyncResult swaps in the returned list
 * and builds a fresh adapter, and every row drawn starts its own thumbnail download. onResume
 * sends the request again when the app language differs from the one last fetched, and a row tap
 * pushes EventDetailActivity with that event into the group, which also handles Back.
 */
package talvazo.mcard;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists events inside MoreActivityGroup; the rows are filled when listEvent answers through
 * receiveAsyncResult, and a tap opens the event's detail in the same group.
 */
public class EventListActivity extends ListActivity implements BaseAsyncInterface {

	private ArrayList<Event> events;
	/**
	 * Static, so the language of the last fetch outlives this instance; onResume compares it with
	 * the app's current language to decide whether to fetch again.
	 */
	private static String currentLanguage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_list);
		events = new ArrayList<Event>();
		MCardApplication app = (MCardApplication) getApplication();
		currentLanguage = app.getLanguage();
		
		View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
		ImageView top = (ImageView) findViewById(R.id.top_event_list);
		if(app.getMemberType() == MCardApplication.CARD_TYPE_PLATINUM) {
			rootView.setBackground(getResources().getDrawable(R.drawable.platinum_background));
			top.setImageResource(R.drawable.platinum_top_event);
		} else {
			rootView.setBackground(getResources().getDrawable(R.drawable.mcard_background));
			top.setImageResource(R.drawable.mcard_top_event);
		}
		// The hosting group, not this embedded screen, is passed as the request's context; this
		// screen is only the delegate that receives the answer.
		MCardAPIWrapper m = new MCardAPIWrapper(MoreActivityGroup.group, this);
		m.listEvent(app.getCurrentUserId());
	}

	@Override
	public void onResume() {
		super.onResume();
		MCardApplication app = (MCardApplication) getApplication();
		// Only a language change triggers a refetch: switching from th to en elsewhere and
		// returning fetches once, after which currentLanguage is en and later resumes send
		// nothing.
		if(!currentLanguage.equals(app.getLanguage())) {
			currentLanguage = app.getLanguage();
			MCardAPIWrapper m = new MCardAPIWrapper(MoreActivityGroup.group, this);
			m.listEvent(app.getCurrentUserId());
		}
	}

	public void fillData() {
		EventArrayAdapter eventAdapter = new EventArrayAdapter(this, android.R.layout.simple_list_item_1, events);
		setListAdapter(eventAdapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent i = new Intent(this, EventDetailActivity.class);
		i.putExtra("event", events.get(position));
		View view = MoreActivityGroup.group.getLocalActivityManager().startActivity("event_detail", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		MoreActivityGroup.group.replaceView(view);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void receiveAsyncResult(Object result) {
		Log.i("EVENT_LIST", "RECEIVE RESULT!");
		HashMap<String, Object> res = (HashMap<String, Object>) result;
		// The wrapper sets RES_CODE on every answer, "-1" for a failed request, so any nonzero
		// code leaves the current list and adapter untouched.
		int code = Integer.parseInt((String) res.get("RES_CODE"));
		if(code == 0) {
			// The wrapper has already turned the EVENT array into Event models; replacing the list
			// keeps row taps indexing the same data the new adapter shows.
			events = (ArrayList<Event>) res.get("EVENT");
			fillData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MoreActivityGroup.group.back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		MoreActivityGroup.group.back();
	}

	private class EventArrayAdapter extends ArrayAdapter<Event> {
		Context context;
		ArrayList<Event> events;

		public EventArrayAdapter(Context context, int textviewResourceId, ArrayList<Event> objects) {
			super(context, textviewResourceId, objects);
			this.context = context;
			this.events = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Event event = events.get(position);
			View rowView = inflater.inflate(R.layout.event_list_row, parent, false);
			TextView title = (TextView) rowView.findViewById(R.id.event_row_text_title);
			TextView date = (TextView) rowView.findViewById(R.id.event_row_text_date);
			TextView description = (TextView) rowView.findViewById(R.id.event_row_text_description);
			ImageView icon = (ImageView) rowView.findViewById(R.id.event_row_icon);
			title.setText(event.getTitle());
			date.setText(event.getNewsDate());
			description.setText(event.getDescription());
			ProgressBar pb = (ProgressBar) rowView.findViewById(R.id.event_progress_bar);
			// Each getView call builds a new row and starts a new download for it; the row's
			// progress bar stays visible until that download ends.
			new DownloadImageTask(pb, icon).execute(event.getThumbnailUrl());
			if(((MCardApplication) getApplication()).getMemberType() == MCardApplication.CARD_TYPE_PLATINUM) {
				date.setTextColor(Color.WHITE);
				description.setTextColor(Color.WHITE);
			}
			return rowView;
		}
	}

	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ProgressBar pb;
		ImageView bmImage;

		public DownloadImageTask(ProgressBar pb, ImageView bmImage) {
			this.pb = pb;
			this.bmImage = bmImage;
		}

		protected Bitmap doInBackground(String... urls) {
			Bitmap icon = null;
			// try-with-resources closes the stream whether or not decoding succeeds; any failure,
			// such as a bad URL or a network error, leaves icon null.
			try (InputStream in = new URL(urls[0]).openStream()) {
				icon = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return icon;
		}

		protected void onPostExecute(Bitmap result) {
			// The bar is hidden even after a failed download, so a missing thumbnail shows an
			// empty icon rather than endless progress.
			pb.setVisibility(View.GONE);
			bmImage.setImageBitmap(result);
		}
	}
}
