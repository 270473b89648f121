/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps.SupportMapFragment):
 * not the real library, which needs the Play services app that no machine here has. Written
 * from BusActivity's calls only; nothing is drawn, the state is kept so a run can read what the
 * screen shows.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment holding one GoogleMap, made when the fragment is created. Callbacks asked for
 * before then get the map at that point; later ones get it at once.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private List<OnMapReadyCallback> waiting = new ArrayList<OnMapReadyCallback>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        map = new GoogleMap();
        for (OnMapReadyCallback callback : waiting) {
            callback.onMapReady(map);
        }
        waiting.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            callback.onMapReady(map);
        } else {
            waiting.add(callback);
        }
    }
}
