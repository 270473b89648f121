/*
 * Shows a dialog-style "what's new" screen built from the stored version info. It also holds a
 * checkbox that reads and writes the update-alert preference through the application's preference
 * access. The update button passes control to GeneralUtils.updateApp, and the dismiss button only
 * finishes the activity. The checkbox is given its stored value before its listener is attached,
 * so this initial setChecked call never writes the preference back.
 */
package com.raltazo.kids.update;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raltazo.kids.CustomApplication;
import com.raltazo.kids.R;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.LangContextWrapper;

public class UpdateDialogActivity extends AppCompatActivity {
    /**
     * This field is set in onCreate before any listener or helper uses it;
     * applyNotificationPreference and the checkbox listener both depend on it.
     */
    private CustomApplication application;
    private CheckBox cbNotify ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogue_whatsnew);

        application = (CustomApplication) getApplicationContext();

        VersionBean newVersion = application.preferenceAccess.getNewVersionInfo();


        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvWhatsNew = (TextView) findViewById(R.id.tv_features);
        Button btnDismiss = (Button) findViewById(R.id.btn_dismiss);
        Button btnUpdate = (Button) findViewById(R.id.btn_update);
        cbNotify = (CheckBox) findViewById(R.id.cb_showupdates);
        // This call must stay ahead of setOnCheckedChangeListener. If it ran later, setChecked
        // would fire the listener whenever the stored value differs from the layout default.
        applyNotificationPreference();

        cbNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle saves the preference at once, so the choice persists even if the
                // user leaves without pressing either button.
                application.preferenceAccess.setUpdateAlertPreference(isChecked);
            }
        });

        // With no stored info, the title and features keep their layout defaults, and the feature
        // text gets no scrolling method.
        if(newVersion != null) {
            String title = String.format(getString(R.string.new_update_dialog),
                    getString(R.string.app_name), newVersion.appVersion);

            tvTitle.setText(title);
            tvWhatsNew.setText(newVersion.newFeatures);
            tvWhatsNew.setMovementMethod(new ScrollingMovementMethod());
        }

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralUtils.updateApp(UpdateDialogActivity.this);
            }
        });

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss only closes this screen and leaves the stored version info unchanged, so
                // the dialog can show the same content again later.
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Copies the stored preference into the checkbox.
     */
    private void applyNotificationPreference() {
        Boolean doNotify = application.preferenceAccess.getUpdateAlertPreference();
        cbNotify.setChecked(doNotify);
    }

    /**
     * The base context is replaced with the one returned by LangContextWrapper.wrap, and the
     * getString calls in onCreate resolve against it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LangContextWrapper.wrap(newBase));
    }
}
