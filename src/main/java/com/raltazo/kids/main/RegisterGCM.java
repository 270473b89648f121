package com.raltazo.kids.main;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.preferences.PreferenceAccess;
import com.raltazo.kids.utils.AppInfoUtils;
import com.raltazo.kids.utils.HttpUtils;

import java.io.IOException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.GsonConverterFactory;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RegisterGCM {


	private String SENDER_ID =  "YOUR_GCM_SENDER_ID";
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private GoogleCloudMessaging gcm;
	private Context context;
	
	private String regid;
    private PreferenceAccess prefAccess;
	
	public RegisterGCM(Context context , PreferenceAccess prefAccess){
		this.context = context;
		this.prefAccess = prefAccess;
	}


	public void registerDevice(){
		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(context);
			regid = getRegistrationId(context);

			if (regid.isEmpty()) {
				registerInBackground();
			}else{
                if (!prefAccess.getIsRegistered()) {
                    sendRegistrationIdToBackend(regid);
                }
            }

		} else {
			Log.i("AppLog", "No valid Google Play Services APK found.");
		}
	}
	
	/**
	 * Check the device to make sure it has the Google Play Services APK. If
	 * it doesn't, display a dialog that allows users to download the APK from
	 * the Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context,PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i("AppLog", "This device is not supported.");
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Gets the current registration ID for application on GCM service, if there is one.
	 * <p>
	 * If result is empty, the app needs to register.
	 *
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private String getRegistrationId(Context context) {
		PreferenceAccess prefs = new PreferenceAccess(context);
		AppInfoUtils appInfo = new AppInfoUtils(context);

		String registrationId = prefs.getRegID();
		//check empty
		if (registrationId.isEmpty()) {
			Log.e("AppLog", "Registration not found.");
			return "";
		}
		
		//Check app version change
		int registeredVersion = prefs.getAppVersion();
		int currentVersion = Integer.parseInt(appInfo.getVersionCode());
		
		Log.e("AppLog", "registeredVersion;"+registeredVersion+" currentVersion:"+currentVersion);
		if (registeredVersion != currentVersion) {
			Log.e("AppLog", "App version changed.");
			return "";
		}
		Log.e("AppLog", "Registration id found in preferences.");
		return registrationId;
	}
	
	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Stores the registration ID and the app versionCode in the application's
	 * shared preferences.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					regid = gcm.register(SENDER_ID);
					msg = "Device registered";

					sendRegistrationIdToBackend(regid);
					
					storeRegistrationId(context, regid);
					
				} catch (IOException ex) {
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				Log.i("AppLog", "Post Execute: "+msg);
			}
		}.execute(null, null, null);
	}
	
	/**
	 * Stores the registration ID and the app versionCode in the application's
	 * {@code SharedPreferences}.
	 *
	 * @param context application's context.
	 * @param regId registration ID
	 */
	private void storeRegistrationId(Context context, String regId) {
		AppInfoUtils appInfo = new AppInfoUtils(context);
		int appVersion =  Integer.parseInt(appInfo.getVersionCode());
		prefAccess.setAppVersion(appVersion);
		prefAccess.setRegID(regId);

	}

	private void sendRegistrationIdToBackend(String regId) {
		final String regid = regId;

		new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected Void doInBackground(Void... params) {
				try {
					doRegisterDevice(regid);
				} catch (Exception e) {
					Log.e("Fail" ,  ""+ e.getMessage());
                    prefAccess.setIsRegistered(false);
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void msg) {

			}
		}.execute(null, null, null);
	}
	
	

	private void doRegisterDevice(String regid){

        Gson gson = new Gson();
        RegisterBean registerBean = new RegisterBean();
        registerBean.deviceId = regid;

        String parentId = prefAccess.getProviderId();
        String lang = Locale.getDefault().toString().substring(0, 2);

        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(ConstantStrings.URL_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HttpUtils icHttp = retrofit.create(HttpUtils.class);
        Call<String> call  =  icHttp.RegisterDevice(registerBean,parentId,lang);


        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response) {
                int statusCode = response.code();
                if (statusCode == 302 || statusCode == 204) {
                    try {
                        prefAccess.setIsRegistered(true);
                        storeRegistrationId(context, regid);
                        Log.d("AppLog", "Registration set: "+statusCode);
                    } catch (Exception e) {
                        Log.d("AppLog", "Registration Set Error: "+e.getLocalizedMessage());
                    }
                }else{
                    Log.d("AppLog", "No Success in post RegisterDevice: "+statusCode);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // an empty 204 reply can surface as a failure
                if (t.getLocalizedMessage() != null && t.getLocalizedMessage().contains("204")) {
                    prefAccess.setIsRegistered(true);
                    storeRegistrationId(context, regid);
                    Log.d("AppLog", "Registration set: 204");
                }else{
                    prefAccess.setIsRegistered(false);
                    Log.d("AppLog", " Failure in post RegisterDevice: "+ t.getLocalizedMessage());
                }
            }
        });
	}

}
