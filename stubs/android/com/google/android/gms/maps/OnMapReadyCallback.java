// A small stand-in for Google Play services maps (com.google.android.gms.maps), written for this
// project: only what the app calls.
package com.google.android.gms.maps;

/**
 * Told when a MapFragment's map is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
