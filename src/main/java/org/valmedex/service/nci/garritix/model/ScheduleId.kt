/*
 * Five schedule slots, each carrying a numeric id from 1 to 5.
 */
package org.valmedex.service.nci.garritix.model

enum class ScheduleId(val id : Int) {
    One(1),
    Two(2),
    Three(3),
    Four(4),
    Five(5)
}
