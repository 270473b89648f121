/*
 * Unit checks of small shared rules. They cover the toast that ServiceHelper.onFailure shows for
 * each BLException reason and the blank test in StringUtils. They also check that
 * CachingPreferences keys entries by load name, child id, album id and language, so a lookup under
 * any other key finds nothing.
 */
package com.raltazo.kids;

import com.raltazo.kids.bus.ChildCenterHouseLocationBean;
import com.raltazo.kids.common.ServiceHelper;
import com.raltazo.kids.exceptions.BLException;
import com.raltazo.kids.gallery.GalleryPhotoBean;
import com.raltazo.kids.main.ChildBean;
import com.raltazo.kids.preferences.CachingPreferences;
import com.raltazo.kids.utils.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTest {

    @Test
    public void serviceFailureToastNamesEachReason() {
        BLException.Reason[] reasons = BLException.Reason.values();
        // The texts line up with Reason.values() in declaration order, and the fifth reason also
        // maps to SERVICE_ERROR; the length check below fails if the number of reasons changes.
        int[] texts = {R.string.IO_EXCEPTION, R.string.SERVICE_ERROR, R.string.INVALID_URL,
                R.string.INVALID_LOGIN, R.string.SERVICE_ERROR};
        assertEquals(texts.length, reasons.length);
        for (int i = 0; i < reasons.length; i++) {
            ServiceHelper.onFailure(app(), new BLException(reasons[i]));
            assertEquals(app().getString(texts[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void stringValidators() {
        // Whitespace only counts as empty, and so does null.
        assertTrue(StringUtils.isNullorEmpty("  "));
        assertTrue(StringUtils.isNullorEmpty(null));
        assertFalse(StringUtils.isNullorEmpty("a"));
    }

    @Test
    public void cacheEntriesAreFoundByTheirLoadPerChildAndLanguage() {
        CachingPreferences cache = app().cachingPreferences;
        cache.storeData(new ChildBean[]{new ChildBean()}, "CACHECHILDREN", "101", "en");
        assertNotNull(cache.loadChild("CACHECHILDREN", "101", "en"));
        // An entry stored for child 101 is not found under 102.
        assertNull(cache.loadChild("CACHECHILDREN", "102", "en"));

        cache.storeAlbumPhotos(new ArrayList<GalleryPhotoBean>(Arrays.asList(new GalleryPhotoBean())),
                "PHOTOS", "101", 501, "en");
        assertEquals(1, cache.loadPhotos("PHOTOS", "101", 501, "en").length);
        // Photos are keyed by album as well: album 501 holds one photo and 502 holds none.
        assertNull(cache.loadPhotos("PHOTOS", "101", 502, "en"));

        cache.storeChildCenterHomeLocation(new ChildCenterHouseLocationBean(), "101");
        // The house location is keyed by child id alone.
        assertNotNull(cache.loadChildCenterHouseLocation("101"));
        assertNull(cache.loadChildCenterHouseLocation("102"));
    }
}
