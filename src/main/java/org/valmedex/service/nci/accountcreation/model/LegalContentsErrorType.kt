/*
 * Two failure kinds for legal contents: API_FAILURE and DOWNLOAD_FAILURE.
 */
package org.valmedex.service.nci.accountcreation.model

enum class LegalContentsErrorType {
    API_FAILURE,
    DOWNLOAD_FAILURE
}
