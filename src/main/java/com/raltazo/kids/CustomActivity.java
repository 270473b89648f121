package com.raltazo.kids;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.info.AboutActivity;
import com.raltazo.kids.info.CenterInfoActivity;
import com.raltazo.kids.main.MainActivity;
import com.raltazo.kids.utils.LangContextWrapper;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * Base of every screen with the top bar (layout top_bar): the title, which opens the centre info
 * once it is loaded, the about button (shown by default), and the home and share buttons a screen
 * can show instead.
 */
public abstract class CustomActivity extends AppCompatActivity {

    protected CustomApplication application;
    protected Retrofit retrofit;
    protected ProgressDialog mProgressDialog;

    private TextView tvTitle;
    private View btnHome, btnAbout, btnShare;

    /**
     * Each screen sets its own layout here; it runs in onCreate before the screen looks up its
     * views.
     */
    public abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CustomApplication) getApplication();
        retrofit = new Retrofit.Builder()
                .baseUrl(ConstantStrings.URL_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading));

        setContentView();
        initTopBar();
    }

    private void initTopBar() {
        tvTitle = (TextView) findViewById(R.id.tv_top_title);
        btnHome = findViewById(R.id.btn_top_home);
        btnAbout = findViewById(R.id.btn_top_about);
        btnShare = findViewById(R.id.btn_top_share);

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CenterInfoActivity shows application.careCenterBeans[0].
                if (application.careCenterBeans != null && application.careCenterBeans.length > 0) {
                    startActivity(new Intent(CustomActivity.this, CenterInfoActivity.class));
                }
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(CustomActivity.this, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainIntent);
            }
        });
        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomActivity.this, AboutActivity.class));
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBtnOnClick();
            }
        });
    }

    public void setCustomTitle(int titleId) {
        tvTitle.setText(titleId);
    }

    public void setCustomTitle(String title) {
        tvTitle.setText(title);
    }

    public void hideAllBtn() {
        btnHome.setVisibility(View.GONE);
        btnAbout.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
    }

    /**
     * The home button takes the about button's place.
     */
    public void showMainBtn() {
        btnAbout.setVisibility(View.GONE);
        btnHome.setVisibility(View.VISIBLE);
    }

    /**
     * The share button takes the about button's place.
     */
    public void showShareBtn() {
        btnAbout.setVisibility(View.GONE);
        btnShare.setVisibility(View.VISIBLE);
    }

    /**
     * Screens with the share button shown override this.
     */
    protected void shareBtnOnClick() {
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LangContextWrapper.wrap(newBase));
    }
}
