package app.geo;

import static java.lang.Math.PI;
import static java.lang.Math.atan;
import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.sin;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.geometry.Point;

/**
 * A projection takes a sphere (such as the world) and project to a flat surface (such as paper or a computer screen).
 */
public class MercatorProjection {

    /**
     * The side length of the (square) world in pixels.
     */
    final double worldSize;

    public MercatorProjection(double worldSize) {
        this.worldSize = worldSize;
    }

    /**
     * Returns a {@link LatLng} from a {@link Point}
     *
     * @param worldCoordinate The world coordinate / pixel coordinate.
     * @return A {@link LatLng}
     */
    public LatLng toLatLng(Point worldCoordinate) {
        // x of 0 gives -180, worldSize/2 gives 0 and worldSize gives 180 degrees of longitude.
        double lon = (worldCoordinate.x / worldSize - .5) * 360;
        // Inverse of fromLatLng's y; y of worldSize/2 gives latitude 0.
        double lat = 90 - 2 * toDegrees(atan(exp(-(.5 - worldCoordinate.y / worldSize) * 2 * PI)));
        return new LatLng(lat, lon);
    }

    /**
     * Returns a {@link PixelPoint}
     *
     * @param latlng A {@link LatLng}
     * @return A {@link PixelPoint}
     */
    public PixelPoint fromLatLng(LatLng latlng) {
        // Longitude from -180 to 180 maps to a fraction from 0 to 1 of the world width.
        double x = .5 + latlng.longitude / 360;
        double sinY = sin(toRadians(latlng.latitude));
        // Latitude 0 gives 0.5; north gets smaller y because of the negative divisor, and y grows
        // without bound near the poles.
        double y = 0.5 * log((1 + sinY) / (1 - sinY)) / -(2 * PI) + .5;
        return new PixelPoint(x * worldSize, y * worldSize);
    }

}
