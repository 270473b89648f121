/*
 * Turns service failures and empty results into on-screen feedback. onFailure maps the exception's
 * reason to a string resource, logs the reason, and shows a long toast. noData shows or hides the
 * activity's "nodata" view; when hiding it, it also warns with a short toast if no network is
 * available. Both need a Context able to show toasts, and noData does nothing if the activity's
 * layout has no nodata view.
 */
package com.raltazo.kids.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.raltazo.kids.R;
import com.raltazo.kids.exceptions.BLException;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.LogWrapper;

public class ServiceHelper {

    public static void onFailure(Context context, BLException exception) {
        int errorResource;
        // CONNECTION_ERROR, INVALID_HOST and INVALID_LOGIN get their own messages; SERVICE_ERROR
        // and any other reason fall back to the generic service error message.
        switch (exception.reason) {
            case CONNECTION_ERROR:
                errorResource = R.string.IO_EXCEPTION;
                break;
            case SERVICE_ERROR:
                errorResource = R.string.SERVICE_ERROR;
                break;
            case INVALID_HOST:
                errorResource = R.string.INVALID_URL;
                break;
            case INVALID_LOGIN:
                errorResource = R.string.INVALID_LOGIN;
                break;
            default:
                errorResource = R.string.SERVICE_ERROR;
                break;
        }
        LogWrapper.e(ConstantStrings.APPLICATION_NAME, "Error. Reason: " + exception.reason);
        Toast.makeText(context, context.getResources().getString(errorResource), Toast.LENGTH_LONG).show();
    }

    public static void noData(boolean enable, Activity context) {
        View nodata = context.findViewById(R.id.nodata);
        if (nodata != null) {
            if (enable) {
                nodata.setVisibility(View.VISIBLE);
            } else {
                // The offline warning appears only when hiding the placeholder, not when showing
                // it.
                if (!GeneralUtils.isNetworkAvailable(context))
                    Toast.makeText(context, R.string.error_workingoffline, Toast.LENGTH_SHORT).show();
                nodata.setVisibility(View.GONE);
            }
        }

    }

}
