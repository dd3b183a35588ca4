package org.valmedex.service.nci.srpinhouse.model

/**
 * Contains values for the travel mode.
 */
enum class TravelMode {
    /**
     * Ordinals follow declaration order, so reordering constants changes their ordinal values.
     */
    DRIVING,
    WALKING,
    BICYCLING,
    TRANSIT,
}
