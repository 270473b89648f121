/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor):
 * not the real library, which needs the Play services app that no machine here has. Written
 * from BusActivity's calls only; nothing is drawn, the state is kept so a run can read what the
 * screen shows.
 */
package com.google.android.gms.maps.model;

/**
 * A marker icon, kept as the drawable resource it names.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
