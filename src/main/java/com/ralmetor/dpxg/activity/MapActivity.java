/*
 * Shows an activity's store on a 2D map, with a marker titled by the store name and the camera
 * zoomed onto it. The MapView must get each activity lifecycle call, so onCreate, onResume,
 * onPause, onSaveInstanceState and onDestroy are all forwarded to it.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.model.Activity;

import timber.log.Timber;

/**
 * The store of an old-model activity on a map: y is the latitude and x the longitude, as the list
 * measures distances.
 */
public class MapActivity extends BaseActivity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        Activity activity = (Activity) getIntent().getSerializableExtra("activity");
        toolbar.setTitle(activity.getStoreName());
        mapView = (MapView) findViewById(R.id.map_view);
        // mapView.onCreate must run before getMap below, and gets the saved bundle so the map can
        // restore its state.
        mapView.onCreate(savedInstanceState);
        Timber.d("store %s x %s y %s", activity.getStoreName(), activity.getX(), activity.getY());
        // Without both coordinates, no marker is placed and the map keeps its default camera.
        if (activity.getX() != null && activity.getY() != null) {
            // LatLng takes latitude first, so y is passed first and x second.
            LatLng latLng = new LatLng(activity.getY(), activity.getX());
            AMap map = mapView.getMap();
            map.addMarker(new MarkerOptions().position(latLng).title(activity.getStoreName()));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
