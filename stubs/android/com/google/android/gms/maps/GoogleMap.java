/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps.GoogleMap):
 * not the real library, which needs the Play services app that no machine here has. Written
 * from BusActivity's calls only; nothing is drawn, the state is kept so a run can read what the
 * screen shows.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers added, the camera and the traffic setting; the map type and my-location
 * settings are accepted and not kept.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    /**
     * Starts over (0, 0), zoomed out to the whole world.
     */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private boolean trafficEnabled;

    GoogleMap() {
    }

    public void clear() {
        markers.clear();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Moves the camera at once; there is no animation to show.
     */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom);
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }
}
