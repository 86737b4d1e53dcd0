// A small stand-in for Google Play services maps (com.google.android.gms.maps), written for this
// project: only what the app calls, working for real without the map tiles.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A platform fragment holding one GoogleMap. Its view is a plain area where the map would be
 * drawn; getMapAsync hands the map to the callback on the main thread.
 */
public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xE0, 0xEE, 0xD8));
        return view;
    }

    /**
     * Calls callback.onMapReady with this fragment's map, after the current message, as the real
     * map does once it has loaded.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
