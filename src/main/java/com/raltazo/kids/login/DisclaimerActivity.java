/*
 * Asks the user to agree before going on: agreeing opens the login screen and closes this one, and
 * disagreeing only closes this one.
 */
package com.raltazo.kids.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltazo.kids.CustomActivity;
import com.raltazo.kids.R;

public class DisclaimerActivity extends CustomActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomTitle(R.string.title_activity_disclaimer);

        hideAllBtn();

        findViewById(R.id.btnagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent loginActivity = new Intent(DisclaimerActivity.this,
                        LoginActivity.class);
                DisclaimerActivity.this.startActivity(loginActivity);
                // Finishing after the start keeps Back on the login screen from returning to the
                // disclaimer.
                DisclaimerActivity.this.finish();
            }
        });

        // Disagreeing starts nothing, so the user falls back to whatever activity lies below, or
        // leaves the app if there is none.
        findViewById(R.id.btndisagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisclaimerActivity.this.finish();
            }
        });
    }

    @Override
    public void setContentView() {

        setContentView(R.layout.disclaimer_activity);

    }


}
