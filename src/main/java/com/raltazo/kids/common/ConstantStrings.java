/*
 * Holds the application's shared constants: header and request parameter keys, service endpoint
 * paths that are joined onto a base URL, shared-preference keys, intent and fragment keys,
 * permission request codes and validation patterns. Nearly every member is public static final,
 * but the three firebase URL strings are static and not final, so they can be reassigned at
 * runtime. A private helper adds the package name as a prefix to a few intent keys and one action
 * name while the class initializes, so those values differ from the bare text passed in.
 */
package com.raltazo.kids.common;

import java.util.Locale;

/**
 * Class to hold the constant values used throughout the application
 */

public class ConstantStrings {

    /**
     * Header keys are all lower case, while the PARAM_ keys below mix upper and lower case, so
     * each key must be used exactly as spelled.
     */
    public static final String HEADER_APPID = "appid";

    public static final String HEADER_LANG = "lang";
    public static final String HEADER_CHILDID = "childid";
    public static final String HEADER_PARENTID = "parentid";
    public static final String HEADER_REQUESTDATE = "requestdate";
    public static final String HEADER_DEVICE = "device";

    //Constants
    public static final String APPLICATION_NAME = "ICare";

    /**
     * A string, not a number, so it can be sent as text without conversion.
     */
    public static final String ANDROID_TYPE = "2";

    /**
     * "language" is a different key from PREF_LANG ("LANG") further down, so a value stored under
     * one is not found under the other.
     */
    public static final String PREF_LANGUAGE = "language";

    // Values
    public static final int STATUS_OK = 200;
    /**
     * These are the standard HTTP status codes for OK, Accepted, Unauthorized and Bad Request.
     */
    public static final int STATUS_ACCEPTED = 202;
    public static final int STATUS_UNAUTHORIZED = 401;
    public static final int STATUS_BADREQUEST = 400;

    /**
     * The read default is three times the connect default.
     */
    public static final int DEFAULT_READ_TIMEOUT_MINUTES = 3;
    public static final int DEFAULT_CONNECT_TIMEOUT_MINUTES = 1 ;

    // Request parameter keys
    public static final String PARAM_MESSAGEBODY = "Messagebody";
    /**
     * Key spellings mix cases ("Phone", "childId", "deviceid"), so lookups by these keys must
     * match the exact case.
     */
    public static final String PARAM_PHONE = "Phone";
    public static final String PARAM_CHILDID = "childId";
    public static final String PARAM_EVENTID = "eventId";
    public static final String PARAM_DEVICEID = "deviceid";
    public static final String PARAM_VERSION = "version";

    public static final String PARAM_ALBUMID = "albumId";
    public static final String PARAM_PAGE_OFFSET = "pageOffset";
    public static final String PARAM_PARTICIPATING = "is_participating";

   /**
    * Ends with a slash and the relative paths below do not start with one, so joining them gives a
    * single separator, e.g. URL_BASE + URL_LOGIN ends in "iCareService.svc/Authenticated".
    */
   public static final String URL_BASE = "https://service.example/CareService/iCareService.svc/";
    public static final String URL_LOGIN = "Authenticated";
    public static final String URL_ATTENDANCE = "childattendance/";
    public static final String URL_CENTERHOUSELOCATION = "ChildCenterHouseLocation";
    public static final String URL_BUS = "bus";
    public static final String URL_CHILD = "child/";
    public static final String URL_EVENTS = "events";
    /**
     * Same text as URL_EVENTS plus a trailing slash, so appending a segment to it adds a new path
     * level.
     */
    public static final String URL_EVENTSS = "events/";
    public static final String URL_MSGS="Messages";
    public static final String URL_MSGSHistory="historymessages";
    public static final String URL_FOOD = "getMenu";
    public static final String URL_GETPHOTOALBUMS = "getChildAlbums/";
    public static final String URL_PHOTOALBUM = "PhotoAlbums/";
    public static final String URL_REGISTERDEVICES = "RegisterDevice";
    public static final String URL_ABOUTCARECENTER = "AboutCareCenter";
    public static final String URL_CENTER_PROVIDED_APP_DATA = "getCenterParentAppData";

    public static final String URL_MESSAGE = "message/";
    public static final String URL_report = "report/";
    public static final String URL_NEWS = "getChildNotifications/";
    public static final String URL_SCHEDULE = "getSchedule";
    public static final String URL_reportP = "getParentReports/";
    public static final String URL_SPONSOR = "Sponsor";
    public static final String URL_SPONSORCOUNT = "SponsorCount";
    public static final String URL_ABOUTICARE = "AboutICare";


    /**
     * Unlike the service URLs these are not final, so code anywhere in the app can replace them at
     * runtime.
     */
    public static String URL_FIRE_BASE = "https://your-project-id.firebaseio.com/";
    public static String URL_FIRE_BASE_APP = "iCareKids/";
    public static String URL_FIRE_BASE_ACTION_LOG = "Messaging/ActionLog/";

    /**
     * The placeholders {childId}, {albumId} and {pageOffset} use the same spelling as
     * PARAM_CHILDID, PARAM_ALBUMID and PARAM_PAGE_OFFSET, and {version} in URL_APPUPDATE matches
     * PARAM_VERSION.
     */
    public static final String URL_GET_CHILD_ALBUM_PHOTOS = "getChildAlbumPhotos/{childId}/{albumId}/{pageOffset}";
    public static final String URL_GET_CHILD_EVALUATION_REPORTS = "getParentEvaluationReports/";
    public static final String URL_APPUPDATE = "CheckForUpdate/{version}";



    // Shared Preferences Values
    public static final String PREF_SPONSORCOUNT = "SPONSOR_COUNT";
    public static final String PREF_SPONSORCOUNTER = "SPONSOR_COUNTER";
    public static final String PREF_ISREGISTERED = "ISREGISTERED";
    public static final String PREF_CACHEEVENTS = "EVENTS";
    public static final String PREF_CACHENOTIFICATION = "CACHENOTIFICATION";
    public static final String PREF_CACHEBUS = "CACHEBUS";
    public static final String PREF_CACHEMESSAGE="CACHEMESSAGE";
    public static final String PREF_CURRENTCHILDID = "CURRENTCHILDID";
    public static final String PREF_CURRENTCHILDNAME = "CURRENTCHILDNAME";
    public static final String PREF_CARECENTERID = "CARECENTERID";
    public static final String PREF_CACHECHILDREN = "CACHECHILDREN";
    public static final String PREF_CACHEREPORT="CACHE_REPORT";
    public static final String PREF_CACHEINFO = "CACHEINFO";
    public static final String PREF_CACHEALBUM = "CACHEALBUM";
    public static final String PREF_CACHEPHOTO = "CACHEPHOTO";
    public static final String PREF_IPCAMURL = "IPCAMURL";
    public static final String PREF_CACHESCHEDULE = "CACHESCHEDULE";
    public static final String PREF_CACHEDURLS = "CACHEDURLS";
    /**
     * Unlike most cache keys here, the stored text keeps its PREF_ prefix, so it is not just the
     * constant name with PREF_ removed.
     */
    public static final String PREF_CACHECENTERHOUSELOCATION = "PREF_CACHECENTERHOUSELOCATION";
    public static final String PREF_PHONENUMBER = "PHONENUMBER";

    public static final String PREF_USERTOKEN = "USERTOKEN";
    public static final String PREF_CURRENTCHILDSELECTED = "CURRENTCHILDSELECTED";
    public static final String PREF_LANG ="LANG";

    public static final String PREF_PROPERTYREGID = "PROPERTYREGID";
    public static final String PREF_PROPERTYAPPVERSION = "PROPERTYAPPVERSION";
    public static final String PREF_PROVIDEDID = "PROVIDEDID";
    public static final String PREF_CHECKUPDATE = "PREF_CHECKUPDATE";
    public static final String PREF_UPDATE_ALERT = "PREF_UPDATE_ALERT";

    /**
     * This key's text is lower case, unlike most keys around it.
     */
    public static final String PREF_STORE_IMAGES = "storeimages";
    public static final String PREF_VERSIONINFO = "PREF_VERSIONINFO";
    public static final String PREF_APP_PROVIDED_LINK = "PREF_APP_PROVIDED_LINK";
    public static final String PREF_CACHEABOUT ="CACHEABOUT";
    public static final String PREF_ADCOUNTER = "AD_COUNTER";

    public static final String PREF_ATTENDANCE = "ATTENDANCE";
    public static final String PREF_CACHEMENU = "CACHEMENU";

    // Prefixes the key with the app's package name
    private static String concatApplicationID(String key) {
        // Locale.ENGLISH keeps the formatting independent of the device locale; e.g.
        // "INTENT_KEY_ALBUM_ID" becomes "com.raltazo.kids.INTENT_KEY_ALBUM_ID".
        return String.format(Locale.ENGLISH, "%s.%s", "com.raltazo.kids", key);
    }

    //sending notification broadcast intent key
    public static final String ACTION_DISPLAY_MESSAGE = "com.raltazo.kids.DISPLAY_MESSAGE";

    // intent filter constants
    public static final String INTENT_UPDATE = "INTENT_UPDATE";

    //Default values
    public static final Boolean DEFAULT_SHOWALERTS = true;
    /**
     * Boxed Boolean rather than boolean, so callers get an object that is unboxed when used in a
     * condition.
     */
    public static final Boolean DEFAULT_STORE_IMAGES = true;

    /**
     * Ends with an open "id=" query parameter, so an application id must be appended to it to form
     * a complete store link.
     */
    public static final String MARKET_URL  = "https://play.google.com/store/apps/details?id=";

    //Fragment tags
    public static final String FRAGMENT_TAG_CHILD_PROFILE_PIC = "FRAGMENT_TAG_CHILD_PROFILE_PIC";
    public static final String FRAGMENT_TAG_EVALUATION_REPORTS = "FRAGMENT_TAG_EVALUATION_REPORTS";

    //Permission request codes
    public static final int REQUEST_LOCATION_ASK_PERMISSIONS = 111;
    /**
     * The three request codes are distinct, so a permission result can be matched to the request
     * that caused it.
     */
    public static final int REQUEST_STORAGE_ASK_PERMISSIONS = 222;
    public static final int REQUEST_PHONE_ASK_PERMISSIONS = 333;

    //Input Validations
    public static final String REGEX_PHONE = "^[2-9]\\d{2}-\\d{3}-\\d{4}$";
    /**
     * REGEX_PHONE above requires three dash-separated digit groups of 3, 3 and 4 with a first
     * digit from 2 to 9, e.g. "212-555-0199"; REGEX_ZIP accepts five digits with an optional dash
     * and four more, e.g. "12345" or "12345-6789".
     */
    public static final String REGEX_ZIP = "^\\d{5}(-\\d{4})?$";
    public static final String REGEX_EMAIL = "\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
    /**
     * Only http or https schemes match.
     */
    public static final String REGEX_URL = "(http|https)://([a-zA-Z0-9.]|%[0-9A-Za-z]|:[0-9]?+|/[\\w-]*+)*";

    // Version String
    public static final String VERSION = "ICare v%s (b%d)";

    //Intent Extras
    public static final String INTENT_KEY_MAGEURL = "INTENT_KEY_IMAGEURL";

    public static final String LIST_INDEX = "listIndexExtra";

    public static final int DEFAULT_SPONSOR_POP_COUNT = 10;

    /**
     * These static initializers call concatApplicationID while the class loads, so they hold the
     * package-prefixed text and not the literal passed in.
     */
    public static final String INTENT_KEY_ALBUM_NAME = concatApplicationID("INTENT_KEY_ALBUM_NAME");
    public static final String INTENT_KEY_ALBUM_ID = concatApplicationID("INTENT_KEY_ALBUM_ID");
    public static final String INTENT_KEY_SELECTED_IMAGE = concatApplicationID("INTENT_KEY_SELECTED_IMAGE");

    //Pref Keys
    public static final String PREF_DEVICE_UUID = "PREF_DEVICE_UUID";
    public static final String PREF_CENTER_ID = "PREF_CENTER_ID";

    //Update
    public static final String CHILD_ACTION_CHANGED = concatApplicationID("ACTION_CHANGED");
}
