/*
 * Reads and writes app settings and session values as separate keys in the default shared
 * preferences. These cover language, provider and child selection, registration state, app
 * version, update alerts, sponsor counters, center data and a device UUID. Strings, booleans and
 * ints come back with a fixed default when unset. Version info and center data are stored as Gson
 * JSON and come back null when absent. Every write uses apply(), so the in-memory value changes at
 * once and the disk write happens later.
 */
package com.raltazo.kids.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltazo.kids.beans.CenterAppData;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.update.VersionBean;
import com.raltazo.kids.utils.StringUtils;

import java.util.Map;
import java.util.UUID;

public class PreferenceAccess {
    private SharedPreferences preferences;
    private Gson gson;

    public PreferenceAccess(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
    }

    /*
    * clear stored Data of a specific preference
    * */
    public void clearPreference(String Key) {
        // Removing a key that was never set leaves the store unchanged.
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(Key);
        edit.apply();
    }
    /*
    * Clear All stored Data EXCLUDING Preferences
    * */
    public void clearPreferences() {

        // Removals go through one editor rather than through the map from getAll. The loop
        // therefore never changes the collection it walks, and all removals land in a single
        // apply.
        SharedPreferences.Editor edit = preferences.edit();
        Map<String, ?> keys = preferences.getAll();

        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            String key = entry.getKey();
            // Only the two language keys, image storage, version info and update alerts survive.
            // Everything else in the shared store is removed, including the device UUID, provider
            // and child selection, registration flags, sponsor counters and CachingPreferences
            // entries.
            if (!key.equals(ConstantStrings.PREF_LANG) &&
                    !key.equals(ConstantStrings.PREF_STORE_IMAGES) &&
                    !key.equals(ConstantStrings.PREF_LANGUAGE) &&
                    !key.equals(ConstantStrings.PREF_VERSIONINFO) &&
                    !key.equals(ConstantStrings.PREF_UPDATE_ALERT)){
                edit.remove(key); }
        }
        edit.apply();
    }

    public Boolean getStoreImages() {
        // Falls back to DEFAULT_STORE_IMAGES when never set, so the default is defined in
        // ConstantStrings.
        return preferences.getBoolean(ConstantStrings.PREF_STORE_IMAGES,ConstantStrings.DEFAULT_STORE_IMAGES);
    }

    public String getLang() {
        // Returns an empty string, not null, when no language has been stored yet.
        return preferences.getString(ConstantStrings.PREF_LANG,"");
    }

    public void setLang(String lang) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(ConstantStrings.PREF_LANG,lang);
        edit.apply();
    }

    public String getProviderId() {
        return preferences.getString(ConstantStrings.PREF_PROVIDEDID,"");
    }

    public void setProviderId(String providerId) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(ConstantStrings.PREF_PROVIDEDID,providerId);
        edit.apply();
    }

    public Boolean getAttendance() {
        return preferences.getBoolean(ConstantStrings.PREF_ATTENDANCE,false);
    }

    public void setAttendance(Boolean attendance) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(ConstantStrings.PREF_ATTENDANCE,attendance);
        edit.apply();
    }

    public String getPhoneNumber() {
        return preferences.getString(ConstantStrings.PREF_PHONENUMBER,"");
    }

    public void setPhoneNumber(String phoneNumber) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(ConstantStrings.PREF_PHONENUMBER,phoneNumber);
        edit.apply();
    }

    public String getIPCamURL() {
        return preferences.getString(ConstantStrings.PREF_IPCAMURL,"");
    }

    public void setIPCamURL(String ipCamURL) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(ConstantStrings.PREF_IPCAMURL,ipCamURL);
        edit.apply();
    }


    public void setCurrentChildID(String currentChildID) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(ConstantStrings.PREF_CURRENTCHILDID,currentChildID);
        edit.apply();
    }

    public String getCurrentChildID() {
        return preferences.getString(ConstantStrings.PREF_CURRENTCHILDID,"");
    }

    public void setCurrentChildName(String currentChildName) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(ConstantStrings.PREF_CURRENTCHILDNAME,currentChildName);
        edit.apply();
    }

    public String getCurrentChildName() {
        return preferences.getString(ConstantStrings.PREF_CURRENTCHILDNAME,"");
    }

    public void setCurrentChildSelected(int currentChildSelected) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(ConstantStrings.PREF_CURRENTCHILDSELECTED,currentChildSelected);
        edit.apply();
    }

    /**
     * Returns 0 when unset, which cannot be told apart from a stored 0.
     */
    public int getCurrentChildSelected() {
        return preferences.getInt(ConstantStrings.PREF_CURRENTCHILDSELECTED,0);
    }

    public String getRegID() {
        return preferences.getString(ConstantStrings.PREF_PROPERTYREGID, "");
    }

    public void setRegID(String regid) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(ConstantStrings.PREF_PROPERTYREGID,regid);
        edit.apply();
    }

    public void setIsRegistered(boolean isRegisterd) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(ConstantStrings.PREF_ISREGISTERED,isRegisterd);
        edit.apply();
    }

    public boolean getIsRegistered() {
        // Defaults to false, so a device counts as unregistered until setIsRegistered(true) has
        // run.
        return preferences.getBoolean(ConstantStrings.PREF_ISREGISTERED,false);
    }


    public int getAppVersion() {
        // Returns 0 when no version was ever stored.
        return preferences.getInt(ConstantStrings.PREF_PROPERTYAPPVERSION, 0);
    }

    public void setAppVersion(int appVersion) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(ConstantStrings.PREF_PROPERTYAPPVERSION,appVersion);
        edit.apply();
    }


    public Boolean getUpdateAlertPreference() {
        return preferences.getBoolean(ConstantStrings.PREF_UPDATE_ALERT,ConstantStrings.DEFAULT_SHOWALERTS);
    }

    public void setUpdateAlertPreference(Boolean showUpdates) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(ConstantStrings.PREF_UPDATE_ALERT,showUpdates);
        edit.apply();
    }

    public void clearNewVersion() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(ConstantStrings.PREF_VERSIONINFO);
        edit.apply();
    }

    /**
     * Stored as JSON under the version key. clearNewVersion removes it, while clearPreferences
     * keeps it.
     */
    public void setNewVersionInfo(VersionBean newVersion) {
        SharedPreferences.Editor edit = preferences.edit();
        gson = new Gson();
        String json = gson.toJson(newVersion);
        edit.putString(ConstantStrings.PREF_VERSIONINFO,json);
        edit.apply();
    }

    /**
     * Returns null when no version info is stored. The contains check avoids parsing the empty
     * default string.
     */
    public VersionBean getNewVersionInfo() {
        VersionBean bean = null;
        if (preferences.contains(ConstantStrings.PREF_VERSIONINFO)) {
            gson = new Gson();
            String json = preferences.getString(ConstantStrings.PREF_VERSIONINFO, "");
            bean = gson.fromJson(json, new TypeToken<VersionBean>() {
            }.getType());
        }
        return bean;
    }

    public int getAdCounter() {
        // Starts at 1, not 0, when never written. This counter and getAdCount use separate keys,
        // so the two values change independently.
        return preferences.getInt(ConstantStrings.PREF_SPONSORCOUNTER, 1);
    }

    public CenterAppData getAppCenterProvidedLink() {
        CenterAppData bean = null;
        // Returns null when no center data is stored, and getCenterLandLine relies on that.
        if (preferences.contains(ConstantStrings.PREF_APP_PROVIDED_LINK)) {
            gson = new Gson();
            String json = preferences.getString(ConstantStrings.PREF_APP_PROVIDED_LINK, "");
            bean = gson.fromJson(json, new TypeToken<CenterAppData>() {
            }.getType());
        }
        return bean;
    }

    public String getCenterLandLine() {
        String thephone = "";
        CenterAppData centerAppLinkBean = getAppCenterProvidedLink();
        // Falls back to "" when no center data is stored or its land line is null or empty, so
        // callers always get a non-null string.
        if (centerAppLinkBean != null && !StringUtils.isNullorEmpty(centerAppLinkBean.centerLandLine)) {
            thephone = centerAppLinkBean.centerLandLine;
        }
        return thephone;
    }

    public void setCenterAppProvidedLink(CenterAppData providedLink) {
        SharedPreferences.Editor edit = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(providedLink);
        edit.putString(ConstantStrings.PREF_APP_PROVIDED_LINK,json);
        edit.apply();
    }

    public void setAdCounter(int counter) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(ConstantStrings.PREF_SPONSORCOUNTER,counter);
        edit.apply();
    }

    public void setAdCount(int counter) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(ConstantStrings.PREF_SPONSORCOUNT,counter);
        edit.apply();
    }

    public int getAdCount() {
        // Falls back to DEFAULT_SPONSOR_POP_COUNT when never set.
        return preferences.getInt(ConstantStrings.PREF_SPONSORCOUNT, ConstantStrings.DEFAULT_SPONSOR_POP_COUNT);
    }



    /**
     * The ID is created on first call and kept after that. A new one is generated only when the
     * key is missing or empty, for example after clearPreferences has removed it.
     */
    public void setDeviceUniqueID() {
        //Do not Modify if already set
        if (!preferences.contains(ConstantStrings.PREF_DEVICE_UUID) || StringUtils.isNullorEmpty(getDeviceUniqueID())) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(ConstantStrings.PREF_DEVICE_UUID, UUID.randomUUID().toString());
            edit.apply();
        }
    }

    public String getDeviceUniqueID() {
        return preferences.getString(ConstantStrings.PREF_DEVICE_UUID,"");  }

    public String getCenterID() {
        // Returns an empty string when no center ID is stored.
        return preferences.getString(ConstantStrings.PREF_CENTER_ID,"");  }

    public void setCenterID(String centerID) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(ConstantStrings.PREF_CENTER_ID,centerID);
        edit.apply();
    }

}
