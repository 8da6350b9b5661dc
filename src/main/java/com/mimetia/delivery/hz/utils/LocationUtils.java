/*
 * Asks the location service for one fix when a subclass is constructed, using the network provider
 * if it is on and GPS otherwise, and passes that fix to onLocationReceived. The static helpers
 * report provider state and open the system location settings.
 */
package com.mimetia.delivery.hz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

/**
 * 定位：创建即请求一次位置，结果交给 onLocationReceived
 */
public abstract class LocationUtils {

    public LocationUtils(Context context) {
        LocationManager manager = manager(context);
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        // A location permission must already be granted, or the platform throws SecurityException.
        // The fix is delivered on the main looper, so onLocationReceived runs on the main thread
        // and may touch views.
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onLocationReceived(location);
            }
        }, Looper.getMainLooper());
    }

    public abstract void onLocationReceived(Location location);

    /** GPS 是否已打开 */
    public static boolean isLocationAllowed(Context context) {
        // Checks GPS only, while isLocationServiceEnabled also accepts the network provider.
        return manager(context).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = manager(context);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
