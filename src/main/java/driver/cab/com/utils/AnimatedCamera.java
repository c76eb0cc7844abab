/*
 * Registers itself on a GoogleMap as the camera-idle and move-canceled listener, and keeps a
 * rolling buffer of the latest two Location values.
 */
package driver.cab.com.utils;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.LinkedList;
import java.util.Queue;

public class AnimatedCamera implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveCanceledListener {

    private GoogleMap map;
    private Queue<Location> queue = new LinkedList<Location>() {

		private static final long serialVersionUID = -6707803882461262867L;

		// Caps the buffer at two entries. When two are held, the oldest is dropped first, so after
		// adding A, B and C the queue holds B and C.
		@Override
        public boolean add(Location location) {
            if (this.size() < 2) {
                return super.add(location);
            } else {
                super.removeFirst();
                return super.add(location);
            }
        }
    };

    /**
     * Registering here replaces any idle or move-canceled listener already set on this map.
     */
    public AnimatedCamera(GoogleMap map) {
        this.map = map;
        this.map.setOnCameraIdleListener(this);
        this.map.setOnCameraMoveCanceledListener(this);
    }

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

    private void animateMarker(LatLng location) {
    }
}
