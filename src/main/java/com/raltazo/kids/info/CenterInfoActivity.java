/*
 * Displays the first care center held by the application in text views and an image view, and
 * turns the phone numbers into tappable links. It extends plain Activity and wraps its base
 * context through LangContextWrapper.
 */
package com.raltazo.kids.info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltazo.kids.CustomApplication;
import com.raltazo.kids.R;
import com.raltazo.kids.utils.LangContextWrapper;
import com.squareup.picasso.Picasso;

public class CenterInfoActivity extends Activity {

  CareCenterBean centerInfo;
  CustomApplication application;
  TextView centerWebsite, centerEmail, centerMobile, centerLandline, centerAbout, centerName;
  ImageView centerImage;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_center_info);

    application = (CustomApplication) getApplicationContext();
    // careCenterBeans must already be set and non-empty; a null or empty array makes this line
    // throw.
    centerInfo = application.careCenterBeans[0];
    centerWebsite = (TextView) findViewById(R.id.tv_ciUrl);
    centerEmail = (TextView) findViewById(R.id.tv_ciEmail);
    centerMobile = (TextView) findViewById(R.id.tv_ciMobile);
    centerLandline = (TextView) findViewById(R.id.tv_ciLandLine);
    centerAbout = (TextView) findViewById(R.id.tv_ciAbout);
    centerName = (TextView) findViewById(R.id.tv_ciCenterName);
    centerImage = (ImageView) findViewById(R.id.iv_cilogo);

    centerWebsite.setText(centerInfo.url);
    centerEmail.setText(centerInfo.email);
    centerMobile.setText(centerInfo.mobile);
    centerLandline.setText(centerInfo.landLine);
    centerAbout.setText(centerInfo.text);
    centerName.setText(centerInfo.name);
    // Linkify runs after setText so that the links apply to the text just set; the website and
    // email stay plain text.
    Linkify.addLinks(centerMobile, Linkify.PHONE_NUMBERS);
    Linkify.addLinks(centerLandline, Linkify.PHONE_NUMBERS);

    // The logo loads with no placeholder or error image.
    Picasso.with(this).load(centerInfo.logo).into(centerImage);
  }

  /**
   * The base context is wrapped before onCreate runs, so the layout and strings it loads come
   * through the wrapped context.
   */
  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LangContextWrapper.wrap(newBase));
  }
}
