package directionsrequest;

/** Stand-in for the directions library's unit systems, by their query value. */
public enum UnitSystem {
    US_METRIC("metric");

    final String value;

    UnitSystem(String value) {
        this.value = value;
    }
}
