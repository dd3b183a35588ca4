/*
 * Flags telling the notice screen which one of three notices to show.
 */
package app.systemnotice

data class NoticeUiState(
    val showMaintenanceMode: Boolean = false,
    val showMaintenanceNotice: Boolean = false,
    val showMinimumOSNotice: Boolean = false
)
