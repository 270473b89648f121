/*
 * Shows the full update screen from the version info the app last stored. onCreate reads that info
 * through the application's preference access and fills the title and the feature text from it.
 * The update button hands control to GeneralUtils.updateApp. attachBaseContext runs before
 * onCreate, so the strings read there come from the context produced by LangContextWrapper.wrap.
 */
package com.raltazo.kids.update;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltazo.kids.CustomApplication;
import com.raltazo.kids.R;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.LangContextWrapper;

public class UpdateActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update);

        CustomApplication application = (CustomApplication) getApplicationContext();

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvWhatsNew = (TextView) findViewById(R.id.tv_features);

        // The title and feature list both come from this stored info, so the screen shows whatever
        // the last update check saved. With none, they keep their layout defaults.
        VersionBean newVersion = application.preferenceAccess.getNewVersionInfo();
        if (newVersion != null) {
            // The new_update_dialog format string is filled with the app name first and then the
            // stored version string.
            String title = String.format(getString(R.string.new_update_dialog),
                    getString(R.string.app_name), newVersion.appVersion);

            tvTitle.setText(title);
            tvWhatsNew.setText(newVersion.newFeatures);
        }
        // The scrolling method is set even when no info is stored, so a long default text can
        // still be scrolled inside its fixed-height view.
        tvWhatsNew.setMovementMethod(new ScrollingMovementMethod());

        Button updateButton = (Button) findViewById(R.id.btn_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralUtils.updateApp(UpdateActivity.this);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LangContextWrapper.wrap(newBase));
    }
}
