// A small stand-in for Google Play services maps (com.google.android.gms.maps.model), written for
// this project: only what the app calls.
package com.google.android.gms.maps.model;

/**
 * An image for a marker: here, the drawable resource it comes from.
 */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
