package com.raltazo.kids;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.info.CareCenterBean;
import com.raltazo.kids.main.ChildBean;
import com.raltazo.kids.main.ChildFragment;
import com.raltazo.kids.main.ChildImagePreviewFragment;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.HttpUtils;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the screens that show a child: under the top bar, the child bar (layout child_bar) pages
 * through the parent's children; choosing another one stores it and calls onChildChanged(). It
 * also fetches and caches the centre info.
 */
public abstract class TopBarActivity extends CustomActivity {

    /** Today, in the form the service's dated calls take. */
    protected String date;
    /** Set by a screen whose title waits for the centre name. */
    protected boolean centerNameRequested = false;

    private ViewPager childPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        date = GeneralUtils.getCurrentDate();
        initChildBar();
        getCenterInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen may have chosen another child meanwhile.
        int selected = application.preferenceAccess.getCurrentChildSelected();
        if (childPager != null && childPager.getAdapter() != null && childPager.getCurrentItem() != selected)
            childPager.setCurrentItem(selected, false);
    }

    /**
     * Called after the user picks another child in the child bar; the new child is already
     * stored in preferenceAccess.
     */
    protected void onChildChanged() {
    }

    public void hideTopScrollBar() {
        findViewById(R.id.child_bar).setVisibility(View.GONE);
    }

    public void showChildImage(String url) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(ConstantStrings.FRAGMENT_TAG_CHILD_PROFILE_PIC);
        if (null != fragment)
            fm.beginTransaction().remove(fragment).commit();
        ChildImagePreviewFragment.newInstance(url).show(fm, ConstantStrings.FRAGMENT_TAG_CHILD_PROFILE_PIC);
    }

    private void initChildBar() {
        // After a restart the list is gone; LoginActivity cached it.
        if (application.childrenList == null) {
            ChildBean[] children = application.cachingPreferences.loadChild(ConstantStrings.PREF_CACHECHILDREN, "0",
                    application.preferenceAccess.getLang());
            if (children != null)
                application.childrenList = Arrays.asList(children);
        }
        childPager = (ViewPager) findViewById(R.id.vp_child_bar);
        if (application.childrenList == null)
            return;
        childPager.setAdapter(new ChildPagerAdapter(getSupportFragmentManager()));
        childPager.setCurrentItem(application.preferenceAccess.getCurrentChildSelected());
        // Added after the first position is set, so only the user's choice changes the child.
        childPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ChildBean child = application.childrenList.get(position);
                application.preferenceAccess.setCurrentChildSelected(position);
                application.preferenceAccess.setCurrentChildID(String.valueOf(child.childid));
                application.preferenceAccess.setCurrentChildName(child.childname);
                onChildChanged();
            }
        });
    }

    private void getCenterInfo() {
        final String lang = application.preferenceAccess.getLang();
        CareCenterBean[] cached = application.cachingPreferences.loadInfo(ConstantStrings.PREF_CACHEINFO, "-1", lang);
        if (cached != null)
            application.careCenterBeans = cached;

        HttpUtils icHttp = retrofit.create(HttpUtils.class);
        Call<CareCenterBean[]> call = icHttp.GetCenterInfo(application.preferenceAccess.getProviderId(), lang);
        call.enqueue(new Callback<CareCenterBean[]>() {
            @Override
            public void onResponse(Response<CareCenterBean[]> response) {
                if (response.isSuccess() && response.code() == ConstantStrings.STATUS_OK && response.body() != null) {
                    CareCenterBean[] result = response.body();
                    application.cachingPreferences.storeData(result, ConstantStrings.PREF_CACHEINFO, "-1", lang);
                    application.careCenterBeans = result;
                    // MsgActivity's action-log entry goes under this id.
                    if (result.length > 0)
                        application.preferenceAccess.setCenterID(result[0].centerID);
                    if (centerNameRequested && result.length > 0) {
                        setCustomTitle(result[0].name);
                        centerNameRequested = false;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    private class ChildPagerAdapter extends FragmentStatePagerAdapter {

        ChildPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ChildFragment.newInstance(position, application.childrenList.get(position),
                    application.childrenList.size());
        }

        @Override
        public int getCount() {
            return application.childrenList.size();
        }
    }
}
