/*
 * Caches server data per child and language as JSON strings in the default shared preferences,
 * using Gson to turn bean arrays and lists into text and back. Writers and readers must build
 * identical keys. Most use the child_cache_pref format resource with a data key, child ID and
 * language. Album photos use plain concatenation instead, and the house location passes an empty
 * language. Each loader decodes into one fixed bean type, and a load returns null when nothing is
 * stored under its key.
 */
package com.raltazo.kids.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.raltazo.kids.R;
import com.raltazo.kids.beans.report.ReportDataBean;
import com.raltazo.kids.bus.ChildCenterHouseLocationBean;
import com.raltazo.kids.common.Bean;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.events.EventsBean;
import com.raltazo.kids.gallery.GalleryAlbumBean;
import com.raltazo.kids.gallery.GalleryPhotoBean;
import com.raltazo.kids.info.AboutBean;
import com.raltazo.kids.info.CareCenterBean;
import com.raltazo.kids.main.ChildBean;
import com.raltazo.kids.main.MainNotificationBean;
import com.raltazo.kids.menu.MenuBean;
import com.raltazo.kids.msgs.MsgBean;
import com.raltazo.kids.schedule.ScheduleBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CachingPreferences {

    /**
     * This is the same default store that PreferenceAccess uses, so its clearPreferences also
     * removes these cache entries.
     */
    private SharedPreferences preferences;
    private Gson gson;
    /**
     * Package-visible and replaced with a fresh edit() by every store call, so it only ever holds
     * the most recent editor.
     */
    SharedPreferences.Editor editor;
    /**
     * Needed to read the child_cache_pref format string from resources when building keys.
     */
    private Context mContext;

    public CachingPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
        mContext = context;
    }

    /**
     * Wraps the array as a list and writes it as a JSON array. Any Bean subtype is accepted, but
     * it must later be read with the loader for that subtype. apply() updates the in-memory value
     * at once and writes to disk later, so an immediate load already sees the new data.
     */
    public void storeData(Bean[] data,String key,String childID,String lang) {
        List beansList = Arrays.asList(data);
        editor = preferences.edit();
        String json = gson.toJson(beansList);
        // The key parameter is reused to hold the full formatted preference key.
        key = String.format(mContext.getString(R.string.child_cache_pref), key,childID,lang);
        editor.putString(key, json);
        editor.apply();
    }

    public void storeAlbumPhotos(ArrayList<GalleryPhotoBean> data, String key, String childID, int albumId, String lang) {
        editor = preferences.edit();
        String json = gson.toJson(data);
        // Photo keys are plain concatenation, not the format. Key "P", child "12", album 3 and
        // lang "en" give "P12/3en". loadPhotos concatenates the same way.
        editor.putString(key+childID+"/"+albumId+lang,json);
        editor.apply();
    }

    /**
     * Stored with an empty language, so each child has one location entry whatever the language.
     * loadChildCenterHouseLocation passes the same empty string to find it.
     */
    public void storeChildCenterHomeLocation(ChildCenterHouseLocationBean data, String childID) {
        editor = preferences.edit();
        String json = gson.toJson(data);
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),ConstantStrings.PREF_CACHECENTERHOUSELOCATION,childID,"");
        editor.putString(prefKey, json);
        editor.apply();
    }

    /**
     * Returns null when the key was never stored, because Gson yields null for null JSON. Callers
     * must treat null as "nothing cached".
     */
    public MainNotificationBean[] loadNotifcations(String key,String childID,String lang) {
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),key,childID,lang);
        String json = preferences.getString(prefKey,null);
        return gson.fromJson(json,MainNotificationBean[].class);
    }

    /**
     * Uses the same key scheme and the same null-on-miss result as loadNotifcations. Only the
     * target array type differs, as in the loaders below.
     */
    public CareCenterBean[] loadInfo(String key,String childID,String lang) {
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),key,childID,lang);
        String json = preferences.getString(prefKey,null);
        return gson.fromJson(json,CareCenterBean[].class);
    }

    public AboutBean[] loadAbout(String key,String childID,String lang) {
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),key,childID,lang);
        String json = preferences.getString(prefKey,null);
        return gson.fromJson(json,AboutBean[].class);
    }

    public ReportDataBean[] loadReports(String key,String childID,String lang) {
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),key,childID,lang);
        String json = preferences.getString(prefKey,null);
        return gson.fromJson(json,ReportDataBean[].class);
    }

    public ChildBean[] loadChild(String key,String childID,String lang) {
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),key,childID,lang);
        String json = preferences.getString(prefKey,null);
        return gson.fromJson(json,ChildBean[].class);
    }

    public EventsBean[] loadEvents(String key,String childID,String lang) {
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),key,childID,lang);
        String json = preferences.getString(prefKey,null);
        return gson.fromJson(json, EventsBean[].class);
    }

    public ScheduleBean[] loadSchedule(String key,String childID,String lang) {
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),key,childID, lang);
        String json = preferences.getString(prefKey,null);
        return gson.fromJson(json, ScheduleBean[].class);
    }

    public MsgBean[] loadMessages(String key,String childID,String lang) {
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),key,childID, lang);
        String json = preferences.getString(prefKey,null);
        return gson.fromJson(json,MsgBean[].class);
    }

    /**
     * Must concatenate exactly as storeAlbumPhotos does, not use the format resource, or the
     * stored photos are not found.
     */
    public GalleryPhotoBean[] loadPhotos(String key,String child,int albumId,String lang) {
        String json = preferences.getString(key+child+"/"+albumId+lang,null);
        return gson.fromJson(json,GalleryPhotoBean[].class);
    }

    public GalleryAlbumBean[] loadAlbums(String key,String childID,String lang) {
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),key,childID, lang);
        String json = preferences.getString(prefKey,null);
        return gson.fromJson(json,GalleryAlbumBean[].class);
    }

    public MenuBean[] loadMenus(String key,String childID,String lang) {
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),key,childID, lang);
        String json = preferences.getString(prefKey,null);
        return gson.fromJson(json,MenuBean[].class);
    }

    /**
     * Decodes a single object rather than an array, which matches how storeChildCenterHomeLocation
     * writes it.
     */
    public ChildCenterHouseLocationBean loadChildCenterHouseLocation(String childID) {
        String prefKey =String.format(mContext.getString(R.string.child_cache_pref),ConstantStrings.PREF_CACHECENTERHOUSELOCATION,childID, "");
        String json = preferences.getString(prefKey,null);
        return gson.fromJson(json,ChildCenterHouseLocationBean.class);
    }

}
