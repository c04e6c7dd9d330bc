// Stand-in for play-services-maps' BitmapDescriptor (see com.google.android.gms.maps.SupportMapFragment):
// a marker's icon, here only its hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
