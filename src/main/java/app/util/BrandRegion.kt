/*
 * Derives brand, region and market labels for the running build by comparing the fixed
 * BuildConfig.APPLICATION_ID with the package ids declared below. Each predicate accepts one id or
 * a pair of ids (the plain and the V2 constant). The label methods are chains of those predicates,
 * so every answer is constant for a given build. The order of each chain decides overlaps, and any
 * id outside the constants falls to the last branch.
 */
package app.util

import java.util.Locale

object BrandRegion {

    const val BRAND_AUSTRALIA = "com.nc.gom.au.acv.service"
    const val BRAND_AUSTRALIA_V2 = "jp.co.nissan.nissanconnectservices.australia"
    const val BRAND_INDIA = "eu.co.nissan.nissanconnectservices.india"
    const val BRAND_INDIA_V2 = "com.nc.gom.in.acv.service"
    const val BRAND_JAPAN = "com.nc.gom.jp.acv.service"
    const val BRAND_JAPAN_V2 = "jp.co.nissan.nissanconnectservices"
    const val BRAND_EUROPEAN_CONNECT = "com.nc.gom.eu.acv.service"
    const val BRAND_EUROPEAN_CONNECT_V2 = "eu.gom.services"
    const val BRAND_EU = "eu.nissan.nissanconnect.services"
    const val BRAND_GCC = "com.infiniti.gom.eu.acv.service"
    const val BRAND_GCC_V2 = "eu.infiniti.gcc.services"
    const val BRAND_UKRAINE = "com.infiniti.eu.acv.service"
    const val BRAND_UKRAINE_V2 = "eu.infiniti.ukr.services"

    /**
     * The chosen literal is lowercased and then its first character is uppercased, so the result
     * comes out capitalized, unlike OneIdUtils.getBrandName, which returns the lowercase word.
     */
    fun getBrandName(): String =
        (if (isInfinitiGcc() || isInfinitiUkraine()) {
            "infiniti"
        } else {
            "nissan"
        }).lowercase(Locale.ROOT).replaceFirstChar { it.uppercase() }

    /**
     * Yields "GCC" only for the four ids that isGcc accepts; every other build, including the
     * default region, gets "EU".
     */
    fun getRegionCode(): String =
        if (!isDefaultRegion() && isGcc()) {
            "GCC"
        } else {
            "EU"
        }

    /**
     * Branches are tested top to bottom. A build matching none of them, such as the India ids or
     * the default-region id, gets "EUR".
     */
    fun getMarketCode(): String =
        if (isGcc()) {
            "GCC"
        } else if (isAustralia()) {
            "AUS"
        } else if (isInfinitiUkraine()) {
            "UKR"
        } else if (isJapan()) {
            "THIPHI"
        } else {
            "EUR"
        }

    /**
     * True for exactly four ids: both European connect ids and both GCC ids.
     */
    fun isGcc() = isEuropeanGom() || isInfinitiGcc()

    fun isInfinitiGcc() = BuildConfig.APPLICATION_ID == BRAND_GCC || BuildConfig.APPLICATION_ID == BRAND_GCC_V2

    fun isInfinitiUkraine() = BuildConfig.APPLICATION_ID == BRAND_UKRAINE || BuildConfig.APPLICATION_ID == BRAND_UKRAINE_V2

    fun isJapanGom() = BuildConfig.APPLICATION_ID == BRAND_JAPAN

    fun isJapanConnect() = BuildConfig.APPLICATION_ID == BRAND_JAPAN_V2

    fun isJapan() = (BuildConfig.APPLICATION_ID == BRAND_JAPAN || BuildConfig.APPLICATION_ID == BRAND_JAPAN_V2)

    fun isAustralia() = BuildConfig.APPLICATION_ID == BRAND_AUSTRALIA || BuildConfig.APPLICATION_ID == BRAND_AUSTRALIA_V2

    fun isIndia() = BuildConfig.APPLICATION_ID == BRAND_INDIA || BuildConfig.APPLICATION_ID == BRAND_INDIA_V2

    fun isEuropeanGom() = BuildConfig.APPLICATION_ID == BRAND_EUROPEAN_CONNECT || BuildConfig.APPLICATION_ID == BRAND_EUROPEAN_CONNECT_V2

    fun isDefaultRegion() = BuildConfig.APPLICATION_ID == BRAND_EU

    /**
     * False only for the two India ids, the two Ukraine ids and any id not among the constants.
     */
    fun isSpecialRegion() = isDefaultRegion() || isAustralia() || isJapan() || isEuropeanGom() || isInfinitiGcc()

    /** Whether the build is one of the alternate brand's, the brand that getBrandName names second. */
    fun isAlternateBrand() = isInfinitiGcc() || isInfinitiUkraine()

    /** Whether store items pass their renewal plans on, as the GCC builds' extend flow reads them. */
    fun isRenewalEnabled() = isGcc()
}
