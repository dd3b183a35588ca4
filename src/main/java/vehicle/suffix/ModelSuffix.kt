/*
 * Builds a suffix from NCIApplication.getBrand2() and the secure API key, checking brand flags and
 * key in order; the first matching branch wins.
 */
package vehicle.suffix

import org.valmedex.service.nci.garritix.NCIApplication

/**
 * Builds the suffix made of the vehicle brand and the region code.
 */
abstract class ModelSuffix {
    companion object {
        /**
         * Fallback example: brand AB and key XY give AB-XY. The other branches swap underscores
         * for hyphens and append fixed tags.
         */
        fun buildSuffix(): String = if (NCIApplication.isNissanGom() && NCIApplication.getSecureApiKey() == "JP") {
             NCIApplication.getBrand2().replace("_", "-") + "-THIPHI"
         } else if ((NCIApplication.isNissanGom() || NCIApplication.isInfinitiGom()) && NCIApplication.getSecureApiKey() == "EU") {
             NCIApplication.getBrand2().replace("_", "-") + "-UAEKSA"
         } else if (NCIApplication.isNissanAsr() && NCIApplication.getSecureApiKey() == "JP") {
             NCIApplication.getBrand2().replace("_ASR", "-GOM") + "-AU"
         } else {
             NCIApplication.getBrand2() + "-" + NCIApplication.getSecureApiKey()
         }
    }
}
