package app.geo;

import g6.b_2;

/**
 * A point represented by pixels X and Y coordinates.
 */
public class PixelPoint extends b_2 {

    /**
     * x and y are pixel coordinates, passed unchanged to the superclass.
     */
    public PixelPoint(double x, double y) {
        super(x, y);
    }
}
