/*
 * Home screen of the app: a grid of menu buttons above a swipeable notification list, with
 * drifting clouds in the header and several background server calls. onCreate binds the views and
 * wires the default button actions. It also starts the ad-count, device-registration and
 * center-link requests and collects the buttons into a list used by the swipe gesture. onResume
 * reloads notifications and advances the ad visit counter. Notifications are fetched, cached, then
 * shown by reading the cache back. The More button swaps the seven buttons between two action
 * sets. Flags on the shared application object coordinate with the sponsor and notification
 * screens.
 */
package com.raltazo.kids.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltazo.kids.R;
import com.raltazo.kids.TopBarActivity;
import com.raltazo.kids.beans.CenterAppData;
import com.raltazo.kids.beans.evaluationreport.ChildEvaluationReportBean;
import com.raltazo.kids.bus.BusActivity;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.evaluation.EvaluationReportFragment;
import com.raltazo.kids.events.EventsActivity;
import com.raltazo.kids.gallery.GalleryAlbumActivity;
import com.raltazo.kids.gallery.GalleryAlbumBean;
import com.raltazo.kids.info.CareCenterBean;
import com.raltazo.kids.menu.MenuActivity;
import com.raltazo.kids.msgs.MsgActivity;
import com.raltazo.kids.notifications.NotificationActivity;
import com.raltazo.kids.preferences.PreferenceAccess;
import com.raltazo.kids.reports.ReportActivity;
import com.raltazo.kids.schedule.ScheduleActivity;
import com.raltazo.kids.sponsor.SponsorActivity;
import com.raltazo.kids.sponsor.SponsorBean;
import com.raltazo.kids.utils.AnimUtils;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.HttpUtils;
import com.raltazo.kids.utils.PermissionUtils;
import com.raltazo.kids.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for the fade-in animations started by animateButtons, so the end of a fade can reset the
 * notification-expanded state.
 */
public class MainActivity extends TopBarActivity implements Animation.AnimationListener {
	private RelativeLayout btnMore,notificationLayout,wheelLayout,iconsLayout;
	/**
	 * In the back state of the More button these three are flipped to shared files, evaluation
	 * reports and call.
	 */
	private RelativeLayout dynamicButton1, dynamicButton2, dynamicButton3; // events,
																			// schedule,
																			// reports
	int rlIndex = 1;

	private RelativeLayout dynamicButton4, dynamicButton5, dynamicButton6; // message,
																			// menu,
																			// bus.
	private RelativeLayout dynamicButton7; // gallery

	private TextView moreText;
	private TextView dynamicMenuText1, dynamicMenuText2, dynamicMenuText3,
			dynamicMenuText4, dynamicMenuText5, dynamicMenuText6,
			dynamicMenuText7;

	/**
	 * Filled in onCreate with buttons 1 to 7 followed by the More button; the fling handler hides
	 * or shows all eight together.
	 */
	private List<RelativeLayout> rl = new ArrayList<RelativeLayout>();

	private NotificationsAdapter notificationAdapter;
	private ListView notificationList;
	protected PreferenceAccess preferenceAccess;
	/**
	 * True after a swipe up has expanded the list; a swipe down does not clear it, only
	 * onAnimationEnd does once a fade-in finishes.
	 */
	private Boolean notificationIsOpen = false;
	/**
	 * Set only in onCreate and cleared by the first onResume, so that first resume skips checkAd.
	 */
	private Boolean justCreated = false;
	/**
	 * Enabled by setNotificationsData only when more than ten notifications are loaded; until then
	 * swipes are ignored.
	 */
	private Boolean flingEnabled = false;
	/**
	 * Recomputed by doCenterHaveLink and read only when flipping to the back state, to decide
	 * whether button 7 becomes the center link.
	 */
	private boolean haveLink = false;
	/**
	 * Layout weights saved on swipe up so that swipe down can put them back.
	 */
	private float wheelWeight,notiWeight;
	/**
	 * Starts as MORE_BUTTON_STATE and is toggled on each tap of the More button.
	 */
	private moreButtonState moreButtonCurrentState;

	private enum moreButtonState {
		MORE_BUTTON_STATE, BACK_BUTTON_STATE
	}

	private GestureDetectorCompat mDetector;
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Takes the title from cached center info, so it works before any network call returns.
		setTitle();
		preferenceAccess = new PreferenceAccess(this);
		// getAdCounter below calls checkAd itself once the count arrives, so onResume must not
		// count this first visit again.
		justCreated = true;
		// Clears the flags shared with the sponsor and notification screens so a fresh home screen
		// is not treated as returning from them.
		application.sponsorOnTop = false;
		application.notificationsOnTop = false;

		btnMore = (RelativeLayout) this.findViewById(R.id.btnMoreElements);

		dynamicButton1 = (RelativeLayout) this.findViewById(R.id.btnDynamic1);
		dynamicButton2 = (RelativeLayout) this.findViewById(R.id.btnDynamic2);
		dynamicButton3 = (RelativeLayout) this.findViewById(R.id.btnDynamic3);
		dynamicButton4 = (RelativeLayout) this.findViewById(R.id.btnDynamic4);
		dynamicButton5 = (RelativeLayout) this.findViewById(R.id.btnDynamic5);
		dynamicButton6 = (RelativeLayout) this.findViewById(R.id.btnDynamic6);
		dynamicButton7 = (RelativeLayout) this.findViewById(R.id.btnDynamic7);

		moreText = (TextView) this.findViewById(R.id.tvMoreText);

		dynamicMenuText1 = (TextView) this.findViewById(R.id.tvDynamicText1);
		dynamicMenuText2 = (TextView) this.findViewById(R.id.tvDynamicText2);
		dynamicMenuText3 = (TextView) this.findViewById(R.id.tvDynamicText3);
		dynamicMenuText4 = (TextView) this.findViewById(R.id.tvDynamicText4);
		dynamicMenuText5 = (TextView) this.findViewById(R.id.tvDynamicText5);
		dynamicMenuText6 = (TextView) this.findViewById(R.id.tvDynamicText6);
		dynamicMenuText7 = (TextView) this.findViewById(R.id.tvDynamicText7);

		moreButtonCurrentState = moreButtonState.MORE_BUTTON_STATE;

		// The ad count request needs a provider id; without one no ad logic runs from onCreate.
		if (!StringUtils.isNullorEmpty(this.preferenceAccess.getProviderId())) {
			getAdCounter();
		}

		RegisterGCM regGCM = new RegisterGCM(this, application.preferenceAccess);
		regGCM.registerDevice();
		
		// Installs the default set of actions, which matches what the back flip of the More button
		// restores.
		setOnclickListenersOfMenu();
		
		notificationLayout = (RelativeLayout) findViewById(R.id.notificationContainer);
		wheelLayout = (RelativeLayout) findViewById(R.id.wheelContainer);
		iconsLayout = (RelativeLayout) findViewById(R.id.iconsgrid);
		notificationList = (ListView) findViewById(R.id.listnotifications);
		// Instantiate the gesture detector with this activity
		// and an implementation of GestureDetector.OnGestureListener
		
        mDetector = new GestureDetectorCompat(this,new MyGestureListener());
        
		// The request is asynchronous, so the next call first computes haveLink from the link
		// stored by an earlier run; the callback recomputes it when the new link is stored.
		getCenterItemLink();
		
		doCenterHaveLink();
		
		// The order matters only for the fade-in loop, which walks the list from button 1 to the
		// More button.
		rl.add(dynamicButton1);
		
		rl.add(dynamicButton2);
		
		rl.add(dynamicButton3);
		
		rl.add(dynamicButton4);
		
		rl.add(dynamicButton5);
		
		rl.add(dynamicButton6);
		
		rl.add(dynamicButton7);
		
		rl.add(btnMore);
		
		// The clicked row's position is passed as the list index; rows come from
		// application.mainNotificationBeans in array order.
		notificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                int position, long id) {
                final Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                intent.putExtra(ConstantStrings.LIST_INDEX, position);
                startActivity(intent);
            }
        });
		
		// Already on the UI thread in onCreate, so the runnable runs at once rather than being
		// queued.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				animateBackground();
			}
		});

		// The update popup is shown only when the launching intent carries the update flag set to
		// true.
		if (getIntent().hasExtra(ConstantStrings.INTENT_UPDATE)
				&& getIntent().getExtras().getBoolean(ConstantStrings.INTENT_UPDATE,
						false)) {
			GeneralUtils.showUpdatePopup(this);

		}
	}
	

	@Override
	protected void onResume() {
		// Lets other screens know the home screen is in the foreground; cleared again in onPause.
		application.mainOnTop = true;
		// Counts a visit for ads on every resume except the first one after creation, and only
		// when a provider id exists.
		if (!StringUtils.isNullorEmpty(this.preferenceAccess.getProviderId())
				&& !justCreated) {
			checkAd();
		}
		application.sponsorOnTop = false;

		justCreated = false;
		// When the flag is set, the notification list is not refetched; it is then cleared so the
		// next resume fetches again.
		if (!application.notificationsOnTop)
			getNotifications();
		
		application.notificationsOnTop = false;
		super.onResume();
	}

	@Override
	protected void onPause() {
		application.mainOnTop = false;
		super.onPause();
	}
	
	/**
	 * Turns vertical flings into expanding or collapsing the notification list, and is fed from
	 * onTouchEvent.
	 */
	class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true from onDown keeps the detector tracking the gesture; otherwise onFling
         * would not be reported.
         */
        @Override
        public boolean onDown(MotionEvent event) { 
         
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, 
                float velocityX, float velocityY) {
            
            // Screen Y grows downward, so a negative difference between the end and start points
            // is an upward swipe.
            if(  flingEnabled){
            	// swipe up: hide the menu and give the notifications the larger share
            	if((event2.getY()-event1.getY())<0 && !notificationIsOpen ){
            		
            		// The menu grid and every button are hidden so the list can take their space.
            		iconsLayout.setVisibility(View.GONE);
            		
            		for(rlIndex = 0;rlIndex < rl.size();rlIndex++){
            			rl.get(rlIndex).setVisibility(View.GONE);
            			Log.d("Kiran","i: " + rlIndex +", visibility: " + rl.get(rlIndex).getVisibility() );
            		}
            	
            		LinearLayout.LayoutParams wheelParams = (LinearLayout.LayoutParams) wheelLayout.getLayoutParams();  
            		// The two weights are swapped; with a wheel weight of 3 and a notification
            		// weight of 1, the header becomes 1 and the list 3. The old values stay in the
            		// fields for the restore.
            		wheelWeight = wheelParams.weight;
            		LinearLayout.LayoutParams notiParams = (LinearLayout.LayoutParams) notificationLayout.getLayoutParams();
            		notiWeight = notiParams.weight;
            		wheelParams.weight=notiWeight;
            		notiParams.weight = wheelWeight;
            		wheelLayout.startLayoutAnimation();
            		wheelLayout.setLayoutParams(wheelParams);
            		notificationLayout.setLayoutParams(notiParams);
            		findViewById(R.id.uparrow).setVisibility(View.GONE);
            		findViewById(R.id.downarrow).setVisibility(View.VISIBLE);
            		
            		notificationIsOpen = true;
            	}
            	// swipe down: restore the weights and fade the menu back in
            	if((event2.getY()-event1.getY())>0 && notificationIsOpen){
            		LinearLayout.LayoutParams wheelParams = (LinearLayout.LayoutParams) wheelLayout.getLayoutParams();  
            		LinearLayout.LayoutParams notiParams = (LinearLayout.LayoutParams) notificationLayout.getLayoutParams();
            		
            		wheelParams.weight=wheelWeight;
            		notiParams.weight = notiWeight;
            		
            		wheelLayout.setLayoutParams(wheelParams);
            		notificationLayout.setLayoutParams(notiParams);
            		iconsLayout.setVisibility(View.VISIBLE);
        			// Each of the eight buttons gets its own fade-in with this activity as
        			// listener, so onAnimationEnd runs once per button and sets the same state
        			// each time.
        			for(rlIndex = 0;rlIndex < rl.size();rlIndex++){
        				rl.get(rlIndex).setVisibility(View.VISIBLE);
        				animateButtons(rl.get(rlIndex));
        			}
        			findViewById(R.id.downarrow).setVisibility(View.GONE);
            	}
        	} 
            
            return true;
        }
    }

	/**
	 * Every touch that reaches the activity is passed to the gesture detector first, while the
	 * return value still comes from the superclass.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){ 
        this.mDetector.onTouchEvent(event);
        // Be sure to call the superclass implementation
        return super.onTouchEvent(event);
    }

	/**
	 * Loads a new animation for each call so each button has its own animation object and
	 * listener.
	 */
	private void animateButtons(RelativeLayout rlv) {
		Animation animFadeIn = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slowfade_in);
		animFadeIn.setAnimationListener(this);
		rlv.startAnimation(animFadeIn);
	}

	/**
	 * Runs after a button fade-in; makes the list collapsible again by showing the up arrow and
	 * clearing the expanded flag.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		findViewById(R.id.uparrow).setVisibility(View.VISIBLE);
		notificationIsOpen = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) { 
	}

	@Override
	public void onAnimationStart(Animation animation) { 
	}

	/**
	 * Toggles the seven buttons between the default set and the alternate set and updates the More
	 * button's label and background to match the new state.
	 */
	View.OnClickListener moreButtonAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Context mContext = v.getContext();

			// In the back state, every button is flipped back with its default text, drawable and
			// action, the same set installed by setOnclickListenersOfMenu.
			if (moreButtonCurrentState == moreButtonState.BACK_BUTTON_STATE) {
				AnimUtils.flipMenuButtonBack(mContext, dynamicButton1,
						dynamicMenuText1, R.string.tv_main_events,
						R.drawable.btn_menu_events_states, eventsAction);
				AnimUtils.flipMenuButtonBack(mContext, dynamicButton2,
						dynamicMenuText2, R.string.tv_main_sched,
						R.drawable.btn_menu_schedule_states, scheduleAction);
				AnimUtils.flipMenuButtonBack(mContext, dynamicButton3,
						dynamicMenuText3, R.string.tv_main_report,
						R.drawable.btn_menu_report_states, reportsAction);
				AnimUtils.flipMenuButtonBack(mContext, dynamicButton4,
						dynamicMenuText4, R.string.tv_main_msg,
						R.drawable.btn_menu_messsage_states, messageAction);
				AnimUtils.flipMenuButtonBack(mContext, dynamicButton5,
						dynamicMenuText5, R.string.tv_main_menu,
						R.drawable.btn_menu_food_states, menuAction);
				AnimUtils.flipMenuButtonBack(mContext, dynamicButton6,
						dynamicMenuText6, R.string.tv_main_bus,
						R.drawable.btn_menu_bus_states, locatorAction);
				AnimUtils.flipMenuButtonBack(mContext, dynamicButton7,
						dynamicMenuText7, R.string.tv_main_gallery,
						R.drawable.btn_menu_gallery_states, galleryAction);
				moreText.setText(getString(R.string.tv_main_more));
				moreButtonCurrentState = moreButtonState.MORE_BUTTON_STATE;
				btnMore.setBackground(ContextCompat.getDrawable(MainActivity.this,
						R.drawable.btn_menu_more_states));
			} else {
				// Buttons 1 to 3 get shared files, evaluation reports and call. Buttons 4 to 6 use
				// the flipMenuButton overload that takes no label or listener.
				AnimUtils.flipMenuButton(mContext, dynamicButton1,
						dynamicMenuText1, R.string.tv_main_shared,
						R.drawable.btn_menu_shared_states, sharedFilesAction);
				AnimUtils.flipMenuButton(mContext, dynamicButton2,
						dynamicMenuText2, R.string.tv_main_evaluation_report,
						R.drawable.btn_menu_evaluation_report,
						evaluationReportsAction);
				AnimUtils.flipMenuButton(mContext, dynamicButton3,
						dynamicMenuText3, R.string.tv_main_call,
						R.drawable.btn_menu_call_states, callAction);
				AnimUtils.flipMenuButton(mContext, dynamicButton4,
						dynamicMenuText4);
				AnimUtils.flipMenuButton(mContext, dynamicButton5,
						dynamicMenuText5);
				AnimUtils.flipMenuButton(mContext, dynamicButton6,
						dynamicMenuText6);
				// Button 7 only gets the center link when doCenterHaveLink found an active,
				// non-empty link; otherwise it is flipped like buttons 4 to 6.
				if (haveLink) {
					AnimUtils.flipMenuButton(mContext, dynamicButton7,
							dynamicMenuText7, R.string.tv_main_link,
							R.drawable.btn_menu_link_states, centerLinkAction);
				} else {
					AnimUtils.flipMenuButton(mContext, dynamicButton7,
							dynamicMenuText7);
				}

				moreText.setText(getString(R.string.tv_main_back));
				moreButtonCurrentState = moreButtonState.BACK_BUTTON_STATE;
				btnMore.setBackground(ContextCompat.getDrawable(MainActivity.this,
						R.drawable.btn_menu_back_states));
			}
		}
	};

	/**
	 * Starts a call to the center when a provider id is set.
	 */
	View.OnClickListener callAction = new View.OnClickListener() {
		@SuppressLint({ "NewApi", "HardwareIds" })	
		@Override
		public void onClick(View v) {
			// When the permission check passes and the device reports no line number, the call is
			// refused with a toast. When the check fails, the call is tried directly.
			if (PermissionUtils.checkSMSPermission(MainActivity.this)) {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String telephoneNumber = tm.getLine1Number();
				if (telephoneNumber != null) {
					if (!StringUtils.isNullorEmpty(preferenceAccess
							.getProviderId())) {
						processPhoneCall();
					}

				} else {
					Toast.makeText(MainActivity.this, R.string.callnotsupported,
							Toast.LENGTH_LONG).show();
				}
			} else if (!StringUtils.isNullorEmpty(preferenceAccess
					.getProviderId())) {
				processPhoneCall();
			}
		}
	};

	/**
	 * Opens the stored center link in a viewer. It does nothing when no link is stored, and it is
	 * attached only while haveLink is true.
	 */
	View.OnClickListener centerLinkAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CenterAppData appCenterLinkBean = application.preferenceAccess
					.getAppCenterProvidedLink();
			if (appCenterLinkBean != null
					&& !StringUtils.isNullorEmpty(appCenterLinkBean.providedLink)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(appCenterLinkBean.providedLink)));
			}
		}
	};

	View.OnClickListener reportsAction = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openIntent(ReportActivity.class);
		}
	};

	View.OnClickListener scheduleAction = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openIntent(ScheduleActivity.class);
		}
	};

	View.OnClickListener eventsAction = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openIntent(EventsActivity.class);
		}
	};

	View.OnClickListener messageAction = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openIntent(MsgActivity.class);
		}
	};

	View.OnClickListener menuAction = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openIntent(MenuActivity.class);
		}
	};

	View.OnClickListener evaluationReportsAction = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			getTermReports();
		}
	};

	View.OnClickListener galleryAction = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openIntent(GalleryAlbumActivity.class);
		}
	};
	/**
	 * The bus screen is opened only when a network is available; offline the user gets a toast
	 * instead.
	 */
	View.OnClickListener locatorAction = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (GeneralUtils.isNetworkAvailable(MainActivity.this))
				openIntent(BusActivity.class);
			else
				Toast.makeText(MainActivity.this, R.string.error_inactiveoffline,
						Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Shared files are looked up on the server, so the request is made only when online.
	 */
	View.OnClickListener sharedFilesAction = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (GeneralUtils.isNetworkAvailable(MainActivity.this))
				getSharedFolder();
			else
				Toast.makeText(MainActivity.this, R.string.error_inactiveoffline,
						Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Starts the three header clouds with durations of 40, 30 and 35 seconds, which replace the
	 * durations in the animation resources, so each cloud moves at its own speed.
	 */
	private void animateBackground() {
		RelativeLayout cloud1 = (RelativeLayout) this.findViewById(R.id.cloud1);
		RelativeLayout cloud2 = (RelativeLayout) this.findViewById(R.id.cloud2);
		RelativeLayout cloud3 = (RelativeLayout) this.findViewById(R.id.cloud3);

		Animation clouds3pass = AnimationUtils.loadAnimation(this,
				R.anim.linearmid);
		Animation clouds2pass = AnimationUtils.loadAnimation(this,
				R.anim.linearfirst);
		Animation clouds1pass = AnimationUtils.loadAnimation(this,
				R.anim.linearlast);
		
		clouds1pass.setDuration(40000);
		clouds2pass.setDuration(30000);
		clouds3pass.setDuration(35000);

		cloud1.startAnimation(clouds1pass);
		cloud2.startAnimation(clouds2pass);
		cloud3.startAnimation(clouds3pass);
	}

	/**
	 * Supplies the main_activity layout for this screen.
	 */
	@Override
	public void setContentView() {
		setContentView(R.layout.main_activity);
	}

	/**
	 * A different child was selected, so notifications are fetched again under the new child id.
	 */
	@Override
	protected void onChildChanged() {
		getNotifications();
	}

	/**
	 * After the phone permission dialog, the call is retried only when the first result is
	 * granted; an empty result array means the request was cancelled. Other request codes go to
	 * the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		case ConstantStrings.REQUEST_PHONE_ASK_PERMISSIONS: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				processPhoneCall();
			}
			break;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			break;
		}

	}

	// API Calls & results handeling
	public void getNotifications() {
		String parentID = application.preferenceAccess.getProviderId();
		// Child id and language are final because the callbacks use them as the cache key after
		// the request returns.
		final String currentlang = application.preferenceAccess.getLang();
		final String childid = String.valueOf(application.preferenceAccess
				.getCurrentChildID());
		HttpUtils icHttp = retrofit.create(HttpUtils.class);
		Call<MainNotificationBean[]> call = icHttp.GetNotifications(childid,
				parentID, date, currentlang);
		call.enqueue(new Callback<MainNotificationBean[]>() {

			@Override
			public void onResponse(Response<MainNotificationBean[]> response) {
				int statusCode = response.code();
				if (response.isSuccess()) {
					// A successful response with a status other than STATUS_OK is not stored, but
					// the cached list is still shown below.
					if (statusCode == ConstantStrings.STATUS_OK) {
						MainNotificationBean[] result = response.body();
						application.cachingPreferences.storeData(result,
								ConstantStrings.PREF_CACHENOTIFICATION, childid,
								currentlang);
					}
				} else {
					String errorString = getResources().getString(
							R.string.servererror);
					Toast.makeText(getApplicationContext(), errorString,
							Toast.LENGTH_LONG).show();
				}
				setNotificationsData(childid, currentlang);
			}

			@Override
			public void onFailure(Throwable t) {
				setNotificationsData(childid, currentlang);
			}
		});
	}

	/**
	 * Reads the cached list for the given child and language and binds it to the list view. It
	 * also decides whether the swipe gesture is allowed.
	 */
	private void setNotificationsData(String childID, String lang) {
		MainNotificationBean[] notificationData = application.cachingPreferences
				.loadNotifcations(ConstantStrings.PREF_CACHENOTIFICATION, childID, lang);
		if (notificationData != null) {
			application.mainNotificationBeans = notificationData;
			notificationAdapter = new NotificationsAdapter(MainActivity.this,
					R.layout.main_listitem,
					Arrays.asList(application.mainNotificationBeans));
			notificationList.setAdapter(notificationAdapter);
			notificationAdapter.notifyDataSetChanged();
			// The swipe is enabled only above ten items: eleven notifications show the up arrow,
			// while ten hide it.
			if(Arrays.asList(application.mainNotificationBeans).size() > 10) {
				findViewById(R.id.uparrow).setVisibility(View.VISIBLE);
				flingEnabled = true;
			}
			else {
				findViewById(R.id.uparrow).setVisibility(View.GONE);
				flingEnabled = false;
			}
		} else if (null != notificationAdapter) {
			notificationList.setAdapter(null);
			notificationAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches the child's evaluation reports behind the progress dialog, which both callbacks
	 * dismiss before showing the result or an error.
	 */
	public void getTermReports() {
		String parentID = application.preferenceAccess.getProviderId();
		final String childID = String.valueOf(application.preferenceAccess
				.getCurrentChildID());
		mProgressDialog.show();
		HttpUtils icHttp = retrofit.create(HttpUtils.class);
		Call<ArrayList<ChildEvaluationReportBean>> call = icHttp
				.getChildEvaluationReports(childID, parentID);
		call.enqueue(new Callback<ArrayList<ChildEvaluationReportBean>>() {
			@Override
			public void onResponse(
					Response<ArrayList<ChildEvaluationReportBean>> response) {
				if (mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				int statusCode = response.code();
				if (response.isSuccess() && statusCode == ConstantStrings.STATUS_OK) {
					openEvaluationReports(response.body());
				} else {
					String errorString = getResources().getString(
							R.string.servererror);
					Toast.makeText(getApplicationContext(), errorString,
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), t.getLocalizedMessage(),
						Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Requests the child's shared albums behind the progress dialog and passes a STATUS_OK body to
	 * Shareddata. Errors and failures end in a toast.
	 */
	public void getSharedFolder() {
		String parentID = application.preferenceAccess.getProviderId();
		final String currentlang = application.preferenceAccess.getLang();
		final String childid = String.valueOf(application.preferenceAccess
				.getCurrentChildID());
		mProgressDialog.show();
		HttpUtils icHttp = retrofit.create(HttpUtils.class);
		Call<GalleryAlbumBean[]> call = icHttp.Shared(childid, parentID,
				currentlang);
		call.enqueue(new Callback<GalleryAlbumBean[]>() {

			@Override
			public void onResponse(Response<GalleryAlbumBean[]> response) {
				if (mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				int statusCode = response.code();
				if (response.isSuccess()) {
					if (statusCode == ConstantStrings.STATUS_OK) {
						GalleryAlbumBean[] result = response.body();
						Shareddata(result);
					}
				} else {
					String errorString = getResources().getString(
							R.string.servererror);
					Toast.makeText(getApplicationContext(), errorString,
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), t.getLocalizedMessage(),
						Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Scans all returned albums and opens, for each one titled exactly "Shared Files" whose
	 * description starts with http, that description as a URL. The no-files toast appears only
	 * when none match.
	 */
	private void Shareddata(GalleryAlbumBean[] result) {
		boolean found = false;
		for (int i = 0; i < Arrays.asList(result).size(); i++) {
			if (Arrays.asList(result).get(i).title.equals("Shared Files")
					&& Arrays.asList(result).get(i).description.startsWith("http")) {
				found = true;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(Arrays.asList(result).get(i).description)));
			}
		}
		if (!found) {
			Toast.makeText(this, R.string.nofiles, Toast.LENGTH_LONG)
					.show();
		}
	}
	
	/**
	 * Loads center info cached under the key "-1" and uses the first entry's name as the title.
	 * With no cache, the title is left empty and centerNameRequested is set.
	 */
	private void setTitle() {
		CareCenterBean[] centerBean = application.cachingPreferences.loadInfo(
				ConstantStrings.PREF_CACHEINFO, "-1",
				application.preferenceAccess.getLang());
		if (null != centerBean && centerBean.length > 0) {
			setCustomTitle(centerBean[0].name);
		} else {
			setCustomTitle("");
			centerNameRequested = true;
		}
	}

	/**
	 * Fetches how many visits should pass between ads, stores it, then runs checkAd once. Failures
	 * are ignored, so the stored count is kept.
	 */
	private void getAdCounter() {
		final String parentID = application.preferenceAccess.getProviderId();
		HttpUtils icHttp = retrofit.create(HttpUtils.class);
		Call<Integer> call = icHttp.getAdCount(parentID);
		call.enqueue(new Callback<Integer>() {
			@Override
			public void onResponse(Response<Integer> response) {
				if (response.isSuccess()) {
					preferenceAccess.setAdCount(response.body());
					checkAd();
				}
			}

			@Override
			public void onFailure(Throwable t) {
			}
		});
	}

	/**
	 * Fetches an ad. When the body is not null, the counter is reset to 1, the trigger is set to
	 * the ad's countToShow, and the sponsor screen is opened.
	 */
	private void getAd() {
		String parentID = application.preferenceAccess.getProviderId();
		HttpUtils icHttp = retrofit.create(HttpUtils.class);
		Call<SponsorBean> call = icHttp.getAd(parentID);

		call.enqueue(new Callback<SponsorBean>() {

			@Override
			public void onResponse(Response<SponsorBean> response) {
				if (response.isSuccess()) {
					application.sponsorBean = response.body();
					if (null != application.sponsorBean) {
						preferenceAccess.setAdCounter(1);
						preferenceAccess
								.setAdCount(application.sponsorBean.countToShow);
						ShowAd();
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {

			}

		});
	}

	/**
	 * Counts a visit while the sponsor screen is not showing. With a trigger of 3 and a counter of
	 * 1, two resumes raise it to 3. The next one calls getAd and bumps it to 4, and a successful
	 * ad response then resets it to 1.
	 */
	private void checkAd() {
		if (!application.sponsorOnTop) {
			int counter = preferenceAccess.getAdCounter();
			int triggerCount = preferenceAccess.getAdCount();
			if (counter >= triggerCount)
				getAd();

			counter++;
			preferenceAccess.setAdCounter(counter);
		}
	}

	private void ShowAd() {
		Intent myIntent = new Intent(this, SponsorActivity.class);
		this.startActivity(myIntent);
	}
	
	/**
	 * The whole string must match the platform phone pattern, not just part of it.
	 */
	private boolean isValidPhone(String phone) {
		return android.util.Patterns.PHONE.matcher(phone).matches();
	}
	
	/**
	 * Dials the center's landline. Missing and invalid numbers each give their own toast. Without
	 * call permission it asks for it instead, and onRequestPermissionsResult calls this again once
	 * granted.
	 */
	private void processPhoneCall(){
		String phone  = preferenceAccess.getCenterLandLine();
		if (!StringUtils.isNullorEmpty(phone)) {
			if (isValidPhone(phone)) {

				// ACTION_CALL dials straight away, which is why the call permission is checked
				// before starting it.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + phone));

				if (PermissionUtils.checkCallPermission(this)) {
					startActivity(callIntent);
				} else {
					PermissionUtils.requirePhonePermission(this);
				}
			} else {
				Toast.makeText(MainActivity.this, R.string.invalidphone,
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(MainActivity.this, R.string.noPhone,
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * A link counts only if a bean is stored, its link is non-empty and it is marked active.
	 */
	private void doCenterHaveLink(){
		CenterAppData appCenterLinkBean = application.preferenceAccess
				.getAppCenterProvidedLink();
		if ((appCenterLinkBean != null && !StringUtils
				.isNullorEmpty(appCenterLinkBean.providedLink)) && appCenterLinkBean.isLinkActive) {
			haveLink  = true;
		} else {
			haveLink = false;
		}
	}
	
	/**
	 * Stores the server's center link, whatever body comes back, then recomputes haveLink. A
	 * button already flipped keeps its action until the next flip.
	 */
	private void getCenterItemLink() {
		String parentID = application.preferenceAccess.getProviderId();

		HttpUtils icHttp = retrofit.create(HttpUtils.class);
		Call<CenterAppData> call = icHttp.getCenterProvidedLink(parentID);

		call.enqueue(new Callback<CenterAppData>() {

			@Override
			public void onResponse(Response<CenterAppData> response) {
				if (response.isSuccess()) {
					preferenceAccess
							.setCenterAppProvidedLink(response.body());
					doCenterHaveLink();
				}
			}

			@Override
			public void onFailure(Throwable t) {
			}
		});
	}
	
	private void openIntent(Class activityClass) {
		Intent requestedIntent = new Intent(this, activityClass);
		startActivity(requestedIntent);
	}

	/**
	 * Removes any evaluation dialog still registered under the tag before showing a new one, so at
	 * most one is present. A null or empty list gives a toast instead.
	 */
	private void openEvaluationReports(
			ArrayList<ChildEvaluationReportBean> evaluationReports) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm
				.findFragmentByTag(ConstantStrings.FRAGMENT_TAG_EVALUATION_REPORTS);
		if (null != fragment)
			fm.beginTransaction().remove(fragment).commit();
		if (evaluationReports != null && evaluationReports.size() > 0) {
			EvaluationReportFragment.newInstance(evaluationReports)
					.show(fm, ConstantStrings.FRAGMENT_TAG_EVALUATION_REPORTS);
		} else {
			Toast.makeText(getApplicationContext(),
					"No term report assigned for child", Toast.LENGTH_LONG)
					.show();
		}
	}
	
	/**
	 * Initial actions match the default state: events, schedule, reports, messages, menu, bus and
	 * gallery.
	 */
	private void setOnclickListenersOfMenu() {
		btnMore.setOnClickListener(moreButtonAction);

		dynamicButton1.setOnClickListener(eventsAction);
		dynamicButton2.setOnClickListener(scheduleAction);
		dynamicButton3.setOnClickListener(reportsAction);
		
		dynamicButton4.setOnClickListener(messageAction);
		dynamicButton5.setOnClickListener(menuAction);
		dynamicButton6.setOnClickListener(locatorAction);
		dynamicButton7.setOnClickListener(galleryAction);
	}

}
