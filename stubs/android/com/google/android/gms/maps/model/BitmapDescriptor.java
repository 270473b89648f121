/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor):
 * not the real library, which needs the Play services app that no machine here has. Written
 * from BusActivity's calls only; nothing is drawn, the state is kept so a run can read what the
 * screen shows.
 */
package com.google.android.gms.maps.model;

/**
 * A marker icon; nothing is drawn, so the drawable resource it names is not kept.
 */
public final class BitmapDescriptor {

    BitmapDescriptor(int resourceId) {
    }
}
