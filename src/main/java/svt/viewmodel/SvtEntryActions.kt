package svt.viewmodel

/**
 * What the stolen-vehicle tracking card asks of its model.
 */
interface SvtEntryActions {
    fun startRefresh()

    fun fetchPhoneVerificationStatus()
}
