package org.valmedex.service.nci.battery.model

/**
 * The period that one line of the charge history sums up.
 */
enum class TypeOfSummary {
    DAY,
    MONTH
}
