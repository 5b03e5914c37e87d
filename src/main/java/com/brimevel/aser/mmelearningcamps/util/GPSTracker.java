/*
 * Holds one latitude/longitude pair for callers to read. The constructor runs getLocation, which
 * notes whether the GPS or network provider is on, registers this object for one fresh fix from
 * each enabled provider, and seeds the pair from a cached position. onLocationChanged is the only
 * place the pair is written, both for that seed and for fixes that arrive later. canGetLocation
 * repeats the whole step until one run finishes without a SecurityException, and the getters
 * return 0.0 until any fix arrives.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Reads the last known position from the GPS or network provider when the tracker is created,
 * and asks each enabled provider for one fresh fix, so a later tap finds a position.
 */
public class GPSTracker implements LocationListener {
    private Context mContext;
    /**
     * Set from provider state before the permission-guarded calls, so it is still reported when
     * those calls throw.
     */
    private boolean canGetLocation = false;
    /**
     * Stays false after a SecurityException, which makes canGetLocation run getLocation again.
     */
    private boolean locationRequested = false;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        try {
            Location location = null;
            if (isGPSEnabled) {
                // A null looper delivers the update on the calling thread's looper. The request
                // goes out before the cached position is read, so a later fix can replace a stale
                // one.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (isNetworkEnabled) {
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
                // A GPS position wins, and the network's cached position is used only when GPS
                // gave none, for example when GPS is off or has never fixed.
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
            if (location != null) {
                onLocationChanged(location);
            }
            locationRequested = true;
        } catch (SecurityException e) {
            // The location permission is asked for after the tracker is made, so
            // canGetLocation() asks again.
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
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

    public boolean canGetLocation() {
        if (!locationRequested) {
            getLocation();
        }
        // May be true while latitude and longitude are still 0.0, since it only reports that a
        // provider is enabled.
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn location on and opens the location settings if they agree.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
