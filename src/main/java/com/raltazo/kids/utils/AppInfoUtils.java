/*
 * Gathers app and device details for a feedback report. Version name and code come from the
 * PackageManager entry for this package, and each falls back to an empty string if the lookup
 * fails. getUniqueDeviceId joins several device identifiers, using an empty string for any that
 * cannot be read, and hashes the result with MD5 into 32 uppercase hex characters. buildReportBody
 * combines all of these into an HTML body. The only state is the Context given to the constructor.
 */
package com.raltazo.kids.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.raltazo.kids.common.ConstantStrings;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtils {
    private static final String TAG = AppInfoUtils.class.getSimpleName();

    private Context context;

    public AppInfoUtils(Context context) {
        this.context = context;
    }


    /**
     * ConstantStrings.VERSION is used as a format string and is filled with the version name and
     * then the numeric code. If getVersionCode returned "", parseInt throws, and the constant is
     * returned unformatted.
     */
    public String getVersionString() {
        String version = ConstantStrings.VERSION;
        try {
            String versionName = getVersionName();
            int versionCode = Integer.parseInt(getVersionCode());

            version = String.format(version, versionName, versionCode);
        } catch (Exception e) {
            LogWrapper.e(TAG, "Error Reason:", e);
        }

        return version;
    }

    public String getVersionName() {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
            LogWrapper.e(TAG, "Error Reason:", e);
        }

        return versionName;
    }

    public String getVersionCode() {
        String versionCode;
        try {
            // versionCode is an int on PackageInfo and is converted to text here; getVersionString
            // parses it back with parseInt.
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            versionCode = "";
            LogWrapper.e(TAG, "Error Reason:", e);
        }

        return versionCode;
    }

    /**
     * Each source is read in its own try block, so a missing permission or missing hardware for
     * one source only blanks that part. The hash still changes whenever any part changes.
     */
    @SuppressLint("DefaultLocale")
    public String getUniqueDeviceId() {
        // Get IMEI Code
        // Requires READ_PHONE_STATE
        String m_szImei = "";
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            m_szImei = TelephonyMgr.getDeviceId();
        } catch (Exception e) {
        }
        // Null results are turned into "" before joining, because Java string concatenation would
        // otherwise insert the literal text "null".
        if (m_szImei == null) {
            m_szImei = "";
        }

        // Pseudo-unique ID built from build property lengths
        String m_szDevIDShort = "";
        try {
            // After the fixed prefix "35", there is one digit per Build field, each being that
            // field's length mod 10. For example, a BOARD of length 12 contributes 2 and a BRAND
            // of length 7 contributes 7.
            m_szDevIDShort =
                    "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                            + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                            + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                            + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                            + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                            + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                            + (Build.USER.length() % 10); // 13 digits
        } catch (Exception e) {
        }

        // The ANDROID ID
        String m_szAndroidID = "";
        try {
            m_szAndroidID = Settings.Secure.getString(context.
                    getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        if (m_szAndroidID == null) {
            m_szAndroidID = "";
        }

        // WLAN MAC Address
        String m_szWLANMAC = "";
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        if (m_szWLANMAC == null) {
            m_szWLANMAC = "";
        }

        // BT ADDRESS
        String m_szBTMAC = "";
        try {
            // getDefaultAdapter returns null on devices without Bluetooth; the resulting exception
            // is caught and the address stays "".
            m_szBTMAC = BluetoothAdapter.getDefaultAdapter().getAddress();
        } catch (Exception e) {
        }
        if (m_szBTMAC == null) {
            m_szBTMAC = "";
        }

        // Get Total
        String m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID
                + m_szWLANMAC + m_szBTMAC;

        // compute md5
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogWrapper.e(TAG, "Error Reason:", e);
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());

        // get md5 bytes
        byte[] p_md5Data = m.digest();

        // create a hex string
        String m_szUniqueID = new String();
        for (int i = 0; i < p_md5Data.length; i++) {
            // Masking with 0xFF turns a signed byte into the range 0–255. For example, the byte -1
            // becomes 255, which gives "ff".
            int b = (0xFF & p_md5Data[i]);
            // if it is a single digit, make sure it have 0 in front (proper
            // padding)
            if (b <= 0xF)
                m_szUniqueID += "0";
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        } // hex string to uppercase

        // MD5 yields 16 bytes, so the result is always 32 hex characters, shown in uppercase.
        return m_szUniqueID.toUpperCase();
    }

    /**
     * The body is HTML, using <br/> line breaks and an <hr> separator. It opens with a placeholder
     * for the user's description, followed by key:value troubleshooting lines. Building it calls
     * getVersionName, getVersionCode and getUniqueDeviceId, so each call repeats the
     * PackageManager lookups and the MD5 hash.
     */
    public String buildReportBody() {
        String body = "<b>Description of Problem or Feedback:</b><br/><br/>";
        body += "(insert problem description here)<br/><br/><br/><br/><br/><hr>";
        body += "<b>Troubleshooting information:</b><br/>";
        body += "appName:" + ConstantStrings.APPLICATION_NAME;
        body += "<br/>appVersion:" + getVersionName();
        body += "<br/>appBuild:" + getVersionCode();
        body += "<br/>appInstanceId:" + getUniqueDeviceId();
        body += "<br/>deviceModel:" + getDeviceModel();
        body += "<br/>deviceSystemName:" + "Android";
        body += "<br/>deviceSystemVersion:" + android.os.Build.VERSION
                .RELEASE;
        body += "<br/>deviceModel:" + android.os.Build.MODEL;
        body += "<br/>";

        return body;
    }

    // Device Name
    public String getDeviceModel() {
        // The manufacturer and model are joined with an underscore; for example, manufacturer M
        // and model X give "M_X".
        return android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
    }
}
