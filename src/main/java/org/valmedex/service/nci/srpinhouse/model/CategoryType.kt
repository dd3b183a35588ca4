/*
 * Category kinds, each paired with the lowercase string held in value.
 */
package org.valmedex.service.nci.srpinhouse.model

enum class CategoryType(val value: String) {
    HOME("home"),
    WORK("work"),
    PIN_ON_MAP("pin_on_map"),
    CURRENT_LOCATION("current_location"),
    EDIT("edit")
}
