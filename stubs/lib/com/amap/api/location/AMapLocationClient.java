// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient); not the real library.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Locates the phone. The position is the device's: the fixes of the system's LocationManager
 * (the last known one at start, then each update) reach the listener on the main thread. Without
 * the location permission or a provider no fix arrives.
 */
public class AMapLocationClient {

    private final LocationManager mManager;
    private AMapLocationListener mListener;
    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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

    public AMapLocationClient(Context context) {
        mManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        try {
            Location last = mManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = mManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            deliver(last);
            mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, mUpdates, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: no fix
        }
    }

    public void stopLocation() {
        mManager.removeUpdates(mUpdates);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void deliver(Location location) {
        if (location != null && mListener != null) {
            mListener.onLocationChanged(new AMapLocation(location));
        }
    }
}
