package com.raltazo.kids;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.raltazo.kids.bus.ChildCenterHouseLocationBean;
import com.raltazo.kids.common.ServiceHelper;
import com.raltazo.kids.exceptions.BLException;
import com.raltazo.kids.gallery.GalleryPhotoBean;
import com.raltazo.kids.main.ChildBean;
import com.raltazo.kids.preferences.CachingPreferences;
import com.raltazo.kids.update.VersionBean;
import com.raltazo.kids.utils.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTest {

    @Test
    public void serviceFailureToastNamesEachReason() {
        BLException.Reason[] reasons = BLException.Reason.values();
        int[] texts = {R.string.IO_EXCEPTION, R.string.SERVICE_ERROR, R.string.INVALID_URL,
                R.string.INVALID_LOGIN, R.string.SERVICE_ERROR};
        assertEquals(texts.length, reasons.length);
        for (int i = 0; i < reasons.length; i++) {
            ServiceHelper.onFailure(app(), new BLException(reasons[i]));
            assertEquals(app().getString(texts[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void clearPreferencesKeepsOnlyItsFiveKeys() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        prefs.edit().putBoolean("storeimages", false).putString("language", "fr").apply();
        app().preferenceAccess.setLang("ar");
        app().preferenceAccess.setNewVersionInfo(new VersionBean());
        app().preferenceAccess.setUpdateAlertPreference(false);
        app().preferenceAccess.setProviderId(PARENT);
        app().preferenceAccess.setCurrentChildID("101");
        app().preferenceAccess.clearPreferences();
        assertEquals(new HashSet<String>(Arrays.asList("LANG", "storeimages", "language", "PREF_VERSIONINFO",
                "PREF_UPDATE_ALERT")), prefs.getAll().keySet());
        assertEquals("ar", app().preferenceAccess.getLang());
        assertFalse(app().preferenceAccess.getUpdateAlertPreference());
    }

    @Test
    public void stringValidators() {
        assertTrue(StringUtils.validPhone(" 514-555-0101 "));
        assertFalse(StringUtils.validPhone("114-555-0101"));
        assertFalse(StringUtils.validPhone("5145550101"));
        assertTrue(StringUtils.validZipCode("12345-6789"));
        assertFalse(StringUtils.validZipCode("1234"));
        assertTrue(StringUtils.validEmail("info@sunnydays.example.org"));
        assertFalse(StringUtils.validEmail("info@sunnydays"));
        assertTrue(StringUtils.validUrl("https://sunnydays.example.org/parents"));
        assertFalse(StringUtils.validUrl("ftp://sunnydays.example.org"));
        assertFalse(StringUtils.validUrl(null));
        assertTrue(StringUtils.isNumeric(" 42 "));
        assertFalse(StringUtils.isNumeric("3000000000"));
        assertTrue(StringUtils.isNullorEmpty("  "));
        assertTrue(StringUtils.isNullorEmpty(null));
        assertFalse(StringUtils.isNullorEmpty("a"));
    }

    @Test
    public void cacheEntriesAreFoundByTheirLoadPerChildAndLanguage() {
        CachingPreferences cache = app().cachingPreferences;
        cache.storeData(new ChildBean[]{new ChildBean()}, "CACHECHILDREN", "101", "en");
        assertNotNull(cache.loadChild("CACHECHILDREN", "101", "en"));
        assertNull(cache.loadChild("CACHECHILDREN", "102", "en"));
        assertNull(cache.loadChild("CACHECHILDREN", "101", "fr"));

        cache.storeAlbumPhotos(new ArrayList<GalleryPhotoBean>(Arrays.asList(new GalleryPhotoBean())),
                "PHOTOS", "101", 501, "en");
        assertEquals(1, cache.loadPhotos("PHOTOS", "101", 501, "en").length);
        assertNull(cache.loadPhotos("PHOTOS", "101", 502, "en"));
        assertNull(cache.loadPhotos("PHOTOS", "101", 501, "ar"));

        cache.storeChildCenterHomeLocation(new ChildCenterHouseLocationBean(), "101");
        assertNotNull(cache.loadChildCenterHouseLocation("101"));
        assertNull(cache.loadChildCenterHouseLocation("102"));
    }
}
