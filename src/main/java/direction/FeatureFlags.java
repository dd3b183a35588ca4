package direction;

/**
 * Travel mode of a route or a waypoint: by car or on foot. Waypoints carry it by name in parcels
 * and JSON.
 */
public enum FeatureFlags {
    MODE_DRIVING,
    MODE_WALKING
}
