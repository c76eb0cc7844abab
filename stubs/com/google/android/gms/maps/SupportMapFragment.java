// Stand-in for Google Play services maps (com.google.android.gms.maps.SupportMapFragment): an androidx fragment whose
// view is an empty frame; getMapAsync calls onMapReady on the main thread once the view exists.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        map.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new FrameLayout(inflater.getContext());
        for (OnMapReadyCallback callback : pending) {
            handler.post(() -> callback.onMapReady(map));
        }
        pending.clear();
        return map.view;
    }

    /**
     * No main-thread check here; the real method throws IllegalStateException when called off the
     * main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map.view == null) {
            pending.add(callback);
        } else {
            handler.post(() -> callback.onMapReady(map));
        }
    }
}
