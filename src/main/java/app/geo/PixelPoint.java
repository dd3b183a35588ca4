package app.geo;

import com.google.maps.android.geometry.Point;

/**
 * A point represented by pixels X and Y coordinates.
 */
public class PixelPoint extends Point {

    /**
     * x and y are pixel coordinates, passed unchanged to the superclass.
     */
    public PixelPoint(double x, double y) {
        super(x, y);
    }
}
