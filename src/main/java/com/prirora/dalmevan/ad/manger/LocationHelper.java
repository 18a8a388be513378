/*
 * Gets one position from the GPS or network provider and stores it through LocationPrefs. The
 * constructor registers a single listener with each provider that exists and whose permission is
 * granted. The first location update sets the latitude and longitude fields, writes them to
 * preferences and unregisters that listener from both providers.
 */
package com.prirora.dalmevan.ad.manger;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class LocationHelper {
    LocationManager locationManager;
    private Context context;
    double longitude;
    double latitude;

    public LocationHelper(Context context) {
        this.context = context;
        // Field initializers run before this body, so locationListener already exists when it is
        // handed to the providers.
        requestLocationUpdates();
    }

    private void requestLocationUpdates() {
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // GPS needs fine permission and network needs coarse permission; a missing provider or
            // permission skips only that registration. Updates are requested at most every 1000
            // ms, with no minimum distance.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (locationManager.getProvider("gps") != null) {
                    locationManager.requestLocationUpdates("gps", 1000, 0, locationListener);
                }
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (locationManager.getProvider("network") != null) {
                    locationManager.requestLocationUpdates("network", 1000, 0, locationListener);
                }
            }
        } catch (Exception e) {
            // This overload delivers callbacks on the calling thread's Looper, so on a thread
            // without one it throws and nothing is registered.
            e.printStackTrace();
        }
    }

    /**
     * Every fix is stored in LocationPrefs. After the first fix the listener is removed from all
     * providers, while fine or coarse permission is granted.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Stored as decimal text, e.g. 31.5 becomes "31.5"; each setter commits
                // separately.
                LocationPrefs.getInstance(context.getApplicationContext()).setLat(String.valueOf(latitude));
                LocationPrefs.getInstance(context.getApplicationContext()).setLng(String.valueOf(longitude));
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                locationManager.removeUpdates(locationListener);
            } catch (Exception e) {
            }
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
}
