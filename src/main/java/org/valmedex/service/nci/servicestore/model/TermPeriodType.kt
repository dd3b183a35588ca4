/*
 * Enumerates five term period units, each carrying its own string label.
 */
package org.valmedex.service.nci.servicestore.model

enum class TermPeriodType(val periodType: String) {
    PERIOD_DAY("Day"),
    PERIOD_MONTH("Month"),
    PERIOD_YEAR("Year"),
    PERIOD_QUARTER("quarter"),
    PERIOD_ANNUAL("Annual")
}
