package com.raltazo.kids.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.info.CareCenterBean;
import com.raltazo.kids.preferences.CachingPreferences;
import com.raltazo.kids.preferences.PreferenceAccess;
import com.raltazo.kids.update.UpdateDialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GeneralUtils {

    // Dates sent to the service: "requestdate" of the dated calls, and the attendance day.
    private static final String SERVICE_DATE = "dd/MM/yyyy";
    private static final String SERVICE_MMDD_DATE = "MM/dd/yyyy";
    // The service's date-times, in GMT, as the message times are.
    private static final String SERVICE_DATE_TIME = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The optional update popup, with the stored new version's notes.
     */
    public static void showUpdatePopup(Activity activity) {
        activity.startActivity(new Intent(activity, UpdateDialogActivity.class));
    }

    /**
     * Opens this app's store page.
     */
    public static void updateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(ConstantStrings.MARKET_URL + activity.getPackageName())));
    }

    /**
     * The age at today of a child born at the given time, in years and months.
     */
    public static String getAge(Context context, long birthDate) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthDate);
        Calendar today = Calendar.getInstance();
        int months = (today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)) * 12
                + today.get(Calendar.MONTH) - dob.get(Calendar.MONTH);
        if (today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))
            months--;
        if (months < 0)
            months = 0;
        return context.getString(R.string.age_years_months, months / 12, months % 12);
    }

    /**
     * Today as the service's dated calls take it (day first).
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(SERVICE_DATE, Locale.ENGLISH).format(new Date());
    }

    /**
     * Today, month first, as the attendance call takes it.
     */
    public static String getMMDDCurrentDate() {
        return new SimpleDateFormat(SERVICE_MMDD_DATE, Locale.ENGLISH).format(new Date());
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static boolean checkLocationPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The centre name from the cached centre info, or "" when none is cached.
     */
    public static String getSavedCenterName(CachingPreferences cachingPreferences, PreferenceAccess preferenceAccess) {
        CareCenterBean[] centerBean = cachingPreferences.loadInfo(ConstantStrings.PREF_CACHEINFO, "-1", preferenceAccess.getLang());
        if (centerBean != null && centerBean.length > 0)
            return centerBean[0].name;
        return "";
    }

    /**
     * A service date-time (GMT) in the device's locale and time zone; "" when it can't be read.
     */
    public static String getLocaleDateTime(String dateTime) {
        if (dateTime == null)
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat(SERVICE_DATE_TIME, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = sdf.parse(dateTime);
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Writes the shown image to a file and offers it to the apps that can send it.
     *
     * @throws IOException when there is no image or it can't be written
     */
    public static void shareImage(Drawable drawable, Activity activity) throws IOException {
        if (drawable == null)
            throw new IOException("No image to share");
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        File dir = activity.getExternalCacheDir();
        if (dir == null)
            throw new IOException("No storage to share from");
        File file = new File(dir, "share_image.jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(shareIntent, null));
    }
}
