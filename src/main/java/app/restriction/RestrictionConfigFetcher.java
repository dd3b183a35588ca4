package app.restriction;

import kotlin.coroutines.Continuation;

public interface RestrictionConfigFetcher {
    /**
     * Fetches restriction config for one vehicle by VIN, brand and locale.
     */
    Object fetchRestrictedConfigByVin(String vin, String brand, String locale, Continuation continuation);
}
