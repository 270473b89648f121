/*
 * Drives the report pager through a fetch-then-cache cycle. getReports requests the current
 * child's reports and stores a successful body under PREF_CACHEREPORT, keyed by child and
 * language. setReportData then rebuilds the pager from that cache. The cycle runs on creation and
 * again when the child bar switches child, reading the child id and language fresh each time.
 * getFragment builds each page from the list held in reports.
 */
package com.raltazo.kids.reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.raltazo.kids.R;
import com.raltazo.kids.beans.report.ReportDataBean;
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

/**
 * Pager of daily reports for the current child. Each page shows one ReportDataBean.
 */
public class ReportActivity extends PagerActivity {

    /**
     * Set only by setReportData; getFragment reads it by page index, so it must hold at least
     * itemsCount entries.
     */
    private List<ReportDataBean> reports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request only starts here; its result arrives later through the Retrofit callback on
        // the main thread.
        getReports();
        showMainBtn();
        setCustomTitle(R.string.title_activity_report);
    }

    @Override
    protected void onChildChanged() {
        getReports();
    }

    @Override
    protected Fragment getFragment(int position) {
        return ReportFragment.newInstance(position, itemsCount, reports.get(position));
    }

    @Override
    public void setContentView() {
        this.setContentView(R.layout.report_activity);
    }

    /**
     * Fetches reports, then always renders from the cache, so a failed call still shows the last
     * stored reports for this child and language.
     */
    public void getReports() {
        mProgressDialog.show();
        String parentID = application.preferenceAccess.getProviderId();
        final String currentlang = application.preferenceAccess.getLang();
        // These are final so the callback stores and reads the cache under this request's child
        // and language, even if the user switches child before it returns.
        final String childid = String.valueOf(application.preferenceAccess.getCurrentChildID());
        HttpUtils icHttp = retrofit.create(HttpUtils.class);

        Call<ReportDataBean[]> call = icHttp.GetReports(childid, parentID, currentlang);

        call.enqueue(new retrofit2.Callback<ReportDataBean[]>() {
            @Override
            public void onResponse(Response<ReportDataBean[]> response) {
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                int statusCode = response.code();
                if (response.isSuccess()) {
                    // Only a STATUS_OK response is cached; any other 2xx code stores nothing, and
                    // the older cache is still shown.
                    if (statusCode == ConstantStrings.STATUS_OK) {
                        ReportDataBean[] result = response.body();
                        application.cachingPreferences.storeData(result, ConstantStrings.PREF_CACHEREPORT, childid, currentlang);
                    }
                } else {
                    // An HTTP error shows a toast but, like a network failure, still falls through
                    // to whatever the cache holds.
                    String errorString = getResources().getString(R.string.errorretrieve);
                    Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
                }
                setReportData(childid, currentlang);
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                setReportData(childid, currentlang);
            }
        });
    }

    private void setReportData(String childID, String lang) {
        ReportDataBean[] reportData = application.cachingPreferences.loadReports(ConstantStrings.PREF_CACHEREPORT, childID, lang);

        if (reportData != null) {
            reports = Arrays.asList(reportData);
            itemsCount = reports.size();
            itemsPager = (ViewPager) findViewById(R.id.vp_report);
            // Each render builds a fresh adapter around the current reports and itemsCount.
            itemsPagerAdapter = new itemsPagerAdapter(getSupportFragmentManager());
            // Keeps up to three pages on each side of the current one alive.
            itemsPager.setOffscreenPageLimit(3);
            itemsPager.setAdapter(itemsPagerAdapter);
            itemsPagerAdapter.notifyDataSetChanged();
            // Opens on today's report: reportDate is compared as a dd/MM/yyyy string.
            String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
            // If no report's date matches today, no position is set here.
            for (int i = 0; i < reports.size(); i++) {
                if (today.equals(reports.get(i).reportDate)) {
                    itemsPager.setCurrentItem(i);
                    break;
                }
            }
        } else {
            // With no cache for this child, any pages shown before are cleared before the no-data
            // notice appears.
            if (itemsPagerAdapter != null) {
                itemsPager.setAdapter(null);
                itemsPagerAdapter.notifyDataSetChanged();
            }
            ServiceHelper.noData(true, this);
        }
    }

}
