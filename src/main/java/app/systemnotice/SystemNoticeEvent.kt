/*
 * Holds the one-shot outputs of the notice screen: either a navigation request, which may carry a
 * minimum OS notice or terms text, or a success or failure snackbar.
 */
package app.systemnotice

import org.valmedex.service.nci.garritix.model.MinimumOSNotice

sealed class SystemNoticeEvent {

    data class Navigate(
        val destination: Destination2,
        val minimumOSNotice: MinimumOSNotice? = null,
        val dynamicTermsContent: String? = null
    ) : SystemNoticeEvent()

    data class ShowSnackbar(val isSuccess: Boolean) : SystemNoticeEvent()
}
