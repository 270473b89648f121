/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult: not the real
 * library, which needs the Play services app that no machine here has. Only the member
 * RegisterGCM uses.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
