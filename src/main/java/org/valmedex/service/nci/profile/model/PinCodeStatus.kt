/*
 * Lists four PIN code states; no values or behavior are attached to them here.
 */
package org.valmedex.service.nci.profile.model

enum class PinCodeStatus {
    PIN_CODE_INCORRECT, PIN_CODE_EXPIRED, PIN_CODE_CORRECT, PIN_CODE_FAILED
}
