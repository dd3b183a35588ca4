/*
 * Declares five fixed constants, and their declaration order sets their ordinals.
 */
package org.valmedex.service.nci.addvehicle.model

enum class PairingMethod {
    OTP,
    MILEAGE,
    OTP_IVI,
    RGDC,
    IVI_LOGIN;
}
