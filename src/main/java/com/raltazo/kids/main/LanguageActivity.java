/*
 * Lets the user pick a language from a spinner and saves it through LangUtils, then opens
 * DisclaimerActivity and closes itself. When started with the update flag set to true, it also
 * shows the update popup.
 */
package com.raltazo.kids.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.raltazo.kids.CustomActivity;
import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.login.DisclaimerActivity;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.LangUtils;

public class LanguageActivity extends CustomActivity {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        hideAllBtn();
        setCustomTitle(R.string.title_activity_main);

        final Spinner spinner = (Spinner)findViewById(R.id.spinnerlang);

        findViewById(R.id.btnlang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner position is used as an index into application.langs, so the spinner
                // entries must match that array in order and count.
                String lang = application.langs[spinner.getSelectedItemPosition()];
                LangUtils.updateLanguage(LanguageActivity.this,lang,application.preferenceAccess);

                Intent disclaimerIntent = new Intent(LanguageActivity.this,DisclaimerActivity.class);
                startActivity(disclaimerIntent);
                finish();
            }
        });

        // Both checks are needed because hasExtra alone is true even when the extra is set to
        // false.
        if (getIntent().hasExtra(ConstantStrings.INTENT_UPDATE) &&
                getIntent().getExtras().getBoolean(ConstantStrings.INTENT_UPDATE,false))
            GeneralUtils.showUpdatePopup(this);

	}
	

	@Override
	public void setContentView() {
		setContentView(R.layout.lang_activity);
	}
}
