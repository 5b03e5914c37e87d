/*
 * getPossiblyStaleLocation asks each enabled provider for its last cached fix and keeps the one
 * with the latest timestamp. getLocation returns that fix only if it is within MAX_AGE. Both has
 * methods just test those results for null. Nothing subscribes to updates.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Picks the newest last known fix of all location providers. A fix younger than two minutes
 * counts as current; an older one is only possibly stale.
 */
public class FallbackLocationTracker {
    /**
     * 120000 ms.
     */
    private static final long MAX_AGE = 2 * 60 * 1000;
    private LocationManager locationManager;

    public FallbackLocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean hasLocation() {
        return getLocation() != null;
    }

    public Location getLocation() {
        Location location = getPossiblyStaleLocation();
        // A fix taken 90 s ago is returned; one taken 150 s ago gives null here, though
        // getPossiblyStaleLocation still returns it.
        if (location != null && System.currentTimeMillis() - location.getTime() <= MAX_AGE) {
            return location;
        }
        return null;
    }

    public boolean hasPossiblyStaleLocation() {
        return getPossiblyStaleLocation() != null;
    }

    public Location getPossiblyStaleLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return newest;
    }
}
