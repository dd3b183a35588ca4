package app.restriction;

import kotlin.coroutines.Continuation;

public interface RestrictionConfigSource {

    /**
     * Implementations bind these four strings by position, not by name, so keep the argument
     * order.
     */
    Object fetchRestrictedConfig(String brand, String locale, String capability, String service, Continuation continuation);
}
