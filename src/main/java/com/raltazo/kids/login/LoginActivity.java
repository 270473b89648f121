/*
 * Checks that a provider id and phone number are filled in, saves them to preferences and sends
 * them with the current language to the authenticate call. On an OK answer the returned children
 * are cached and put on the application, the first child is selected, and the main screen opens.
 * Rejected credentials or a network failure clear the saved values. Language buttons switch locale
 * by restarting this screen with its own intent, and Back goes to the home screen instead of
 * closing.
 */
package com.raltazo.kids.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltazo.kids.CustomActivity;
import com.raltazo.kids.CustomApplication;
import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.main.ChildBean;
import com.raltazo.kids.main.MainActivity;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.HttpUtils;
import com.raltazo.kids.utils.LangUtils;
import com.raltazo.kids.utils.StringUtils;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends CustomActivity {

    public Context context;
    public CustomApplication application;

    /**
     * Bound in onCreate and read by loginEntryValues; the demo button clears them.
     */
    public EditText txtProviderId;
    public EditText txtPhoneNumber;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Opening the launcher home instead of finishing keeps this screen in the task, so returning
     * to the app lands here again.
     */
    @Override
    public void onBackPressed(){
        Intent homeIntent = new Intent();
        homeIntent.setAction(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(homeIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = (CustomApplication) getApplicationContext();
        hideAllBtn();

        txtProviderId = (EditText) findViewById(R.id.evprovidedid);
        txtPhoneNumber = (EditText) findViewById(R.id.evphonenumber);

        // Each button passes a fixed index into application.langs, so that array needs at least
        // three entries in the buttons' order.
        findViewById(R.id.btn_enLang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLanguage(application.langs[0]);
            }
        });
        findViewById(R.id.btn_frLang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLanguage(application.langs[1]);
            }
        });

        findViewById(R.id.btn_arLang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLanguage(application.langs[2]);
            }
        });

        // Only the two text fields are emptied; saved preferences are left as they were.
        findViewById(R.id.btnbacktodemo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        txtProviderId.setText("");
                        txtPhoneNumber.setText("");
                    }
                });


        txtPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // A key event submits on its key-down, and its key-up is consumed; IME_NULL and GO
                // submit too. Other actions return false so the default editor handling still runs.
                if (event != null || actionId == EditorInfo.IME_NULL || EditorInfo.IME_ACTION_GO == actionId) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                        return true;

                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);


                    // getCurrentFocus can be null here, in which case a null token is passed.
                    inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null :
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                    // Submits through the same path as the login button, so validation and saving
                    // are identical.
                    loginEntryValues();

                    return true;
                }
                return false;
            }
        });


        findViewById(R.id.btnlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginEntryValues();
            }
        });



        // The extra is removed before showing the popup, so the language restart, which reuses
        // this same intent, does not show it again.
        if( getIntent().hasExtra(ConstantStrings.INTENT_UPDATE) && getIntent().getExtras().getBoolean(ConstantStrings.INTENT_UPDATE, false)){
            getIntent().removeExtra(ConstantStrings.INTENT_UPDATE);
            GeneralUtils.showUpdatePopup(this);
        }

    }

    /**
     * Both fields are checked before returning so both errors can show at once. Example: an empty
     * provider id with a filled phone number marks only the provider field and sends nothing.
     */
    public void loginEntryValues(){
        boolean hasError = false;
        if (StringUtils.isNullorEmpty(txtProviderId.getText().toString())) {
            txtProviderId.setError(getResources().getString(R.string.login_errorprovidedid));
            hasError = true;
        }
        if (StringUtils.isNullorEmpty(txtPhoneNumber.getText().toString())) {
            txtPhoneNumber.setError(getResources().getString(R.string.login_errorphonenumber));
            hasError = true;
        }
        if (hasError) {
            return;
        }

        // Values are saved before the server answers; the unauthorized and failure paths wipe them
        // again.
        application.preferenceAccess.setPhoneNumber(txtPhoneNumber.getText().toString());
        application.preferenceAccess.setProviderId(txtProviderId.getText().toString());

        LoginBean loginBean = new LoginBean();
        loginBean.providerId = txtProviderId.getText().toString();
        loginBean.phoneNumber = txtPhoneNumber.getText().toString();

        login(loginBean.providerId, loginBean.phoneNumber);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.login_activity);
    }



    public void login(String providerId, String phoneNumber){
        mProgressDialog.show();
        // Captured up front so the cache entry is tagged with the language this request used.
        final String currentlang = application.preferenceAccess.getLang();

        HttpUtils icHttp = retrofit.create(HttpUtils.class);
        Call<ChildBean[]> call = icHttp.Authenticate(phoneNumber, providerId, currentlang);
        call.enqueue(new retrofit2.Callback<ChildBean[]>() {
            @Override
            public void onResponse(Response<ChildBean[]> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                int statusCode = response.code();

                if (response.isSuccess()) {
                    // Only OK leads on; any other successful code just dismisses the dialog and
                    // leaves the screen as it is, with no message.
                    switch (statusCode){
                        case ConstantStrings.STATUS_OK:
                            ChildBean[] result = response.body();
                            // The children are cached under the children key with this language
                            // before the list is processed and the screen changes.
                            application.cachingPreferences.storeData(result,ConstantStrings.PREF_CACHECHILDREN,"0", currentlang);
                            ProcessChildInfo(result);
                            break;
                    }
                } else {
                    String errorString;
                    switch(statusCode){
                        // Bad request and unknown codes both show the server-error text; only
                        // unauthorized also wipes the saved credentials.
                        case ConstantStrings.STATUS_BADREQUEST:
                            errorString = getResources().getString(R.string.servererror);
                            break;
                        case ConstantStrings.STATUS_UNAUTHORIZED:
                            application.preferenceAccess.setPhoneNumber("");
                            application.preferenceAccess.setProviderId("");
                            errorString = getResources().getString(R.string.invalid_credentials);
                            break;
                        default:
                            errorString = getResources().getString(R.string.servererror);
                            break;
                    }
                    Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // A network failure shows no message and clears the saved values with null, where
                // the unauthorized path uses empty strings.
                application.preferenceAccess.setPhoneNumber(null);
                application.preferenceAccess.setProviderId(null);
            }
        });
    }

    /**
     * An empty array still opens the main screen, but sets no current child, so the previous
     * selection in preferences stays.
     */
    private void ProcessChildInfo(ChildBean[] result){
        application.childrenList = Arrays.asList(result);
        //Selecting first child by default
        if(Arrays.asList(result).size() > 0) {
            application.preferenceAccess.setCurrentChildSelected(0);
            application.preferenceAccess.setCurrentChildID(String.valueOf(Arrays.asList(result).get(0).childid));
            application.preferenceAccess.setCurrentChildName(String.valueOf(Arrays.asList(result).get(0).childname));
        }

        Intent menuActivity = new Intent(LoginActivity.this,
                MainActivity.class);
        LoginActivity.this.startActivity(menuActivity);
        LoginActivity.this.finish();
    }

    /**
     * The stored language is updated, then the screen restarts with its current intent and this
     * instance finishes, so the new locale applies.
     */
    private void updateLanguage(String lang){
        LangUtils.updateLanguage(getApplicationContext(), lang, application.preferenceAccess);
        startActivity(getIntent());
        finish();
    }
}
