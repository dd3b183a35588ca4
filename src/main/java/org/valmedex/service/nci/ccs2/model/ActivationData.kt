package org.valmedex.service.nci.ccs2.model

/**
 * Provides activation data.
 */
class ActivationData(val isActivated: Boolean, val vehicleVin: String)
