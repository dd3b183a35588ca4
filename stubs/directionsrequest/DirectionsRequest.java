/*
 * Builds the directions query from a Builder: mode is walking only for MODE_WALKING, otherwise
 * driving; avoid, language, units and waypoints appear only when set, and coordinates use
 * Locale.ROOT with six decimals. The factories set the mode on the Builder they were given, which
 * the request then keeps and reads.
 */
package directionsrequest;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import direction.FeatureFlags;

/**
 * Stand-in for the directions library's route request: origin, destination, travel mode and
 * options, written as the query of a directions endpoint. The driving and walking factories
 * build it with their own travel mode.
 */
public class DirectionsRequest {
    private final Builder builder;

    DirectionsRequest(Builder builder) {
        this.builder = builder;
    }

    /** The query part of the request, such as "origin=1.0,2.0&destination=3.0,4.0&mode=walking". */
    public String toQuery() {
        Uri.Builder query = new Uri.Builder()
                .appendQueryParameter("origin", latLng(builder.origin))
                .appendQueryParameter("destination", latLng(builder.destination))
                .appendQueryParameter("mode", builder.mode == FeatureFlags.MODE_WALKING ? "walking" : "driving")
                .appendQueryParameter("alternatives", String.valueOf(builder.alternatives));
        if (builder.avoid != null) {
            query.appendQueryParameter("avoid", builder.avoid.value);
        }
        if (builder.language != null) {
            query.appendQueryParameter("language", builder.language);
        }
        if (builder.unitSystem != null) {
            query.appendQueryParameter("units", builder.unitSystem.value);
        }
        if (builder.waypoints != null) {
            query.appendQueryParameter("waypoints", builder.waypoints);
        }
        return query.build().getEncodedQuery();
    }

    private static String latLng(LatLng latLng) {
        return String.format(Locale.ROOT, "%f,%f", latLng.latitude, latLng.longitude);
    }

    public static class Builder {
        final LatLng origin;
        final LatLng destination;
        FeatureFlags mode = FeatureFlags.MODE_DRIVING;
        boolean alternatives;
        AvoidType avoid;
        String language;
        UnitSystem unitSystem;
        String waypoints;

        public Builder(LatLng origin, LatLng destination) {
            this.origin = origin;
            this.destination = destination;
        }

        public Builder mode(FeatureFlags mode) {
            this.mode = mode;
            return this;
        }

        public Builder alternatives(boolean alternatives) {
            this.alternatives = alternatives;
            return this;
        }

        public Builder avoid(AvoidType avoid) {
            this.avoid = avoid;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder unitSystem(UnitSystem unitSystem) {
            this.unitSystem = unitSystem;
            return this;
        }

        public Builder waypoints(String waypoints) {
            this.waypoints = waypoints;
            return this;
        }
    }

    public static class DrivingRequestFactory {
        private final Builder builder;

        public DrivingRequestFactory(Builder builder) {
            this.builder = builder;
        }

        public DirectionsRequest create() {
            return new DirectionsRequest(builder.mode(FeatureFlags.MODE_DRIVING));
        }
    }

    public static class WalkingRequestFactory {
        private final Builder builder;

        public WalkingRequestFactory(Builder builder) {
            this.builder = builder;
        }

        public DirectionsRequest create() {
            return new DirectionsRequest(builder.mode(FeatureFlags.MODE_WALKING));
        }
    }
}
