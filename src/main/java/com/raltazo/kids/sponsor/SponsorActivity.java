/*
 * Shows a sponsor image in a square area as wide as the screen, loaded from the sponsor data held
 * by the application object. Tapping the image opens the sponsor link in a viewer app when it is a
 * valid URL, and the close button finishes the activity. The screen text is localized through the
 * wrapped base context.
 */
package com.raltazo.kids.sponsor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.raltazo.kids.CustomApplication;
import com.raltazo.kids.R;
import com.raltazo.kids.utils.LangContextWrapper;
import com.squareup.picasso.Picasso;

public class SponsorActivity extends Activity {
    private CustomApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor);
        application = (CustomApplication) getApplicationContext();
        // Marks on the shared application object that the sponsor screen was opened; nothing in
        // this class sets it back.
        application.sponsorOnTop = true;
        // Must run after setContentView, since it looks up the parent layout.
        fixImageDimensions();
        ImageView sponsorImage = (ImageView) findViewById(R.id.iv_Sponsor);
        ImageButton CloseButton = (ImageButton) findViewById(R.id.btnClose);
        CloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Without sponsor data, the image stays empty with no click action and only the close
        // button works.
        if (application.sponsorBean != null) {
            sponsorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps do nothing when the link is not a valid URL.
                    if (URLUtil.isValidUrl(application.sponsorBean.url)) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(application.sponsorBean.url)));


                    }


                }
            });
            // The loading drawable shows until the remote image arrives.
            Picasso.with(this).load(application.sponsorBean.image).placeholder(R.drawable.loading).into(sponsorImage);
        }
    }

    private void fixImageDimensions() {
        //setting image dimensions dynamically
        //setting height according to screen
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        //get device display width, and set the parent layout height to that.
        int screenWdh = size.x;
        FrameLayout ParentLayout = (FrameLayout) findViewById(R.id.adParentLayout);
        // Height equal to width makes the area square, e.g. a 1080-pixel-wide screen gives a
        // 1080-pixel-tall frame.
        ParentLayout.getLayoutParams().height = screenWdh;

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here makes resources load in the app's chosen language.
        super.attachBaseContext(LangContextWrapper.wrap(newBase));
    }
}
