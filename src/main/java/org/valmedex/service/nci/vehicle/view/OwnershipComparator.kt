/*
 * Casts both items to VehicleGarageList, throwing ClassCastException otherwise, and orders them
 * ascending by ownerShip.
 */
package org.valmedex.service.nci.vehicle.view

import org.valmedex.service.nci.oneid.garage.data.model.VehicleGarageList

class OwnershipComparator : Comparator<Any>
{
    override fun compare(o1: Any?, o2: Any?): Int
    {
        return compareValues((o1 as VehicleGarageList).ownerShip, (o2 as VehicleGarageList).ownerShip)
    }
}
