// Stand-in for the AMap location SDK's LocationManagerProxy: hands on to Android's
// LocationManager. requestLocationData reports the last known location (of the provider asked
// for, "lbs" meaning the network provider, else of GPS, else the passive one) at once, posted
// to the main thread, and listens on that provider for new fixes; a minTime below 0 asks for
// a single fix. Each fix reaches the listener as an AMapLocation (see there for the city).
// removeUpdates stops a listener, destory stops all and ends this instance.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private static LocationManagerProxy instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Bridge> bridges = new HashMap<AMapLocationListener, Bridge>();

    private LocationManagerProxy(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new LocationManagerProxy(appContext);
        }
        return instance;
    }

    public synchronized void requestLocationData(String provider, long minTime, float minDistance,
                                                 final AMapLocationListener listener) {
        String androidProvider = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        Location last = null;
        for (String candidate : new String[]{androidProvider, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                last = locationManager.getLastKnownLocation(candidate);
            } catch (RuntimeException e) {
                // provider missing or not permitted
            }
            if (last != null) {
                break;
            }
        }
        if (last != null) {
            final AMapLocation fix = new AMapLocation(context, last);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(fix);
                }
            });
            if (minTime < 0) {
                return;
            }
        }
        removeUpdates(listener);
        Bridge bridge = new Bridge(listener, minTime < 0);
        try {
            locationManager.requestLocationUpdates(androidProvider, Math.max(minTime, 0), minDistance, bridge, Looper.getMainLooper());
            bridges.put(listener, bridge);
        } catch (RuntimeException e) {
            // provider missing or not permitted: no fix comes, the caller's timeout handles it
        }
    }

    public synchronized void removeUpdates(AMapLocationListener listener) {
        Bridge bridge = bridges.remove(listener);
        if (bridge != null) {
            locationManager.removeUpdates(bridge);
        }
    }

    public synchronized void destory() {
        for (Bridge bridge : bridges.values()) {
            locationManager.removeUpdates(bridge);
        }
        bridges.clear();
        synchronized (LocationManagerProxy.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Turns Android's fixes into AMapLocation for one listener. */
    private class Bridge implements LocationListener {
        final AMapLocationListener listener;
        final boolean single;

        Bridge(AMapLocationListener listener, boolean single) {
            this.listener = listener;
            this.single = single;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (single) {
                removeUpdates(listener);
            }
            listener.onLocationChanged(new AMapLocation(context, location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }
    }
}
