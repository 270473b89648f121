/*
 * Shows one event from the Intent extras that the events list fills, and lets the parent accept or
 * skip it. The choice is posted with sendEvents. Only a 200 response ends the screen, with result
 * code 1 and a true "reload" extra, which makes the list activity fetch again. Both buttons are
 * hidden when the event already has a participation value above zero. Changing the current child
 * closes the screen.
 */
package com.raltazo.kids.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltazo.kids.R;
import com.raltazo.kids.TopBarActivity;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.HttpUtils;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Response;

public class EventDetailsActivity extends TopBarActivity {

	/**
	 * Read from the "id" extra, which is -1 when absent; that value is sent to the server
	 * unchanged.
	 */
	private Integer eventId;
	RelativeLayout btnAccept;
	RelativeLayout btnSkip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showMainBtn();
		setCustomTitle(R.string.title_activity_events);

		eventId = getIntent().getIntExtra("id", -1);
		String title = getIntent().getStringExtra("title");
		String when = getIntent().getStringExtra("when");
		String where = getIntent().getStringExtra("where");
		String desc = getIntent().getStringExtra("desc");
		String requirments = getIntent().getStringExtra("requirement");
		String cost = getIntent().getStringExtra("cost");
		String photo = getIntent().getStringExtra("photo");
		String trans = getIntent().getStringExtra("trans");
		String starttime = getIntent().getStringExtra("starttime");
		String endtime = getIntent().getStringExtra("endtime");
		// Defaults to 0 when missing, which leaves both buttons visible.
		Integer participating = getIntent().getIntExtra("parti", 0);

		ImageView eventImage = (ImageView) findViewById(R.id.imgevent);
		TextView tvwhere = (TextView) findViewById(R.id.tveventwhere);
		tvwhere.setText(where);
		TextView tvwhen = (TextView) findViewById(R.id.tveventwhen);
		tvwhen.setText(when);
		TextView tvdesc = (TextView) findViewById(R.id.tveventdesc);
		tvdesc.setText(desc);
		TextView tvrequire = (TextView) findViewById(R.id.tveventrequirments);
		tvrequire.setText(requirments);
		TextView tvtitle = (TextView) findViewById(R.id.eventtitle);
		tvtitle.setText(title);
		tvtitle.setTag(eventId);
		TextView tvcost = (TextView) findViewById(R.id.tveventcost);
		tvcost.setText(cost);
		TextView tvstarttime = (TextView) findViewById(R.id.tveventstarttime);
		tvstarttime.setText(starttime);
		TextView tvendtime = (TextView) findViewById(R.id.tveventendtime);
		tvendtime.setText(endtime);
		TextView tvtrans = (TextView) findViewById(R.id.tveventtransportation);
		tvtrans.setText(trans);

		btnAccept = (RelativeLayout) findViewById(R.id.btnaccept);
		btnSkip = (RelativeLayout) findViewById(R.id.btnskip);
		// Any positive value, 1 or 2, hides both buttons, so a decision already stored cannot be
		// sent again from here.
		if (participating > 0) {
			btnAccept.setVisibility(View.GONE);
			btnSkip.setVisibility(View.GONE);
		}
		// The photo is scaled to 300 by 300 pixels. The loading drawable shows while it downloads,
		// and the nopic drawable replaces it if the load fails.
		Picasso.with(this).load(photo).resize(300, 300).error(R.drawable.nopic)
				.placeholder(R.drawable.loading).into(eventImage);

		btnAccept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Without a network the tap does nothing and shows no message.
				if (GeneralUtils.isNetworkAvailable(EventDetailsActivity.this)) {
					// "1" is sent for accept and "2" for skip. In the list a stored 1 shows the
					// going icon and any other positive value the not-going icon.
					sendEvents(eventId, "1");
				}

			}
		});

		btnSkip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (GeneralUtils.isNetworkAvailable(EventDetailsActivity.this)) {
					sendEvents(eventId, "2");
				}

			}
		});
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.events_detailactivity);

	}

	@Override
	protected void onChildChanged() {

		// after changing the Current Child The activity must be finished
		finish();
	}

	/**
	 * Reads the provider id, the language and the current child id from preferences, shows the
	 * progress dialog and sends the choice asynchronously. The callbacks run later and close the
	 * dialog.
	 */
	public void sendEvents(Integer eventID, String isParticipating) {
		String parentID = application.preferenceAccess.getProviderId();
		String currentlang = application.preferenceAccess.getLang();
		String childID = String.valueOf(application.preferenceAccess
				.getCurrentChildID());
		mProgressDialog.show();

		HttpUtils icHttp = retrofit.create(HttpUtils.class);
		Call<Response<Void>> call = icHttp.SendEvents(eventID, childID,
				isParticipating, parentID, currentlang);
		call.enqueue(new retrofit2.Callback<Response<Void>>() {

			@Override
			public void onResponse(Response<Response<Void>> response) {
				// Guarded so that a dialog already closed is not dismissed twice.
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				int statusCode = response.code();
				// isSuccess covers any 2xx code, but only a code equal to
				// ConstantStrings.STATUS_OK finishes the screen. Another 2xx just closes the
				// dialog and keeps the screen open, with no toast.
				if (response.isSuccess()) {
					if (statusCode == ConstantStrings.STATUS_OK) {
						Intent result = new Intent();
						result.putExtra("reload", true);
						// EventsActivity checks request code 1 together with the "reload" extra
						// before it fetches again.
						setResult(1, result);
						finish();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.servererror),
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				// The same toast as for an error status code.
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.servererror),
						Toast.LENGTH_LONG).show();

			}
		});

	}
}
