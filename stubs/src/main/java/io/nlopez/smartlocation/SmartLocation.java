// Stand-in for the SmartLocation library: fixes from LocationManager, the activity judged from a fix's speed, addresses from Geocoder.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.DetectedActivity;

import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SmartLocation {

    private static final String TAG = "SmartLocation";
    private final Context context;
    private final boolean logging;

    private SmartLocation(Context context, boolean logging) {
        this.context = context;
        this.logging = logging;
    }

    public static SmartLocation with(Context context) {
        return new Builder(context).build();
    }

    public LocationControl location(LocationGooglePlayServicesProvider provider) {
        return new LocationControl(provider);
    }

    public ActivityControl activity() {
        return new ActivityControl();
    }

    public GeocodingControl geocoding() {
        return new GeocodingControl();
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }

    // Optionally hands over the newest last known fix at once, then asks each enabled provider for one fresh fix.
    private void requestFixes(boolean lastKnown, Fix fix) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            List<String> enabled = new ArrayList<>();
            for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location known = manager.getLastKnownLocation(name);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                if (manager.isProviderEnabled(name)) {
                    enabled.add(name);
                }
            }
            log("last known " + last + ", asking " + enabled);
            if (lastKnown && last != null) {
                fix.onLocationChanged(last);
            }
            for (String name : enabled) {
                manager.requestSingleUpdate(name, fix, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            log("no location permission: " + e.getMessage());
        }
    }

    public static class Builder {
        private final Context context;
        private boolean logging;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder logging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public SmartLocation build() {
            return new SmartLocation(context, logging);
        }
    }

    public class LocationControl {
        private final LocationGooglePlayServicesProvider provider;

        LocationControl(LocationGooglePlayServicesProvider provider) {
            this.provider = provider;
        }

        public void start(final OnLocationUpdatedListener listener) {
            provider.checkSettings(context);
            // The provider is used only for its settings check. The library's default start keeps
            // sending updates from that provider until stopped. Here the listener gets at most the
            // last known fix and then one fresh fix per enabled provider, and nothing more.
            requestFixes(true, new Fix() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationUpdated(location);
                }
            });
        }
    }

    /** Judges the activity from the speed of fresh fixes: still, on foot, on a bicycle or in a vehicle. */
    public class ActivityControl {
        public void start(final OnActivityUpdatedListener listener) {
            requestFixes(false, new Fix() {
                @Override
                public void onLocationChanged(Location location) {
                    float speed = location.getSpeed();
                    int type = !location.hasSpeed() ? DetectedActivity.UNKNOWN
                            : speed < 0.5f ? DetectedActivity.STILL
                            : speed < 2.5f ? DetectedActivity.ON_FOOT
                            : speed < 7f ? DetectedActivity.ON_BICYCLE : DetectedActivity.IN_VEHICLE;
                    // The confidence is fixed: 50 when the fix reports a speed and 0 otherwise.
                    // Play services activity recognition instead reports its own estimate.
                    listener.onActivityUpdated(new DetectedActivity(type, location.hasSpeed() ? 50 : 0));
                }
            });
        }
    }

    public class GeocodingControl {
        /** Looks the address up off the main thread and answers on it; no address gives an empty list. */
        public void reverse(final Location location, final OnReverseGeocodingListener listener) {
            new AsyncTask<Void, Void, List<Address>>() {
                @Override
                protected List<Address> doInBackground(Void... voids) {
                    List<Address> addresses = null;
                    try {
                        addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    } catch (IOException e) {
                        log("geocoder failed: " + e.getMessage());
                    }
                    return addresses != null ? addresses : new ArrayList<Address>();
                }

                @Override
                protected void onPostExecute(List<Address> addresses) {
                    listener.onAddressResolved(location, addresses);
                }
            }.execute();
        }
    }

    private abstract static class Fix implements LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
