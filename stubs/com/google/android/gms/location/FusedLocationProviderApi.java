// Stand-in for play-services-location's FusedLocationProviderApi (see LocationServices): location
// updates through a connected GoogleApiClient, from the device's GPS provider.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        // Without a looper on this thread, updates go to the main looper; the real API requires a
        // looper thread.
        FusedLocationProviderClient.updates(client.getContext(), request, listener, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        }, Looper.myLooper());
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
