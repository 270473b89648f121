/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps.CameraUpdateFactory):
 * not the real library, which needs the Play services app that no machine here has. Written
 * from BusActivity's calls only; nothing is drawn, the state is kept so a run can read what the
 * screen shows.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
