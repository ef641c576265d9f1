/*
 * Lazily created singleton that feeds device location fixes into MyApplication.
 * initAndStartBaiDuMap takes the newest last known fix of the enabled GPS and network providers
 * and registers for updates. Every fix goes through setLocation, which converts it to Baidu
 * coordinates, stores latitude and longitude, and starts a reverse geocode. The geocoder listener
 * then writes the address into both currentAddress and location, and the city into currentCity, so
 * the coordinates change before the address catches up.
 */
package com.dorromex.port.receiver;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dorromex.port.base.MyApplication;

/**
 * Keeps MyApplication's current position (latitude, longitude, address, city) up to date from the
 * device's GPS and network location providers; the address comes from a reverse geocode.
 */
public class BaiduMapManager {
    private static BaiduMapManager instance;
    /**
     * A single geocoder serves the whole process: each new fix starts another reverse geocode, and
     * the results arrive through the listener set in the constructor.
     */
    private final GeoCoder mGeoCoder = GeoCoder.newInstance();

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            setLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private BaiduMapManager() {
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A missing or failed result is dropped, which leaves the previous address and
                // city in place even though the coordinates have already changed.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) return;
                MyApplication app = MyApplication.getInstances();
                app.setCurrentAddress(result.getAddress());
                app.setLocation(result.getAddress());
                app.setCurrentCity(result.getAddressDetail().city);
            }
        });
    }

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized BaiduMapManager getInstance() {
        if (instance == null) instance = new BaiduMapManager();
        return instance;
    }

    /**
     * Takes the newest last known fix at once and keeps listening for new ones; does nothing
     * without a location permission.
     */
    public void initAndStartBaiDuMap() {
        Context context = MyApplication.getInstances();
        // Goes on if either permission is granted; with neither, it returns before touching
        // LocationManager.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.isProviderEnabled(provider)) continue;
            try {
                Location last = manager.getLastKnownLocation(provider);
                // Keeps the newer of the last known fixes by time; for example, with times of 1000
                // ms and 5000 ms, the 5000 ms fix is kept.
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
                // Updates are requested at most every 5000 ms and after 10 m of movement, all
                // going to the same listener.
                manager.requestLocationUpdates(provider, 5000, 10, mLocationListener);
            } catch (SecurityException e) {
                // coarse permission alone does not allow the GPS provider
            }
        }
        // With no last known fix at all, nothing is stored until the first update arrives.
        if (best != null) setLocation(best);
    }

    private void setLocation(Location location) {
        // Device fixes are GPS coordinates; the map and its searches work in Baidu's.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
        LatLng latLng = converter.convert();
        MyApplication app = MyApplication.getInstances();
        app.setCurrentlatitude(String.valueOf(latLng.latitude));
        app.setCurrentlongitude(String.valueOf(latLng.longitude));
        // The address is filled in later by the geocoder listener, not by this call.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
