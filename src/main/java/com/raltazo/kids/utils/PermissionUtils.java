/*
 * Checks and requests runtime phone permissions through the support library's compat helpers,
 * which report the activity's current grants.
 */
package com.raltazo.kids.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.raltazo.kids.common.ConstantStrings;

public class PermissionUtils {

    /**
     * True only while CALL_PHONE is granted.
     */
    public static boolean checkCallPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The permission TelephonyManager.getLine1Number needs.
     */
    public static boolean checkSMSPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the call permission; the answer comes to the activity's onRequestPermissionsResult
     * with request code 333.
     */
    public static void requirePhonePermission(Activity activity) {
        // The request is asynchronous and returns before the user answers. Callers must wait for
        // the result callback rather than recheck straight after this call.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                ConstantStrings.REQUEST_PHONE_ASK_PERMISSIONS);
    }
}
