// Stand-in for play-services-maps' Marker (see com.google.android.gms.maps.SupportMapFragment): one
// marker the app put on the map.
package com.google.android.gms.maps.model;

public final class Marker {
    final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
