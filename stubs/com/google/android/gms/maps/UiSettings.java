// Stand-in for play-services-maps' UiSettings (see SupportMapFragment).
package com.google.android.gms.maps;

/**
 * Setters only store the flag, unlike Google Maps, where they switch the map's gestures on or off.
 */
public final class UiSettings {
    private boolean zoomGestures = true;
    private boolean rotateGestures = true;

    UiSettings() {
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
