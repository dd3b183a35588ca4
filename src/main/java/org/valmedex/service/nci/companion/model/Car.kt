package org.valmedex.service.nci.companion.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The associated car as the companion screens see it: the device id in UUID text form and the
 * name the car reports. Passed between fragments under "ASSOCIATED_CAR" and stored in the
 * preferences as the connected car.
 */
@Parcelize
data class Car(val deviceId: String, val name: String?) : Parcelable
