package app.orangewifi

/**
 * The tag of the in-car Wi-Fi page event: the controller caches and posts under it and the store
 * screen listens for it.
 */
object OrangeWifiEventType {
    fun eventType(): String = "EVENT_ORANGE_WIFI_URL"
}
