package org.valmedex.service.nci.notification.model

/**
 * This is a plain request holder with no JSON or parcel mapping. Every field has a default, so
 * callers set only what applies. Both index fields stay -1 unless given.
 */
data class AppNotificationInputModel(
        /**
         * Vehicle identification number
         */
        val vin: String? = null,
        /**
         * Platform OS
         */
        val os: String? = null,
        /**
         * Language
         */
        val langCode: String? = null,
        /**
         * Pagination start index
         */
        val startIndex: Int = -1,
        /**
         * Pagination end index
         */
        val endIndex: Int = -1,
        /**
         * Region
         */
        val region : String? = null,
        /**
         * Brand
         */
        val brand : String? = null,
        /**
         * Country
         */
        val country : String? = null,
        /**
         * NCI Version
         */
        val appVersion : String? = null
)
