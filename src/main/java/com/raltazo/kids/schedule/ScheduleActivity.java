/*
 * Fetches the current child's schedule from the server, caches it per child and language, then
 * builds the day pager from that cache. The request runs asynchronously; success, an error
 * response and a network failure all end in setScheduleData, so a cached schedule is still shown
 * when the fetch fails. setScheduleData fills schedules and itemsCount before installing a new
 * adapter, which then asks getFragment for one page per day. After loading, the pager jumps to the
 * page whose date is today.
 */
package com.raltazo.kids.schedule;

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

public class ScheduleActivity extends PagerActivity {


    /**
     * Filled only by setScheduleData; getFragment indexes it, so it must be set before any adapter
     * asks for pages.
     */
    private List<ScheduleBean> schedules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only starts the request; the pager stays empty until the callback runs setScheduleData.
        getSchedule();
        showMainBtn();
        setCustomTitle(R.string.title_activity_schedule);

    }

    @Override
    protected void onChildChanged() {
        // A different child needs its own cache key, so the whole load runs again.
        getSchedule();
    }

    @Override
    protected Fragment getFragment(int position) {
        // position is a valid index because itemsCount was set from schedules.size() before the
        // adapter was created.
        return ScheduleFragment.newInstance(position, itemsCount, schedules.get(position));
    }

    @Override
    public void setContentView() {
        this.setContentView(R.layout.schedule_activity);
    }

    public void getSchedule() {
        // loading data
        mProgressDialog.show();
        String parentID = application.preferenceAccess.getProviderId();
        final String currentlang = this.application.preferenceAccess.getLang();
        final String childid = String.valueOf(application.preferenceAccess.getCurrentChildID());
        final HttpUtils icHttp = retrofit.create(HttpUtils.class);

        Call<ScheduleBean[]> call = icHttp.GetSchedule(childid, parentID, date, currentlang);

        call.enqueue(new retrofit2.Callback<ScheduleBean[]>() {
            @Override
            public void onResponse(Response<ScheduleBean[]> response) {
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                int statusCode = response.code();
                if (response.isSuccess()) {
                    // A successful response with any other status leaves the cache untouched, so
                    // older data for this child is shown instead.
                    if (statusCode == ConstantStrings.STATUS_OK) {
                        ScheduleBean[] result = response.body();
                        // The cache key is child id plus language, so switching either reads a
                        // separate entry.
                        application.cachingPreferences.storeData(result, ConstantStrings.PREF_CACHESCHEDULE, childid, currentlang);
                    }
                } else { // error response

                    String errorString = ScheduleActivity.this.getResources().getString(R.string.errorretrieve);
                    Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG)
                            .show();
                }
                // Runs for both branches: fresh data if it was just stored, otherwise whatever was
                // cached before, or the no-data path if nothing was.
                setScheduleData(childid, currentlang);
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                // On network failure, cached data is the only source.
                setScheduleData(childid, currentlang);

            }
        });

    }

    private void setScheduleData(String childID, String lang) {
        ScheduleBean[] scheduleData = application.cachingPreferences.loadSchedule(ConstantStrings.PREF_CACHESCHEDULE, childID, lang);

        // null means nothing was ever cached for this child and language.
        if (scheduleData != null) {
            application.scheduleBeans = scheduleData;// saving schedule data
            schedules = Arrays.asList(scheduleData);
            itemsCount = schedules.size();
            itemsPager = (ViewPager) findViewById(R.id.vp_schedule);
            // A fresh adapter each load makes the pager drop pages built from the previous child's
            // data.
            itemsPagerAdapter = new itemsPagerAdapter(getSupportFragmentManager());
            // Set number of items to be loaded(pages to be loaded)
            itemsPager.setOffscreenPageLimit(5);
            itemsPager.setAdapter(itemsPagerAdapter);
            itemsPagerAdapter.notifyDataSetChanged();
            // on load current day should load by default
            for (int i = 0; i < Arrays.asList(scheduleData).size(); i++) {
                ScheduleBean schedule = Arrays.asList(scheduleData).get(i);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Date date = new Date();
                String today = dateFormat.format(date);
                // Both sides use zero-padded day/month/year text, so the bean dates must use that
                // same form; with no match the pager stays on the first page.
                if (today.equals(schedule.scheduleDate)) {
                    itemsPager.setCurrentItem(i);
                    break;
                }

            }

        } else {
            // Pages from an earlier load are removed only if a pager was set up before; on the
            // first empty load there is nothing to clear.
            if (itemsPagerAdapter != null) {
                itemsPager.setAdapter(null);
                itemsPagerAdapter.notifyDataSetChanged();
            }
            ServiceHelper.noData(true, this);
        }
    }

}
