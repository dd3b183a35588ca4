package card.enginestatus

/**
 * What the remote engine-start card asks of its model.
 */
interface EngineStatusViewModel {
    fun flashLights()

    fun requestPinCodeStatus()

    fun launchEngineStart(proof: String?, actionType: String)

    fun refreshStatus()
}
