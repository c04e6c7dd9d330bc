// Stand-in for play-services-maps' BitmapDescriptorFactory (see com.google.android.gms.maps.SupportMapFragment).
package com.google.android.gms.maps.model;

/**
 * defaultMarker works before any map exists, unlike Google Maps, which throws until the maps
 * library is initialized.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_GREEN = 120.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
