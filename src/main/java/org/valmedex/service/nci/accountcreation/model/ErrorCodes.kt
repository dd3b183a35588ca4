/*
 * Groups error code strings as compile-time constants, reached through the companion object
 * without an instance.
 */
package org.valmedex.service.nci.accountcreation.model

class ErrorCodes {
    companion object {
        const val ERROR_SVT_SETTING_NOT_FOUND = "404008"
    }
}
