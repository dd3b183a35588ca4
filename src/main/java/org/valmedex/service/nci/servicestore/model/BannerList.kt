package org.valmedex.service.nci.servicestore.model

/**
 * One banner of the service store: its image, texts, the store page it opens and the analytics
 * parameter logged on a tap.
 */
data class BannerList(
    val image: Int?,
    val title: String?,
    val subtitle: String?,
    val bannerTitle: String?,
    val storeUrl: String?,
    val isClickable: Boolean,
    val analyticsEvent: String?
)
