/*
 * Six place categories, declared in a fixed order that sets each constant's ordinal.
 */
package org.valmedex.service.nci.srpinhouse.model

/**
 * Kinds of places.
 */
enum class TypeOfPlace {
    RESTAURANTS,
    CAFE,
    SHOP,
    NO_SETTINGS,
    PARKING,
    GAS_STATION,
}
