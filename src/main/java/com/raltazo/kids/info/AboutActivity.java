/*
 * Shows the About text fetched from the server for the current language, and falls back to a
 * cached copy when the request fails. onCreate starts getAbout, and the Retrofit callback arrives
 * after onCreate returns. On success the result is cached under PREF_CACHEABOUT with key "0" and
 * the language, then kept on the application. On failure the same cache entry is read back.
 */
package com.raltazo.kids.info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltazo.kids.CustomActivity;
import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.common.ServiceHelper;
import com.raltazo.kids.customwidgets.CustomTextView;
import com.raltazo.kids.utils.HttpUtils;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Response;

public class AboutActivity extends CustomActivity {
    ImageView logoView;
    CustomTextView textView;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getAbout starts before logoView and textView are assigned; this works because the
        // response is handled asynchronously, after onCreate has set them.
        getAbout();
        hideAllBtn();
        setCustomTitle(R.string.about_tv_title);

        logoView = (ImageView) findViewById(R.id.img_logo);
        textView = (CustomTextView) findViewById(R.id.tvinfotext);

        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.about_activity);
    }


    public void setImage(String photo) {
        Picasso.with(this).load(photo).error(R.drawable.nopic).placeholder(R.drawable.loading).into(logoView);
    }


    public void getAbout() {
        mProgressDialog.show();

        // The language is captured once so that the request, the cache write and the cache read
        // all use the same key.
        final String currentlang = application.preferenceAccess.getLang();
        HttpUtils icHttp = retrofit.create(HttpUtils.class);

        Call<AboutBean[]> call;
        call = icHttp.GetAbout(currentlang);
        call.enqueue(new retrofit2.Callback<AboutBean[]>() {
            @Override
            public void onResponse(Response<AboutBean[]> response) {

                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                int statusCode = response.code();
                if (response.isSuccess()) {
                    // isSuccess accepts any 2xx code, but only STATUS_OK shows a body; another 2xx
                    // code only dismisses the dialog.
                    if (statusCode == ConstantStrings.STATUS_OK) {
                        final AboutBean[] result = response.body();
                        // A null or empty body shows the no-data state and caches nothing, so any
                        // earlier cache entry stays.
                        if (result == null || result.length == 0) {
                            ServiceHelper.noData(true, AboutActivity.this);
                            return;
                        }
                        application.cachingPreferences.storeData(result, ConstantStrings.PREF_CACHEABOUT, "0", currentlang);
                        application.aboutBeans = result;
                        View nodata = findViewById(R.id.nodata);
                        if (nodata != null)
                            nodata.setVisibility(View.GONE);
                        // Only the first element's text is shown.
                        textView.setText(result[0].text);
                    }
                } else {
                    // A non-success HTTP response does not fall back to the cache; it only shows a
                    // toast.
                    String errorString = getResources().getString(R.string.errorretrieve);
                    Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // On network failure the cache is read, and application.aboutBeans is overwritten
                // even when the result is null.
                AboutBean[] aboutBeans = application.cachingPreferences.loadAbout(ConstantStrings.PREF_CACHEABOUT, "0", currentlang);
                application.aboutBeans = aboutBeans;
                if (aboutBeans == null) {
                    ServiceHelper.noData(true, AboutActivity.this);
                } else {
                    Toast.makeText(AboutActivity.this, R.string.error_workingoffline, Toast.LENGTH_SHORT).show();
                    // The first cached element is shown, with a toast that says the app is working
                    // offline.
                    textView.setText(aboutBeans[0].text);
                }
            }
        });
    }

}
