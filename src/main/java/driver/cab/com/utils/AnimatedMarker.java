/*
 * Moves a map marker smoothly between location fixes and turns it to the cab's heading. When used
 * as a Picasso target, it also replaces the marker's icon with a round photo framed by a coloured
 * ring. addLocation works out the heading, then posts a one-second ValueAnimator to the main
 * looper that steps the marker from where it is now to the new point. animationStarted stays true
 * from that call until the animation ends. The ring colour is fixed at construction and read only
 * when a bitmap arrives.
 */
package driver.cab.com.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A cab on the map that glides to each new location and turns to its heading. As a Picasso
 * target it shows the driver's photo in a ring of the driver's status colour.
 */
public class AnimatedMarker implements Target {

    /**
     * Animation length in milliseconds.
     */
    private static final long DURATION = 1000;

    private final Marker marker;
    /**
     * Previous fix, used to work out a heading when a fix carries none. It is null for markers
     * made by the dispatcher constructor, so their first fix without a bearing leaves the heading
     * at 0.
     */
    private Location lastLocation;
    private boolean isRotate = true;
    private boolean animationStarted;
    private float cabBearing;
    /**
     * Blue, kept unless the dispatcher constructor picks another colour.
     */
    private int ringColor = 0xFF1565C0;

    public AnimatedMarker(Marker marker, Location location) {
        this.marker = marker;
        this.lastLocation = location;
    }

    /** A dispatcher's cab marker: busy red, offline grey, online green, otherwise blue. */
    public AnimatedMarker(Marker marker, boolean isRotate, boolean isBusy, boolean isOffline, boolean isOnline) {
        this.marker = marker;
        this.isRotate = isRotate;
        // Busy wins over offline and offline wins over online, so a cab flagged both busy and
        // online gets red.
        if (isBusy) ringColor = 0xFFC62828;
        else if (isOffline) ringColor = 0xFF9E9E9E;
        else if (isOnline) ringColor = 0xFF2E7D32;
    }

    public Marker getMarker() {
        return marker;
    }

    public float getCabBearing() {
        return cabBearing;
    }

    public boolean isAnimationStarted() {
        return animationStarted;
    }

    public void setIsRotate(boolean isRotate) {
        this.isRotate = isRotate;
    }

    public void resetRotation() {
        // Turns only the marker; cabBearing keeps its value, and the next addLocation turns the
        // marker back when rotation is on.
        marker.setRotation(0);
    }

    /** Moves the marker to the location over a second; the heading comes from the fix or the move. */
    public void addLocation(Location location) {
        if (location.hasBearing()) {
            cabBearing = location.getBearing();
        } else if (lastLocation != null && lastLocation.distanceTo(location) > 0) {
            cabBearing = lastLocation.bearingTo(location);
        }
        lastLocation = location;
        // The start is wherever the marker is now, so a fix that arrives mid-animation glides on
        // from the partly moved position rather than from the previous fix.
        final LatLng start = marker.getPosition();
        final LatLng end = PositionUtil.toLatLng(location);
        animationStarted = true;
        // The rotation and the animator are posted to the main looper, where Maps marker calls and
        // ValueAnimator run.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isRotate) marker.setRotation(cabBearing);
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(DURATION);
            animator.addUpdateListener(animation -> {
                // The fraction includes the animator's default easing, and latitude and longitude
                // are interpolated linearly: going from latitude 10.000 to 10.002, the marker sits
                // at 10.001 at fraction 0.5.
                float f = animation.getAnimatedFraction();
                marker.setPosition(new LatLng(start.latitude + (end.latitude - start.latitude) * f,
                        start.longitude + (end.longitude - start.longitude) * f));
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Snaps to the exact end point before clearing the flag, so rounding in the
                    // last frame never leaves the marker short.
                    marker.setPosition(end);
                    animationStarted = false;
                }
            });
            animator.start();
        });
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The shorter side sets the size. A 120×120 photo gives ring = 10 and a 140×140 output: a
        // ring circle of radius 70, and a photo circle of radius 60 drawn 10 pixels in. Photos
        // under 24 pixels still get a 2-pixel ring.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int ring = Math.max(2, size / 12);
        Bitmap output = Bitmap.createBitmap(size + 2 * ring, size + 2 * ring, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ringColor);
        float center = output.getWidth() / 2f;
        canvas.drawCircle(center, center, center, paint);
        paint.setColor(Color.WHITE);
        // The shader fills the inner circle with the photo's pixels. Translating the canvas by the
        // ring width also moves the shader, so the photo's top-left corner lines up with the inner
        // circle.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.translate(ring, ring);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(output));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
