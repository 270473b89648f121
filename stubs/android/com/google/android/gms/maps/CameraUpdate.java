/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps.CameraUpdate):
 * not the real library, which needs the Play services app that no machine here has. Written
 * from BusActivity's calls only; nothing is drawn, the state is kept so a run can read what the
 * screen shows.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Where a camera move goes: a target and a zoom.
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
