// Stand-in for play-services-location's FusedLocationProviderClient (see LocationServices): the last
// fix and location updates, taken from the device's GPS provider (android.location.LocationManager).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    /** The GPS listener of each callback or listener the app registered. */
    private static final Map<Object, android.location.LocationListener> registered = new HashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(manager(context).getLastKnownLocation(LocationManager.GPS_PROVIDER));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        try {
            updates(context, request, callback, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            }, looper);
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener = registered.remove(callback);
        if (listener != null) manager(context).removeUpdates(listener);
        return Tasks.forResult(null);
    }

    /** Registers owner's GPS listener, in place of one it had (as the real client replaces a request). */
    static void updates(Context context, LocationRequest request, Object owner, android.location.LocationListener listener, Looper looper) {
        LocationManager manager = manager(context);
        android.location.LocationListener old = registered.put(owner, listener);
        if (old != null) manager.removeUpdates(old);
        // Only the fastest interval and smallest displacement reach the GPS request; interval and
        // priority are ignored, unlike the real client. A null looper means the main looper here
        // rather than the calling thread's.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), request.getSmallestDisplacement(),
                listener, looper != null ? looper : Looper.getMainLooper());
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
