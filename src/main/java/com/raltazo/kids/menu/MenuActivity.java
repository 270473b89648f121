/*
 * Shows a swipeable pager of daily menus for the currently selected child. getMenu requests the
 * menus with Retrofit, stores a good response in the cache, and then always calls setMenuData,
 * which rebuilds the pager from the cache. This means a failed request still shows whatever was
 * cached before for the same child and language. Each page is a MenuFragment for one MenuBean. The
 * pager opens on the page whose date equals today, and onChildChanged repeats the whole fetch for
 * the newly chosen child.
 */
package com.raltazo.kids.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.common.PagerActivity;
import com.raltazo.kids.common.ServiceHelper;
import com.raltazo.kids.utils.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class MenuActivity extends PagerActivity {
    /**
     * Set only in setMenuData, as a list view over application.menuBeans; getFragment reads it by
     * position, so the pager adapter must not exist before this is filled.
     */
    private List<MenuBean> menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The request runs asynchronously, so the pager is built later from the callback, not
        // here.
        getMenu();
        showMainBtn();
        setCustomTitle(R.string.title_activity_menu);

    }

    @Override
    protected Fragment getFragment(int position) {
        // The position indexes menuItems directly; itemsCount is passed so the page knows how many
        // pages exist.
        return MenuFragment.newInstance(position, itemsCount, menuItems.get(position));
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.menu_activity);


    }

    @Override
    protected void onChildChanged() {
        getMenu();
    }

    public void getMenu() {

        final String parentID = application.preferenceAccess.getProviderId();
        final String currentlang = application.preferenceAccess.getLang();
        // The child id is turned into a string because it serves both as a request parameter and
        // as part of the cache key.
        final String childid = String.valueOf(application.preferenceAccess.getCurrentChildID());
        mProgressDialog.show();
        HttpUtils icHttp = retrofit.create(HttpUtils.class);
        Call<MenuBean[]> call = icHttp.GetMenu(childid, parentID, date, currentlang);
        call.enqueue(new retrofit2.Callback<MenuBean[]>() {

            @Override
            public void onResponse(Response<MenuBean[]> response) {

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                int statusCode = response.code();
                if (response.isSuccess()) {

                    // Only a status equal to STATUS_OK is cached; another successful status
                    // neither updates the cache nor shows an error.
                    if (statusCode == ConstantStrings.STATUS_OK) {
                        MenuBean[] result = response.body();

                        application.cachingPreferences.storeData(result, ConstantStrings.PREF_CACHEMENU, childid, currentlang);
                    }

                } else {

                    final String errorString = getResources().getString(R.string.errorretrieve);
                    Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
                }


                // Runs on success and on error alike, so an earlier cached menu for this child and
                // language is still displayed.
                setMenuData(childid, currentlang);

            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // A network failure shows no message and falls back to the cache in the same way.
                setMenuData(childid, currentlang);

            }

        });


    }

    private void setMenuData(String childID, String lang) {

        // A null result means nothing is cached for this child and language, and leads to the
        // no-data branch.
        MenuBean[] menuData = application.cachingPreferences.loadMenus(ConstantStrings.PREF_CACHEMENU, childID, lang);
        if (menuData != null) {
            application.menuBeans = menuData;
            menuItems = Arrays.asList(application.menuBeans);
            itemsCount = menuItems.size();
            itemsPager = (ViewPager) findViewById(R.id.vp_menu);
            itemsPager.setOffscreenPageLimit(3);
            // A new adapter is created on every load, so switching child replaces all pages
            // instead of reusing the old fragments.
            itemsPagerAdapter = new itemsPagerAdapter(getSupportFragmentManager());
            itemsPager.setAdapter(itemsPagerAdapter);


            // Today is formatted as day/month/four-digit year in the English locale and compared
            // as an exact string, so menuDate must use that same pattern. The first match wins; if
            // none matches, the new adapter stays on page 0.
            for (int i = 0; i < Arrays.asList(application.menuBeans).size(); i++) {
                MenuBean menu = Arrays.asList(application.menuBeans).get(i);

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Date date = new Date();
                String today = dateFormat.format(date);
                if (today.equals(menu.menuDate)) {
                    itemsPager.setCurrentItem(i);
                    break;
                }
            }


        } else {
            // The adapter exists only after an earlier successful load; detaching it removes the
            // previous child's pages before the no-data notice is shown.
            if (itemsPagerAdapter != null) {
                itemsPager.setAdapter(null);
                itemsPagerAdapter.notifyDataSetChanged();

            }
            ServiceHelper.noData(true, this);

        }
    }


}
