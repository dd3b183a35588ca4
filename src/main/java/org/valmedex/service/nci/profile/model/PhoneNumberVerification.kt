/*
 * Lists four verification states for a phone number, with no data or behavior.
 */
package org.valmedex.service.nci.profile.model

enum class PhoneNumberVerification {
    VERIFIED,
    NOT_VERIFIED,
    MISSING_PHONE_NUMBER,
    NOT_SPECIFIED
}
