package directionsrequest;

/** Stand-in for the directions library's features a route avoids, by their query value. */
public enum AvoidType {
    AVOID_FERRIES("ferries");

    final String value;

    AvoidType(String value) {
        this.value = value;
    }
}
