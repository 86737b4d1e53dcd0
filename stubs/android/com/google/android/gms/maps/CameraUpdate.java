// A small stand-in for Google Play services maps (com.google.android.gms.maps), written for this
// project: only what the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A change to a map's camera: a new target, a new zoom, or both. Made by CameraUpdateFactory.
 */
public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
