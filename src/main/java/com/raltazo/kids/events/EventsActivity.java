/*
 * Lists the events of the current child. getEvent asks the server, stores a 200 body in the
 * caching preferences keyed by child and language, and then always renders from that cache through
 * setEventsData. An error or a failed request therefore still shows the last cached list. Tapping
 * a row copies the row's view text and tags into extras for EventDetailsActivity, started with
 * request code 1. A result carrying "reload" fetches again, as do onCreate, onResume and a change
 * of child.
 */
package com.raltazo.kids.events;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltazo.kids.R;
import com.raltazo.kids.TopBarActivity;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.common.ServiceHelper;
import com.raltazo.kids.utils.HttpUtils;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class EventsActivity extends TopBarActivity {


	private ListView eventsList;
	private EventsAdapter eventsAdapter;
	private ProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getEvent();
		showMainBtn();
		setCustomTitle(R.string.title_activity_events);

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.events_activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches the request code used in startActivityForResult. data is null when the details
		// screen closes without setting a result, for example on back.
		if(requestCode == 1) {
				if (data != null && data.getBooleanExtra("reload", false)) {
					getEvent();
				}
		}
	}

	@Override
	protected void onResume() {
		// Fetches on every return to this screen, before the superclass resume runs.
		getEvent();
		super.onResume();
	}

	@Override
	protected void onChildChanged() {
		getEvent();
	}

	public void getEvent() {
		String parentID = application.preferenceAccess.getProviderId();
		final String currentlang = application.preferenceAccess.getLang();
		// Captured at request time, so the callback stores and reads the cache under the keys of
		// the child that was current when the request was made.
		final String childid = String.valueOf(application.preferenceAccess.getCurrentChildID());
		mProgressDialog.show();

		HttpUtils icHttp = retrofit.create(HttpUtils.class);
		Call<EventsBean[]> call = icHttp.GetEvent(childid, parentID, currentlang);
		call.enqueue(new retrofit2.Callback<EventsBean[]>() {

			@Override
			public void onResponse(Response<EventsBean[]> response) {
				if(mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				int statusCode = response.code();

				if (response.isSuccess()) {
					if(statusCode == ConstantStrings.STATUS_OK){
						// Only a 200 response replaces the cached events; other 2xx codes keep the
						// old cache.
						EventsBean[] result = response.body();
						application.cachingPreferences.storeData(result, ConstantStrings.PREF_CACHEEVENTS, childid ,currentlang);
					}

				} else {
					// An error status shows a toast but still falls through to render whatever is
					// cached.
					String errorString = getResources().getString(R.string.errorretrieve);
				 	Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG)
						 	.show();

				}
				setEventsData(childid,currentlang);
			}

			@Override
			public void onFailure(Throwable t) {
				if(mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				// A network failure shows no toast and renders the cached list, or the no-data
				// state if nothing is cached.
				setEventsData(childid,currentlang);
			}
		});
	}

	private void setEventsData(String childID, String lang){
		EventsBean[] eventsData = application.cachingPreferences.loadEvents(ConstantStrings.PREF_CACHEEVENTS, childID, lang);
		if (eventsData != null) {
			// The adapter and click listener are rebuilt on every render rather than updated.
			eventsList = (ListView) findViewById(R.id.listevents);
			eventsAdapter = new EventsAdapter(this, R.layout.events_listitem, Arrays.asList(eventsData));
			eventsList.setAdapter(eventsAdapter);
			eventsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
					// Values come from the tapped row's views and from the keyed tags
					// EventsAdapter sets on the title view, so the tag keys here must match those.
					TextView nameTv = (TextView) view.findViewById(R.id.tvseventTitle);
					TextView where = (TextView) view.findViewById(R.id.tvseventwhereresult);
					TextView when = (TextView) view.findViewById(R.id.tvseventwhenresult);
					ImageView img = (ImageView) view.findViewById(R.id.imgtripicon);

					Intent eventDetailsActivity = new Intent(EventsActivity.this, EventDetailsActivity.class);
					eventDetailsActivity.putExtra("title", nameTv.getText());
					eventDetailsActivity.putExtra("when", when.getText());
					eventDetailsActivity.putExtra("photo", (String) img.getTag());
					eventDetailsActivity.putExtra("where", where.getText());
					eventDetailsActivity.putExtra("desc",  (String) nameTv.getTag(R.string.tagkeyeventdescription));
					eventDetailsActivity.putExtra("requirement", (String) nameTv.getTag(R.string.tagkeyeventrequirment));
					eventDetailsActivity.putExtra("cost", (String) nameTv.getTag(R.string.tagkeyeventcost));
					eventDetailsActivity.putExtra("starttime", (String) nameTv.getTag(R.string.tagkeyeventstarttime));
					eventDetailsActivity.putExtra("endtime", (String) nameTv.getTag(R.string.tagkeyeventendtime));
					eventDetailsActivity.putExtra("id", (Integer) nameTv.getTag(R.string.tagkeyeventid));
					eventDetailsActivity.putExtra("trans", (String) nameTv.getTag(R.string.tagkeytransportation));
					eventDetailsActivity.putExtra("parti", (Integer) nameTv.getTag(R.string.tagkeyeventpars));

					// Request code 1 is what onActivityResult checks.
					startActivityForResult(eventDetailsActivity, 1);
				}
			});

		}else{
			// eventsList is assigned whenever eventsAdapter is, so it is non-null here. Clearing
			// the adapter removes rows left from an earlier render.
			if (eventsAdapter != null) {
				eventsList.setAdapter(null);
				eventsAdapter.notifyDataSetChanged();
			}

			// ServiceHelper.noData is asked to show the empty state for this activity.
			ServiceHelper.noData(true, this);

		}
	}
}
