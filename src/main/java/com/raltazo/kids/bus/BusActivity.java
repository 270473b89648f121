/*
 * Shows the selected child's bus on a Google map, with markers for the center and the child's
 * house. Center and house coordinates are requested once and written to a per-child cache, and the
 * map is then filled from that cache whether the request succeeded or not. onResume sets up the
 * map, and onMapReady starts a timer that polls the bus position every 10 seconds on the main
 * thread until onPause cancels it. Every data arrival calls placeMarkers, which clears and redraws
 * all markers from the current fields and does nothing until the map exists. When no bus position
 * has ever been received, the device's GPS position is shown instead.
 */
package com.raltazo.kids.bus;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.raltazo.kids.R;
import com.raltazo.kids.TopBarActivity;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.utils.GPSTracker;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.HttpUtils;
import com.raltazo.kids.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusActivity extends TopBarActivity implements OnMapReadyCallback {

    /**
     * Kept so the GPS helper gets this activity as its context.
     */
    private Context context = this;

    // Google Map
    private GoogleMap mMap;
    /**
     * Last bus position shown; null means no bus data, which makes placeMarkers fall back to
     * userLocation and lets getCurrentLocation try GPS.
     */
    private BusBean busLocBean;

    /**
     * Device position from GPS; drawn only while busLocBean is null and keeps its old value if a
     * later GPS read returns null.
     */
    Location userLocation ;
    private ChildCenterHouseLocationBean centerChildLocBean;
    private String centerName;
    /**
     * Set once a runtime permission request is made, so checkUserLocation asks at most once per
     * activity instance.
     */
    Boolean requestedPermission = false;
    /**
     * Becomes true after the first placeMarkers run on a ready map, so the automatic jump to the
     * center happens only on that first drawing.
     */
    private boolean isMarkersFirstAdded = false;
    private ToggleButton btnTraffic;
    /**
     * Minimum zoom used when centering; a user who zoomed in further keeps their level.
     */
    private int focusedZoom = 14;
    /**
     * Polling period in milliseconds between bus position requests.
     */
    static int LOCATION_REFRESH_TIMER = 10000;
    /**
     * Delay in milliseconds before the first poll after the timer starts.
     */
    static int LOCATION_INITIAL_REQUEST_TIMER = 1000;
    /**
     * Created in initializeLocationTimer and cancelled and cleared in onPause, so each resume
     * starts one fresh timer.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMainBtn();
        setCustomTitle(R.string.title_activity_bus);

        // Center and house coordinates are only requested when a provider ID is stored, because
        // the request needs it.
        if (!StringUtils.isNullorEmpty(application.preferenceAccess.getProviderId())) {
            getChildCenterHouseLocation();
        }

        // Used as the center marker's title, with a default string used when it is empty.
        centerName = GeneralUtils.getSavedCenterName(application.cachingPreferences, application.preferenceAccess);

         findViewById(R.id.btnlocate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCenterLoc();
            }
        });

        findViewById(R.id.imgrefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces a redraw even when the bus coordinates have not changed.
                getCurrentLocation(true);
            }
        });

        btnTraffic = (ToggleButton) findViewById(R.id.btnToggleTraffic);
        btnTraffic.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleTrafficLayer(isChecked);
            }
        });

    }
    /**
     * Requests the center and house coordinates for the current child. A successful body is stored
     * in the cache under the child ID, and in every outcome setChildCenterHouseLocation then reads
     * the cache back, so an error or an offline device falls back to the last stored value.
     */
    private void getChildCenterHouseLocation() {
        final String parentID = application.preferenceAccess.getProviderId();
        final String childID = application.preferenceAccess.getCurrentChildID();
        HttpUtils icHttp = retrofit.create(HttpUtils.class);
        Call<ChildCenterHouseLocationBean> call = icHttp.getCenterHouseLocation(childID, parentID);
        call.enqueue(new Callback<ChildCenterHouseLocationBean>() {
            @Override
            public void onResponse(Response<ChildCenterHouseLocationBean> response) {
                if (response.isSuccess()) {
                    application.cachingPreferences.storeChildCenterHomeLocation(response.body(), childID);
                }
                setChildCenterHouseLocation(childID);
            }

            @Override
            public void onFailure(Throwable t) {
                setChildCenterHouseLocation(childID);
            }
        });
    }

    /**
     * Reading from the cache rather than the response lets success and failure share one path
     * before the markers are redrawn.
     */
    private void setChildCenterHouseLocation(String childID) {
        centerChildLocBean = application.cachingPreferences.loadChildCenterHouseLocation(childID);
        placeMarkers();
    }


    /**
     * Polls the bus position and uses only the first element of the returned array. New
     * coordinates, or forceUpdate, replace busLocBean and redraw the markers. Same coordinates
     * only copy the timestamp into the existing bean and refresh the text, so the 10-second poll
     * does not clear the map or move the camera each time.
     */
    public void getCurrentLocation(final boolean forceUpdate) {

        final String parentID = application.preferenceAccess.getProviderId();
        String currentLang = application.preferenceAccess.getLang();
        final String childID = String.valueOf(application.preferenceAccess.getCurrentChildID());

        HttpUtils icHttp = retrofit.create(HttpUtils.class);
        Call<BusBean[]> call = icHttp.GetBus(childID, parentID, currentLang);
        call.enqueue(new Callback<BusBean[]>() {
            @Override
            public void onResponse(Response<BusBean[]> response) {
                int statusCode = response.code();
                if (response.isSuccess()) {
                    if (statusCode == ConstantStrings.STATUS_OK && response.body() != null && response.body().length > 0
                            && response.body()[0] != null) {
                        if (isLocationNew(response.body()[0]) || forceUpdate) {
                            busLocBean = response.body()[0];
                            setBusData();
                        } else {
                            // busLocBean cannot be null here, because isLocationNew returns true
                            // whenever it is null.
                            busLocBean.TimeStamp = response.body()[0].TimeStamp;
                            updateAddressAndTimestamp();
                        }
                    } else {
                        // An empty or failed result falls back to GPS only when no bus has been
                        // shown yet, so an existing bus marker stays in place.
                        if (busLocBean == null) {
                            checkUserLocation();
                        }
                    }
                } else {
                    if (busLocBean == null) {
                        checkUserLocation();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (busLocBean == null) {
                    checkUserLocation();
                }
            }
        });
    }

    /**
     * Clears the bus data and, when permission and GPS allow it, stores the device position for
     * placeMarkers. Every branch writes the "no bus" text and redraws. When GPS is unavailable,
     * permission is requested at most once.
     */
    private void checkUserLocation() {
        busLocBean = null;
        GPSTracker gps = new GPSTracker(context);
        Location location = null;
        if (GeneralUtils.checkLocationPermission(this) && gps.canGetLocation()) {
            location = gps.getLocation();
            // A null GPS reading leaves userLocation as it was, so an earlier position may still
            // be drawn.
            if (location == null) {
                Log.d("Sam" , "location: null");
                TextView address = (TextView) findViewById(R.id.tvbusaddress);
                address.setText(getApplicationContext().getString(R.string.no_bus));
                gps.stopUsingGPS();
                placeMarkers();
            } else {
                Log.d("Sam", "location: " + location.getLatitude() + ", " + location.getLongitude());
                userLocation = location;
                gps.stopUsingGPS();
                placeMarkers();
                TextView address = (TextView) findViewById(R.id.tvbusaddress);
                address.setText(getApplicationContext().getString(R.string.no_bus));
            }

        } else {

            if (!requestedPermission) {
                checkLocationPermission();
            }
            Log.d("Sam","Cannot Get Location");
            TextView address = (TextView) findViewById(R.id.tvbusaddress);
            address.setText(getApplicationContext().getString(R.string.no_bus));
            gps.stopUsingGPS();
            placeMarkers();
        }
    }

    private void setBusData() {
        updateAddressAndTimestamp();
        placeMarkers();
    }

    /**
     * Writes the text as address, " - ", then timestamp, and clears it when there is no bus data.
     */
    private void updateAddressAndTimestamp() {
        TextView address = (TextView) findViewById(R.id.tvbusaddress);
        if (busLocBean != null) {
            String addressText = busLocBean.address + " - " + busLocBean.TimeStamp;
            address.setText(addressText);
        }else{
            address.setText("");
        }
    }

    private void placeMarkers() {
        // the map may not be ready yet when location data arrives
        if (mMap == null) {
            return;
        }
        // Every marker is removed and rebuilt from the current fields, so nothing from a previous
        // child or an earlier position survives.
        mMap.clear();
        if (busLocBean != null) {
            // X is treated as latitude and Y as longitude, both parsed from strings; a non-numeric
            // value throws NumberFormatException here.
            LatLng bus = new LatLng(Double.parseDouble(busLocBean.X), Double.parseDouble(busLocBean.Y));
            mMap.addMarker(new MarkerOptions()
                    .position(bus)
                    .title(getString(R.string.busMarker))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.currentlocation)));
            if (mMap != null) {
                // The camera follows the bus while never zooming out: at zoom 12 it animates to
                // 14, and at zoom 16 it recenters at 16.
                float zoom = mMap.getCameraPosition().zoom;
                if (zoom <= focusedZoom) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bus, focusedZoom));
                } else {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bus, zoom));
                }
            }
        } else if (userLocation != null) {
            // The user position is drawn only when there is no bus data, and the camera is not
            // moved for it.
            LatLng currentPosition = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
            mMap.addMarker(new MarkerOptions()
                    .title(getString(R.string.userLocationMarker))
                    .position(currentPosition)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.no_info)));
        }

        if (centerChildLocBean != null) {
            LatLng centerPosition = null;
            LatLng childPosition = null;

            if (centerChildLocBean.centerLocation != null) {
                String centerMarkerTitle =  StringUtils.isNullorEmpty(centerName) ? getString(R.string.centerMarker) : centerName;
                centerPosition = new LatLng(centerChildLocBean.centerLocation.latitude, centerChildLocBean.centerLocation.longitude);
                mMap.addMarker(new MarkerOptions()
                        .position(centerPosition)
                        .title(centerMarkerTitle)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.center_marker)));
            }

            if (centerChildLocBean.houseLocation != null) {
                // The house marker title is a format string filled with the current child's name.
                String childHouseMarker = String.format(getString(R.string.houseMarker) , application.preferenceAccess.getCurrentChildName());
                childPosition = new LatLng(centerChildLocBean.houseLocation.latitude, centerChildLocBean.houseLocation.longitude);
                mMap.addMarker(new MarkerOptions()
                        .position(childPosition)
                        .title(childHouseMarker)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.house_marker)));
            }

            // The camera jumps to the center only on the first drawing and only without a bus, so
            // later polls never pull the view away from where the user moved it.
            if (busLocBean == null && centerPosition != null && !isMarkersFirstAdded) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPosition, focusedZoom));
            }

        }

        // This is set even when no center data has arrived yet, so center data that arrives later
        // will not move the camera.
        isMarkersFirstAdded = true;

    }

    /**
     * Recenters on the center marker using the same rule as the bus: the zoom is raised to
     * focusedZoom but never lowered. It does nothing until both the map and the center coordinates
     * exist.
     */
    private void showCenterLoc() {
        LatLng centerpostion = null;
        if ((mMap != null) && (centerChildLocBean != null) && (centerChildLocBean.centerLocation != null)) {

            centerpostion = new LatLng(centerChildLocBean.centerLocation.latitude, centerChildLocBean.centerLocation.longitude);
            float zoom = mMap.getCameraPosition().zoom;
            if (zoom <= focusedZoom) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerpostion, focusedZoom));
            } else {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerpostion, zoom));
            }
        }
    }

    /**
     * On the first resume the map is requested asynchronously and onMapReady starts polling. On
     * later resumes the map already exists, so the timer that onPause cancelled is restarted
     * directly.
     */
    private void setUpMap() {
        if (mMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } else {
            initializeLocationTimer();
        }
    }

    /**
     * Called once the map is available: shows the traffic toggle, sets a normal map type
     * and starts the periodic bus location refresh.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        // The traffic toggle becomes visible only now, since toggleTrafficLayer needs the map.
        btnTraffic.setVisibility(View.VISIBLE);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The my-location layer is turned off, and the call is made only when location permission
        // is held.
        if (GeneralUtils.checkLocationPermission(this)) {
            mMap.setMyLocationEnabled(false);
        }
        initializeLocationTimer();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.bus_activity);
    }

    /**
     * Clears the map and both data fields so the previous child's markers cannot reappear, then
     * refetches for the new child. forceUpdate ensures the first bus result is drawn.
     */
    @Override
    protected void onChildChanged() {
        if (mMap != null) {
            mMap.clear();
        }
        centerChildLocBean = null;
        busLocBean = null;
        getChildCenterHouseLocation();
        getCurrentLocation(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the activity is hidden; clearing the field lets the next resume
        // create a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runtime permission applies only from Android 6.0 on. The toast appears when the system
     * advises against showing a rationale, which is the case both on the first request and after
     * the user chose not to be asked again.
     */
    protected void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Toast.makeText(BusActivity.this, getString(R.string.locationpermission), Toast.LENGTH_SHORT).show();
                }
                this.requestedPermission = true;
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        ConstantStrings.REQUEST_LOCATION_ASK_PERMISSIONS);
            }
        }
    }

    ////////////////////////////// Realtime Update ////////////////////////////
    private void initializeLocationTimer() {
        // The Handler binds to the main thread that creates it, while Timer tasks run on a
        // background thread. Posting through it keeps the network call and all view and map
        // updates on the main thread.
        final Handler handler = new Handler();
        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An exception in one poll is logged instead of escaping the posted
                        // Runnable on the main thread.
                        try {
                            getCurrentLocation(false);
                        } catch (Exception e) {
                            Log.d("Sam", "Error in timer get location task");
                        }
                    }
                });
            }
        };
        // The first poll runs after 1 second, then one runs every 10 seconds until the timer is
        // cancelled.
        timer.schedule(doAsynchronousTask, LOCATION_INITIAL_REQUEST_TIMER, LOCATION_REFRESH_TIMER);
    }

    /**
     * Returns true when there was no previous bus or either coordinate string differs. The
     * comparison is textual, so "24.70" and "24.7" count as a new position.
     */
    private boolean isLocationNew(BusBean newLocation) {
        if ((newLocation != null) && ((busLocBean == null) || (!busLocBean.X.equals(newLocation.X)) || (!busLocBean.Y.equals(newLocation.Y)))) {
            return true;
        }
        return false;
    }

    private void toggleTrafficLayer(boolean doShowTraffic) {
        if (mMap != null) {
            mMap.setTrafficEnabled(doShowTraffic);
        } else {
            // Before the map is ready, a switched-on toggle is reset so its state matches the map.
            btnTraffic.setChecked(false);
        }
    }
}
