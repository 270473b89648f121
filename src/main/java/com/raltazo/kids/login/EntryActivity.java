/*
 * Routes the app at launch. On each resume it reads the running version name and package name,
 * asks the server about updates, and stores or clears the answer in preferences. Success and
 * failure both end in validateVersions, which compares any stored version with the running one and
 * passes two flags to doTransition. doTransition picks the update screen for a mandatory update,
 * or else the language picker, login or main screen from the stored language and provider id, then
 * finishes this activity.
 */
package com.raltazo.kids.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.raltazo.kids.CustomApplication;
import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.main.LanguageActivity;
import com.raltazo.kids.main.MainActivity;
import com.raltazo.kids.update.UpdateActivity;
import com.raltazo.kids.update.VersionBean;
import com.raltazo.kids.utils.HttpUtils;
import com.raltazo.kids.utils.LangContextWrapper;
import com.raltazo.kids.utils.LangUtils;
import com.raltazo.kids.utils.StringUtils;

import retrofit2.Call;
import retrofit2.GsonConverterFactory;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EntryActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read later by the network callbacks and routing, which all go through
     * its preference store.
     */
    private CustomApplication application;
    /**
     * Filled in onResume before the check is sent; if the package lookup throws, they stay null on
     * the first resume and are sent as null.
     */
    private String versionName;
    private String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        application = (CustomApplication) getApplicationContext();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            packageName = pInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("AppLog", e.getMessage());
        }

        // Every resume starts a fresh request, so the screen moves on only once an answer or a
        // failure comes back.
        checkUpdate();
    }

    /**
     * Example: stored appVersion "2.1", running "2.0", shouldUpdate true gives both flags true and
     * the update screen; with shouldUpdate false only hasUpdate is set and normal routing carries
     * an update hint. A null or equal appVersion clears the stored info and sets neither flag.
     */
    private void validateVersions() {
        VersionBean bean = application.preferenceAccess.getNewVersionInfo();
        Boolean needUpdate = false;
        Boolean hasUpdate = false;
        if (bean != null) {
            if (bean.appVersion != null && !bean.appVersion.equals(versionName)) {
                if (bean.shouldUpdate) {
                    hasUpdate = true;
                    // needUpdate is only ever true together with hasUpdate, which is what
                    // doTransition tests for the mandatory case.
                    needUpdate = hasUpdate;
                } else {
                    hasUpdate = true;
                }
            } else {
                application.preferenceAccess.clearNewVersion();
            }
        }

        doTransition(needUpdate, hasUpdate);
    }

    public void checkUpdate() {
        // A new Retrofit client is built for each check, pointed at the shared base URL with Gson
        // conversion.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantStrings.URL_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String device = ConstantStrings.ANDROID_TYPE;


        HttpUtils icHttp = retrofit.create(HttpUtils.class);
        Call<VersionBean> call = icHttp.CheckUpdate(versionName, packageName, device);
        call.enqueue(new retrofit2.Callback<VersionBean>() {
            @Override
            public void onResponse(Response<VersionBean> response) {
                int statusCode = response.code();
                Log.e("AppUpdate", "Checking status code:" + statusCode);
                // Only successful responses touch the stored info: OK stores the returned body and
                // ACCEPTED clears it. Other codes and errors keep whatever was stored before.
                if (response.isSuccess()) {
                    switch (statusCode) {
                        case ConstantStrings.STATUS_OK:
                            application.preferenceAccess.setNewVersionInfo(response.body());
                            break;
                        case ConstantStrings.STATUS_ACCEPTED:
                            application.preferenceAccess.clearNewVersion();
                            break;
                        default:
                            break;
                    }
                }
                // Validation runs whatever the outcome, so a failed or unexpected answer still
                // routes using the previously stored version info.
                validateVersions();
            }

            @Override
            public void onFailure(Throwable throwable) {
                validateVersions();
            }
        });

    }

    private void doTransition(Boolean needUpdate, Boolean hasUpdate) {
        // A check from an earlier resume may answer after this screen has already routed.
        if (isFinishing())
            return;
        Intent intent;
        if (hasUpdate && needUpdate) {
            intent = new Intent(this, UpdateActivity.class);
        } else {
            // With no stored language the user picks one first; otherwise the stored language is
            // applied before a login or main screen opens.
            if (StringUtils.isNullorEmpty(application.preferenceAccess.getLang())) {
                intent = new Intent(this, LanguageActivity.class);
            } else {
                LangUtils.updateLanguage(getApplicationContext(), application.preferenceAccess.getLang(), application.preferenceAccess);
                if (StringUtils.isNullorEmpty(application.preferenceAccess.getProviderId())) {
                    intent = new Intent(this, LoginActivity.class);
                } else {
                    intent = new Intent(this, MainActivity.class);
                }
            }
            // The hint extra is added to whichever of the three screens was chosen, and only when
            // the user's update-alert preference is on.
            if (hasUpdate && application.preferenceAccess.getUpdateAlertPreference())
                intent.putExtra(ConstantStrings.INTENT_UPDATE, true);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so this screen starts in the stored language.
        super.attachBaseContext(LangContextWrapper.wrap(newBase));
    }
}
